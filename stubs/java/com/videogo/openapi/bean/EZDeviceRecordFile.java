package com.videogo.openapi.bean;

import java.util.Calendar;

/**
 * Replaces com.videogo.openapi.bean.EZDeviceRecordFile of the Ezviz open SDK (not served): a
 * recording on the device, of the stand-in's one (continuous) type.
 */
public class EZDeviceRecordFile {
    private final Calendar startTime;
    private final Calendar stopTime;

    public EZDeviceRecordFile(Calendar startTime, Calendar stopTime) {
        this.startTime = startTime;
        this.stopTime = stopTime;
    }

    public int getType() {
        return 0;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public Calendar getStopTime() {
        return stopTime;
    }
}
