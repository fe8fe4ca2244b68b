/*
 * Read-only camera record filled only by deserialization, as it has no setters. Apart from id,
 * every field has a same-named counterpart on ResourceBean, sixteen in all. A field the payload
 * leaves out keeps the Java default, null or 0.
 */
package com.brivorio.videologic.data.bean;

/**
 * 基础树监控点, as /api/eits/v1/monitor/page lists it; RemoteVideoDataSourceDelegate maps it to a
 * ResourceBean (id becomes resNodeId).
 */
public class BaseResourceBean {
    private String id;
    private String monitorCode;
    private String monitorName;
    private String projectId;
    private String monitorSerial;
    private String validateCode;
    private String orgId;
    private String resId;
    private String allOrgName;
    private String labelTree;
    private String captureUrl;
    /**
     * An int, so a missing value reads as 0 and cannot be told from a real 0.
     */
    private int channum;
    private int cloudStoreStatus;
    /**
     * These flags are ints rather than booleans, as on ResourceBean, so copying them across needs
     * no conversion.
     */
    private int isencrypt;
    private int onlineStatus;
    private int supportCloud;
    private int supportTalk;

    public String getId() {
        return id;
    }

    public String getMonitorCode() {
        return monitorCode;
    }

    public String getMonitorName() {
        return monitorName;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getMonitorSerial() {
        return monitorSerial;
    }

    public String getValidateCode() {
        return validateCode;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getResId() {
        return resId;
    }

    public String getAllOrgName() {
        return allOrgName;
    }

    public String getLabelTree() {
        return labelTree;
    }

    public int getChannum() {
        return channum;
    }

    public String getCaptureUrl() {
        return captureUrl;
    }

    public int getCloudStoreStatus() {
        return cloudStoreStatus;
    }

    public int getIsencrypt() {
        return isencrypt;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public int getSupportCloud() {
        return supportCloud;
    }

    public int getSupportTalk() {
        return supportTalk;
    }
}
