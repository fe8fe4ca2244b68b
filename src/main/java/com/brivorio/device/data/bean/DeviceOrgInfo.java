package com.brivorio.device.data.bean;

/**
 * The organization a device goes into, as the H5 device page gives it (JSON): its full path for
 * display, its id (0: none chosen) and its project.
 */
public class DeviceOrgInfo {
    public String orgFullPath;
    public long orgId;
    public Long projectId;
}
