package com.brivorio.core.config.data.remote.bean;

/**
 * Request body naming the app: its product and app codes from the manifest meta-data.
 */
public class AppConfigReq {
    private String productCode;
    private String appCode;

    public AppConfigReq(String productCode, String appCode) {
        this.productCode = productCode;
        this.appCode = appCode;
    }
}
