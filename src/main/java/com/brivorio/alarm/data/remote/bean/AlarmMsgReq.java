package com.brivorio.alarm.data.remote.bean;

import java.util.List;

/**
 * Request body of the alarm calls. A search sends the filter and the page; marking read sends ids,
 * or the filter alone to mark every alarm it matches; deleting sends ids. Null fields are left out.
 */
public class AlarmMsgReq {
    /**
     * Device serials joined by ","; null for every device.
     */
    public String deviceSerials;
    /**
     * "yyyy-MM-dd'T'HH:mm:ss"; null leaves that end of the range open.
     */
    public String startTime;
    public String endTime;
    /**
     * "0" unread only, "1" read only, null both.
     */
    public String msgStatus;
    /**
     * Zero-based.
     */
    public Integer pageNo;
    public Integer pageSize;
    public List<String> ids;
}
