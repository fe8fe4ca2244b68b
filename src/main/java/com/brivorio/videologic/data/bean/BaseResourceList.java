/*
 * One page of base-tree cameras as deserialized: paging counters plus the page's records. Unlike
 * ResourceList, it reports totalPage instead of a lastPage flag, and its items are
 * BaseResourceBean.
 */
package com.brivorio.videologic.data.bean;

import java.util.List;

/**
 * 一页基础树监控点, as /api/eits/v1/monitor/page returns it.
 */
public class BaseResourceList {
    private int pageNo;
    private int pageSize;
    private int totalPage;
    private int total;
    private List<BaseResourceBean> resourceBeans;

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getTotal() {
        return total;
    }

    public List<BaseResourceBean> getResourceBeans() {
        return resourceBeans;
    }
}
