package com.videogo.openapi.bean;

import java.util.Calendar;

/**
 * Replaces com.videogo.openapi.bean.EZCloudRecordFile of the Ezviz open SDK (not served): a
 * recording in the cloud.
 */
public class EZCloudRecordFile {
    private final Calendar startTime;
    private final Calendar stopTime;

    public EZCloudRecordFile(Calendar startTime, Calendar stopTime) {
        this.startTime = startTime;
        this.stopTime = stopTime;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public Calendar getStopTime() {
        return stopTime;
    }
}
