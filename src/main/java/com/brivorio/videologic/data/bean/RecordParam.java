package com.brivorio.videologic.data.bean;

import java.util.List;

/**
 * 录像查询结果. A null segment list means no recordings were found.
 */
public class RecordParam {
    private List<RecordSegment> segmentList;

    public List<RecordSegment> getSegmentList() {
        return segmentList;
    }

    public void setSegmentList(List<RecordSegment> segmentList) {
        this.segmentList = segmentList;
    }
}
