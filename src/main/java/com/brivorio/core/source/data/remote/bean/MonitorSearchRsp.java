package com.brivorio.core.source.data.remote.bean;

import java.util.List;

/**
 * One page of cameras found by name.
 */
public class MonitorSearchRsp {
    public int pageNo;
    public int totalPage;
    public List<MonitorBean> list;
}
