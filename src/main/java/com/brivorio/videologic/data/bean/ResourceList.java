/*
 * Mutable page of ResourceBean filled through setters. Where BaseResourceList reports a page
 * count, this class reports lastPage instead. That flag defaults to false, so a page built without
 * setting it reads as if more pages follow. resourceBeans stays null until set.
 */
package com.brivorio.videologic.data.bean;

import java.util.List;

/**
 * 一页监控点资源. total is the number of cameras the query has on the server, over all pages.
 */
public class ResourceList {
    private int pageNo;
    private int pageSize;
    private int total;
    private boolean lastPage;
    private List<ResourceBean> resourceBeans;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public List<ResourceBean> getResourceBeans() {
        return resourceBeans;
    }

    public void setResourceBeans(List<ResourceBean> resourceBeans) {
        this.resourceBeans = resourceBeans;
    }
}
