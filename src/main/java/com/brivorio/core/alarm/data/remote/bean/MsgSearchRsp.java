/*
 * One page of alarm messages, with its page number and the total number of pages; the fields have
 * getters only.
 */
package com.brivorio.core.alarm.data.remote.bean;

import java.util.List;

/**
 * One page of alarm messages.
 */
public class MsgSearchRsp {
    private int pageNo;
    private int totalPage;
    private List<MsgBean> rows;

    public int getPageNo() {
        return pageNo;
    }

    public int getTotalPage() {
        return totalPage;
    }

    /**
     * The alarm card calls isEmpty on this directly, so a delivered page needs rows present.
     */
    public List<MsgBean> getRows() {
        return rows;
    }
}
