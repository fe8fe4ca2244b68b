package com.common.hatom.bean;

/**
 * Where a web app's route table is: its pages' root path (e.g. file:///.../webapp_demo), the
 * table file, and the app name pages use in targets such as "html:demo:///page.html".
 */
public class RouteConfig {
    private String rootPath;
    private String pageRouterUrl;
    private String webAppName;

    public RouteConfig(String rootPath, String pageRouterUrl, String webAppName) {
        this.rootPath = rootPath;
        this.pageRouterUrl = pageRouterUrl;
        this.webAppName = webAppName;
    }

    public String getRootPath() {
        return rootPath;
    }

    public String getPageRouterUrl() {
        return pageRouterUrl;
    }

    public String getWebAppName() {
        return webAppName;
    }
}
