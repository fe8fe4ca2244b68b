/*
 * Static setup for the player libraries. init starts HPSClient and HCNetSDK and sets both of their
 * logging options from one flag, while initEZ and setPrintEZ set up EZOpenSDK on their own.
 */
package hik.common.isms.player;

import android.app.Application;

import com.hikvision.netsdk.HCNetSDK;
import com.videogo.openapi.EZOpenSDK;

import hik.common.isms.hpsclient.HPSClient;

public class ISMSPlayerLib {

    public static void init(boolean isPrint) {
        HPSClient.getIns().initLib(isPrint);
        HCNetSDK.getInstance().NET_DVR_Init();
        // Passes 2 when isPrint is true and 0 otherwise, with a null path.
        HCNetSDK.getInstance().NET_DVR_SetLogToFile(isPrint ? 2: 0, (String)null, true);
    }

    public static void initEZ(Application application, String appKey) {
        EZOpenSDK.initLib(application, appKey);
    }

    public static void setPrintEZ(boolean isPrint) {
        EZOpenSDK.showSDKLog(isPrint);
    }
}
