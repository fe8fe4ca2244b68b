/*
 * Public-field record; channels stays null when the payload has none.
 */
package com.brivorio.videologic.data.bean;

import java.util.List;

/**
 * 边缘网关下的设备, with its channels.
 */
public class EdgeDeviceBean {
    public String id;
    public String indexCode;
    public String deviceName;
    public String gateWayId;
    public List<EdgeResourceBean> channels;
}
