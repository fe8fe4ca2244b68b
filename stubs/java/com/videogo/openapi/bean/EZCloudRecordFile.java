package com.videogo.openapi.bean;

import java.util.Calendar;

/**
 * Stand-in for the EZ open SDK's cloud-storage record file (com.videogo.openapi.bean.
 * EZCloudRecordFile; the SDK is not served): one recording's span.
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
