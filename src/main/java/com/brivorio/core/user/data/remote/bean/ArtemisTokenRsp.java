package com.brivorio.core.user.data.remote.bean;

/**
 * The Artemis (API gateway) address and its access token.
 */
public class ArtemisTokenRsp {
    private String artemis_url;
    private String access_token;

    public String getArtemis_url() {
        return artemis_url;
    }

    public String getAccess_token() {
        return access_token;
    }
}
