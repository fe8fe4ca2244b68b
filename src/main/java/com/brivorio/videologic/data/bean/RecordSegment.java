/*
 * Mutable span of one recording. beginTime and endTime stay as formatted strings, so ordering them
 * or taking a duration needs parsing first. recordType stays 0 when never set.
 */
package com.brivorio.videologic.data.bean;

/**
 * 录像片段. Times are yyyy-MM-dd'T'HH:mm:ss.SSSZ strings; recordType is set for device recordings
 * only.
 */
public class RecordSegment {
    private int recordType;
    private String beginTime;
    private String endTime;

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
