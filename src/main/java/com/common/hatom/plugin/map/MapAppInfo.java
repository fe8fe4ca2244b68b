/*
 * Holds one map app's package name, display name and icon, as the navigation sheet's adapter shows
 * them. All three fields start null and are filled through setters.
 */
package com.common.hatom.plugin.map;

import android.graphics.drawable.Drawable;

/**
 * An installed map app offered for navigation.
 */
public class MapAppInfo {
    private String pkgName;
    private String appName;
    private Drawable appIcon;

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }
}
