package com.videogo.openapi.bean;

/**
 * Stand-in for the EZ open SDK's probed device (the SDK is not served): what the cloud tells of a
 * device before it is added, its model.
 */
public class EZProbeDeviceInfo {

    private final String model;

    public EZProbeDeviceInfo(String model) {
        this.model = model;
    }

    public String getModel() {
        return model;
    }
}
