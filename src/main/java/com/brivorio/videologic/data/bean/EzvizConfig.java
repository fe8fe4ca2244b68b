package com.brivorio.videologic.data.bean;

/**
 * 萤石配置: the app key and access token the player needs.
 */
public class EzvizConfig {
    private String ysKey;
    private String accessToken;

    public String getYsKey() {
        return ysKey;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
