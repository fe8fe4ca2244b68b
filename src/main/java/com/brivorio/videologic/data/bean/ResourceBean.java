/*
 * Mutable camera record with a getter and setter for each field. Each source sets only what it
 * knows and leaves the rest at Java defaults: null for strings, 0 for the ints and the long. Its
 * sixteen server fields match BaseResourceBean name for name; resNodeId and recentResourceId have
 * no counterpart there. Because numeric flags default to 0, an unset flag reads the same as a 0
 * sent by the server.
 */
package com.brivorio.videologic.data.bean;

/**
 * 监控点资源. One camera as the app plays it; filled from the server's camera lists and detail,
 * from an edge gateway's channels, or from a stored recent resource.
 */
public class ResourceBean {
    private String monitorCode;
    private String monitorName;
    private String monitorSerial;
    private String validateCode;
    private String projectId;
    /**
     * The camera's node id, kept apart from monitorCode; it is the one identity field with no
     * same-named source in BaseResourceBean.
     */
    private String resNodeId;
    /**
     * "-2" marks a channel of an edge gateway.
     */
    private String resId;
    private String orgId;
    private String captureUrl;
    private String allOrgName;
    private String labelTree;
    /**
     * Stays 0 when never set, which a reader cannot tell from a real channel number of 0.
     */
    private int channum;
    private int cloudStoreStatus;
    /**
     * These flags stay ints, as the server sends them, so no conversion happens between this class
     * and BaseResourceBean.
     */
    private int supportCloud;
    private int supportTalk;
    private int onlineStatus;
    private int isencrypt;
    /**
     * Row id of the stored recent resource this bean came from; 0 when it has none.
     */
    private long recentResourceId;

    public String getMonitorCode() {
        return monitorCode;
    }

    public void setMonitorCode(String monitorCode) {
        this.monitorCode = monitorCode;
    }

    public String getMonitorName() {
        return monitorName;
    }

    public void setMonitorName(String monitorName) {
        this.monitorName = monitorName;
    }

    public String getMonitorSerial() {
        return monitorSerial;
    }

    public void setMonitorSerial(String monitorSerial) {
        this.monitorSerial = monitorSerial;
    }

    public String getValidateCode() {
        return validateCode;
    }

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getResNodeId() {
        return resNodeId;
    }

    public void setResNodeId(String resNodeId) {
        this.resNodeId = resNodeId;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getCaptureUrl() {
        return captureUrl;
    }

    public void setCaptureUrl(String captureUrl) {
        this.captureUrl = captureUrl;
    }

    public String getAllOrgName() {
        return allOrgName;
    }

    public void setAllOrgName(String allOrgName) {
        this.allOrgName = allOrgName;
    }

    public String getLabelTree() {
        return labelTree;
    }

    public void setLabelTree(String labelTree) {
        this.labelTree = labelTree;
    }

    public int getChannum() {
        return channum;
    }

    public void setChannum(int channum) {
        this.channum = channum;
    }

    public int getCloudStoreStatus() {
        return cloudStoreStatus;
    }

    public void setCloudStoreStatus(int cloudStoreStatus) {
        this.cloudStoreStatus = cloudStoreStatus;
    }

    public int getSupportCloud() {
        return supportCloud;
    }

    public void setSupportCloud(int supportCloud) {
        this.supportCloud = supportCloud;
    }

    public int getSupportTalk() {
        return supportTalk;
    }

    public void setSupportTalk(int supportTalk) {
        this.supportTalk = supportTalk;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public int getIsencrypt() {
        return isencrypt;
    }

    public void setIsencrypt(int isencrypt) {
        this.isencrypt = isencrypt;
    }

    public long getRecentResourceId() {
        return recentResourceId;
    }

    /**
     * A nonzero value ties the bean to a stored row; leaving it at 0 keeps the meaning that there
     * is none.
     */
    public void setRecentResourceId(long recentResourceId) {
        this.recentResourceId = recentResourceId;
    }
}
