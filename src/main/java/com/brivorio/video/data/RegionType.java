package com.brivorio.video.data;

/**
 * 区域树类型: a business catalog's tree, the base (device organisation) tree, or the edge
 * gateways.
 */
public enum RegionType {
    BUSSINESS,
    BASE,
    EDGE
}
