package com.videogo.wificonfig;

/**
 * Stand-in for the EZ open SDK's access-point Wi-Fi configuration (com.videogo.wificonfig.
 * APWifiConfig; the SDK is not served): the callback of EZOpenSDK.startAPConfigWifiWithSsid.
 */
public class APWifiConfig {

    /**
     * Told when the device has joined the network it was given and is online.
     */
    public interface APConfigCallback {
        void onSuccess();
    }
}
