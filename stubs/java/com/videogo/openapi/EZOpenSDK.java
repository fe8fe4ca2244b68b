package com.videogo.openapi;

import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Replaces com.videogo.openapi.EZOpenSDK of the Ezviz open SDK (not served): the record searches
 * the video data source calls. The stand-in camera records without a break, so a search finds one
 * recording over the whole range asked for.
 */
public class EZOpenSDK {
    private static final EZOpenSDK INSTANCE = new EZOpenSDK();

    public static EZOpenSDK getInstance() {
        return INSTANCE;
    }

    public List<EZDeviceRecordFile> searchRecordFileFromDevice(String deviceSerial, int channelNo,
                                                               Calendar startTime, Calendar endTime) {
        List<EZDeviceRecordFile> files = new ArrayList<>();
        files.add(new EZDeviceRecordFile(startTime, endTime));
        return files;
    }

    public List<EZCloudRecordFile> searchRecordFileFromCloud(String deviceSerial, int channelNo,
                                                             Calendar startTime, Calendar endTime) {
        List<EZCloudRecordFile> files = new ArrayList<>();
        files.add(new EZCloudRecordFile(startTime, endTime));
        return files;
    }
}
