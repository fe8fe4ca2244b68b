package com.videogo.openapi.bean;

/**
 * Stand-in for the EZ open SDK's access token bean (com.videogo.openapi.bean.EZAccessToken; the SDK
 * is not served): the token the SDK was given.
 */
public class EZAccessToken {

    private final String accessToken;

    public EZAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
