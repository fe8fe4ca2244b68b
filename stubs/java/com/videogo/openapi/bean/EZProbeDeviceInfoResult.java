package com.videogo.openapi.bean;

import com.videogo.exception.BaseException;

/**
 * Stand-in for the EZ open SDK's probe answer (com.videogo.openapi.bean.EZProbeDeviceInfoResult;
 * the SDK is not served): the device's info when the cloud knows it, and the exception when the
 * device cannot be added as it is (null when it can).
 */
public class EZProbeDeviceInfoResult {

    private final EZProbeDeviceInfo probeDeviceInfo;
    private final BaseException baseException;

    public EZProbeDeviceInfoResult(EZProbeDeviceInfo probeDeviceInfo, BaseException baseException) {
        this.probeDeviceInfo = probeDeviceInfo;
        this.baseException = baseException;
    }

    public EZProbeDeviceInfo getEZProbeDeviceInfo() {
        return probeDeviceInfo;
    }

    public BaseException getBaseException() {
        return baseException;
    }
}
