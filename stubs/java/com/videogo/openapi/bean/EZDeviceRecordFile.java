package com.videogo.openapi.bean;

import java.util.Calendar;

/**
 * Stand-in for the EZ open SDK's device (SD card) record file (com.videogo.openapi.bean.
 * EZDeviceRecordFile; the SDK is not served): one recording's span and its record type.
 */
public class EZDeviceRecordFile {

    private final Calendar startTime;
    private final Calendar stopTime;
    private final int type;

    public EZDeviceRecordFile(Calendar startTime, Calendar stopTime, int type) {
        this.startTime = startTime;
        this.stopTime = stopTime;
        this.type = type;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public Calendar getStopTime() {
        return stopTime;
    }

    /**
     * The record type, e.g. 1 timed, 2 alarm.
     */
    public int getType() {
        return type;
    }
}
