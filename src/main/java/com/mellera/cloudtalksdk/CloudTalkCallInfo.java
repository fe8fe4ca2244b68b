/*
 * Plain holder for a call's location and device fields, all public mutable strings with no checks.
 */
package com.mellera.cloudtalksdk;

public class CloudTalkCallInfo {
    public String buildingNumber;
    public String unitNumber;
    public String periodNumber;
    public String floorNumber;
    public String roomNumber;
    public String devIndex;
    public String unitType;
    public String deviceSerial;
}
