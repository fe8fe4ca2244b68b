package com.brivorio.device.data.remote.bean;

/**
 * 萤石token: the project's EZ open platform app key and an access token for the SDK.
 */
public class EzvizTokenRsp {
    public String appKey;
    public String accessToken;
}
