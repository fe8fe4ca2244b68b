package com.brivorio.core.source.data.remote.bean;

/**
 * Request body for a paged search by name. pageNo starts at 1.
 */
public class SearchByNameReq {
    private String name;
    private int pageNo;
    private int pageSize;

    public SearchByNameReq(String name, int pageNo, int pageSize) {
        this.name = name;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }
}
