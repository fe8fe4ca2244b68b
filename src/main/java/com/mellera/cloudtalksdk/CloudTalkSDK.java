/*
 * Static entry points that forward to EZOpenSDK, plus string codes for call message types and
 * device modes. initLib has to run before the token methods. setAccessToken and getAccessToken
 * check for a null SDK instance and return false or null instead of throwing.
 */
package com.mellera.cloudtalksdk;

import android.app.Application;

import com.videogo.openapi.EZOpenSDK;

public class CloudTalkSDK {
    //"10062" 入屏消息
    //"10063" 挂断消息
    //"10064" 接通消息
    public static final String CALL_MESSAGE_TYPE_CALL = "10062";
    public static final String CALL_MESSAGE_TYPE_HANGUP = "10063";
    public static final String CALL_MESSAGE_TYPE_ANSWER = "10064";

    public static final String DOORWAY_MACHINE_MODE = "1";
    public static final String INDOOR_MACHINE_MODE = "99";

    /**
     * 初始化SDK的环境
     *
     * @param appKey      the appKey
     * @param application the app 对象
     * @return isInit
     */
    public static boolean initLib(String appKey, Application application) {
        // The arguments are swapped when forwarded, because EZOpenSDK.initLib takes the
        // application first.
        return EZOpenSDK.initLib(application, appKey);
    }

    /**
     * Debug模式
     *
     * @param isDebug               是否打开SDK的Debug日志
     * @return true
     */
    public static boolean enableLog(boolean isDebug) {
        EZOpenSDK.showSDKLog(isDebug);
        // Always returns true, so the result carries no status.
        return true;
    }

    /**
     * 释放SDK的环境
     *
     * @return 是否释放
     */
    public static boolean finiLib() {
        EZOpenSDK.finiLib();
        return true;
    }

    /**
     * 设置token
     *
     * @param token the token
     * @return 是否设置成功
     */
    public static boolean setAccessToken(String token) {
        // With no SDK instance the token is not stored, and the method returns false.
        if (EZOpenSDK.getInstance() == null) {
            return false;
        }
        EZOpenSDK.getInstance().setAccessToken(token);
        return true;
    }

    public static String getAccessToken() {
        if (EZOpenSDK.getInstance() == null) {
            return null;
        }
        // Also returns null when an instance exists but holds no token object yet.
        if (EZOpenSDK.getInstance().getEZAccessToken() == null) {
            return null;
        }
        return EZOpenSDK.getInstance().getEZAccessToken().getAccessToken();
    }

}
