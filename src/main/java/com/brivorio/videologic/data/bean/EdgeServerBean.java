/*
 * Public-field pair holding a gateway's id and name strings.
 */
package com.brivorio.videologic.data.bean;

/**
 * 边缘网关
 */
public class EdgeServerBean {
    public String gatewayId;
    public String gatewayName;
}
