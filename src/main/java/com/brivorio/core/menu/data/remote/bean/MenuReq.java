package com.brivorio.core.menu.data.remote.bean;

/**
 * Request body for the user's menus. type is the user type ("0"/"1").
 */
public class MenuReq {
    private String appCode;
    private String projectId;
    private String type;

    public MenuReq(String appCode, String projectId, String type) {
        this.appCode = appCode;
        this.projectId = projectId;
        this.type = type;
    }
}
