/*
 * Body of infoShow: a cancellation kind in modelId, plus rqId.
 */
package com.brivorio.core.user.data.remote.bean;

public class InfoShowReq {
    /**
     * 0-个人注销，1-企业注销，2-成员注销
     */
    public String modelId;
    public String rqId;
}
