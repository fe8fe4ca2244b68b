package com.brivorio.core.config.bean;

/**
 * The settings entry of a menu. settingType 1 is an H5 page, 0 a router path.
 */
public class MenuConfig {
    private String menuId;
    private String menuName;
    private String settingUrl;
    private int settingType;

    public String getMenuId() {
        return menuId;
    }

    public String getMenuName() {
        return menuName;
    }

    public String getSettingUrl() {
        return settingUrl;
    }

    public int getSettingType() {
        return settingType;
    }
}
