package com.brivorio.videologic.data.bean;

/**
 * 边缘设备通道. Only channels of type "camera" become resources.
 */
public class EdgeResourceBean {
    public String deviceTypeCode;
    public String name;
    public String ezvizChannelNo;
}
