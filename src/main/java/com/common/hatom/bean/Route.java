package com.common.hatom.bean;

import org.json.JSONObject;

/**
 * One page of a web app's route table: path is the full page URL (root path + the table's path),
 * type the template it opens in ("standard", "topbar", "bottomNavigation", the last as
 * bottomNavigation$$group$$index), data the template's settings.
 */
public class Route {
    private String rootPath;
    private String type;
    private String name;
    private String path;
    private JSONObject data;

    public String getRootPath() {
        return rootPath;
    }

    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}
