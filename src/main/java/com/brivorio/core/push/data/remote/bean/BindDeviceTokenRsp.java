package com.brivorio.core.push.data.remote.bean;

/**
 * One device token bound to the alias, as the server holds it after a bind or unbind.
 */
public class BindDeviceTokenRsp {
    public String alias;
    public String pushType;
    public String deviceToken;
}
