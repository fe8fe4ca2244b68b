package com.common.hatom.bean;

import android.util.SparseArray;

/**
 * The routes of one bottom navigation group, keyed by their tab index.
 */
public class Group {
    private String name;
    private SparseArray<Route> routes;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public SparseArray<Route> getRoutes() {
        return routes;
    }

    public void setRoutes(SparseArray<Route> routes) {
        this.routes = routes;
    }
}
