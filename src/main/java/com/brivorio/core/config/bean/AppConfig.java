package com.brivorio.core.config.bean;

/**
 * Configuration of one app of one product: its push channel ("getui"/"umeng") and the H5 page
 * that switches the project.
 */
public class AppConfig {
    public String productCode;
    public String appCode;
    public String pushType;
    public String switchProjectUrl;
}
