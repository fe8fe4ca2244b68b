package com.brivorio.core.source.data.remote.bean;

import java.io.Serializable;

/**
 * A device found by name. It is handed to the H5 device page as it is, so it is Serializable;
 * deviceinfo.lastPage tells that page where it was opened from.
 */
public class DeviceSearchRsp implements Serializable {

    public DeviceInfo deviceinfo;

    public static class DeviceInfo implements Serializable {
        public String id;
        public String deviceSerial;
        public String deviceName;
        public String deviceOrgId;
        public String deviceOrgName;
        public String model;
        public String validateCode;
        public int onlineStatus;
        public String projectId;
        public String lastPage;
    }
}
