package com.brivorio.webapp.bean;

import java.util.List;

/**
 * A web app unpacked from an H5 package: its menu url ("/webApp/" + menuCode, opened through
 * WebAppHandler), the folder it was unpacked to, and the remote address that replaces the local
 * pages when the package names one.
 */
public class H5Menu {
    private String menuUrl;
    private List<String> componentId;
    private String localPath;
    private boolean hasUrl;
    private String url;

    public String getMenuUrl() {
        return menuUrl;
    }

    public void setMenuUrl(String menuUrl) {
        this.menuUrl = menuUrl;
    }

    public List<String> getComponentId() {
        return componentId;
    }

    public void setComponentId(List<String> componentId) {
        this.componentId = componentId;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public boolean hasUrl() {
        return hasUrl;
    }

    public void setHasUrl(boolean hasUrl) {
        this.hasUrl = hasUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The address of one of the app's pages: path (e.g. "/index.html") under the remote url if
     * there is one, else under the unpacked folder.
     */
    public String getPageUrl(String path) {
        return (hasUrl ? url : "file://" + localPath) + path;
    }
}
