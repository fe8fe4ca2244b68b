/*
 * Declares the device module's data sources behind one interface: server calls for the EZ token
 * and for saving a device, EZ SDK calls that probe a device and push Wi-Fi settings to it, and the
 * local table of recently added devices. Methods that return an Observable hand their result to a
 * subscriber. The Wi-Fi configuration methods come as start and stop pairs, one pair for each way
 * of configuring.
 */
package com.brivorio.device.data;

import android.content.Context;

import com.brivorio.device.data.local.db.add.RecentAddDevice;
import com.brivorio.device.data.remote.bean.DeviceSaveRsp;
import com.brivorio.device.data.remote.bean.EzvizTokenRsp;
import com.videogo.openapi.EZOpenSDKListener;
import com.videogo.openapi.bean.EZProbeDeviceInfoResult;
import com.videogo.wificonfig.APWifiConfig;

import io.reactivex.Observable;

import java.util.List;

/**
 * 设备模块的数据: the server (EZ token, saving a device), the EZ SDK (probe, Wi-Fi configuration)
 * and the local table of recently added devices.
 */
public interface DataManager {

    Observable<EzvizTokenRsp> getEzvizToken(Long projectId);

    Observable<EZProbeDeviceInfoResult> probeDeviceInfo(String deviceSerial, String deviceType);

    /**
     * Raw Observable: the signature gives callers no item type, and the callback is passed on with
     * the Wi-Fi details.
     */
    Observable startConfigWifi(Context context, String deviceSerial, String wifiName, String wifiPwd, EZOpenSDKListener.EZStartConfigWifiCallback listener);

    void stopConfigWifi();

    void startAPConfigWifi(String wifiName, String wifiPwd, String deviceType, String deviceSerial, APWifiConfig.APConfigCallback callback);

    void stopAPConfigWifi();

    Observable<DeviceSaveRsp> saveDevice(String deviceSerial, String validateCode, Long deviceOrgId, String modelTypeStr, String deviceName);

    /**
     * Takes the save answer and an organization path; getLocalRecentAddDevice reads the local
     * table back as a list.
     */
    void saveLocalRecentAddDevice(DeviceSaveRsp deviceSaveRsp, String deviceOrgPath);

    Observable<List<RecentAddDevice>> getLocalRecentAddDevice();
}
