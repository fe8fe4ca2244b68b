package com.brivorio.core.push.data.remote.bean;

/**
 * Request body that binds (or unbinds) this device's push token to a user alias. mi_activity is
 * the activity the vendor channel opens for a notification.
 */
public class BindDeviceTokenReq {
    private String productCode;
    private String appCode;
    private String pushType;
    private String appKey;
    private String alias;
    private String deviceToken;
    private String mi_activity;

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setMi_activity(String mi_activity) {
        this.mi_activity = mi_activity;
    }
}
