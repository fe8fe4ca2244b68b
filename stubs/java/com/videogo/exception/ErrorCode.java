package com.videogo.exception;

/**
 * Stand-in for the EZ open SDK's error codes (the SDK is not served): the codes of a device probe
 * (EZOpenSDK.probeDeviceInfo) that the app tells apart.
 */
public class ErrorCode {

    /**
     * The cloud knows no device with this serial.
     */
    public static final int ERROR_DEVICE_NOT_EXIST = 20002;
    /**
     * The device is known but not on a network: it needs Wi-Fi configuration first.
     */
    public static final int ERROR_DEVICE_OFFLINE = 20007;
}
