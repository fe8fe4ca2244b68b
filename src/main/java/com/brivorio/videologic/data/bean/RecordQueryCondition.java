package com.brivorio.videologic.data.bean;

import java.util.Calendar;
import java.util.List;

/**
 * 录像查询条件: the day being played, the storage it is played from, and the storages the camera
 * offers.
 */
public class RecordQueryCondition {
    private Calendar currCalendar;
    private RecordPosition recordPos;
    private List<RecordPosition> recLocation;

    public Calendar getCurrCalendar() {
        return currCalendar;
    }

    public void setCurrCalendar(Calendar currCalendar) {
        this.currCalendar = currCalendar;
    }

    public RecordPosition getRecordPos() {
        return recordPos;
    }

    public void setRecordPos(RecordPosition recordPos) {
        this.recordPos = recordPos;
    }

    public List<RecordPosition> getRecLocation() {
        return recLocation;
    }

    public void setRecLocation(List<RecordPosition> recLocation) {
        this.recLocation = recLocation;
    }
}
