package com.brivorio.core.user.data.remote.bean;

/**
 * Request body for the user's project.
 */
public class ProjectIdReq {
    public String productCode;
    public String appCode;
    public String userId;
}
