/*
 * Holds one camera from MonitorSearchRsp.list. The class has getters but no setters and no
 * constructor taking values, so its fields are only set by whatever reads the response body into
 * it. Its numeric flags are plain ints and are returned unchanged by their getters.
 */
package com.brivorio.core.source.data.remote.bean;

/**
 * A camera (monitoring point) found by name.
 */
public class MonitorBean {
    private String id;
    private String monitorCode;
    private String monitorName;
    private String orgId;
    private String projectId;
    private String deviceOrgId;
    private int onlineStatus;
    private int isencrypt;
    /**
     * validateCode travels with the camera, as DeviceSearchRsp.DeviceInfo carries one for a
     * device.
     */
    private String validateCode;
    private String monitorSerial;
    private int cloudStoreStatus;
    private int supportCloud;
    private int channum;
    private int supportTalk;
    private String labelTree;

    public String getId() {
        return id;
    }

    public String getMonitorCode() {
        return monitorCode;
    }

    public String getMonitorName() {
        return monitorName;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getDeviceOrgId() {
        return deviceOrgId;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public int getIsencrypt() {
        return isencrypt;
    }

    public String getValidateCode() {
        return validateCode;
    }

    public String getMonitorSerial() {
        return monitorSerial;
    }

    public int getCloudStoreStatus() {
        return cloudStoreStatus;
    }

    public int getSupportCloud() {
        return supportCloud;
    }

    public int getChannum() {
        return channum;
    }

    public int getSupportTalk() {
        return supportTalk;
    }

    public String getLabelTree() {
        return labelTree;
    }
}
