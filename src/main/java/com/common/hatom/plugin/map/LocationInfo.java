package com.common.hatom.plugin.map;

/**
 * getMapApp's arguments: the place and its coordinate system (WGS84, GCJ02, CGCS2000, BD09).
 */
public class LocationInfo {
    public String coordType;
    public String latitude;
    public String longitude;
}
