package com.brivorio.core.version.data.remote.bean;

/**
 * The latest Android release of the app. androidVersionNo is a version code as a decimal string;
 * androidMustUpdate 0 lets the user skip the update.
 */
public class VersionRsp {
    private String appId;
    private String androidVersionNo;
    private int androidMustUpdate;
    private String androidDescription;
    private String androidUrl;

    public String getAppId() {
        return appId;
    }

    public String getAndroidVersionNo() {
        return androidVersionNo;
    }

    public int getAndroidMustUpdate() {
        return androidMustUpdate;
    }

    public String getAndroidDescription() {
        return androidDescription;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }
}
