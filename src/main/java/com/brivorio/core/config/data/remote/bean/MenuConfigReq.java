package com.brivorio.core.config.data.remote.bean;

import java.util.List;

/**
 * Request body asking the settings entries of the given menus.
 */
public class MenuConfigReq {
    private String productCode;
    private String appCode;
    private List<String> menuIds;

    public MenuConfigReq(String productCode, String appCode, List<String> menuIds) {
        this.productCode = productCode;
        this.appCode = appCode;
        this.menuIds = menuIds;
    }
}
