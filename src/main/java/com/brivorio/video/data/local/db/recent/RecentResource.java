/*
 * Room entity for the recent-play history table. Each private field becomes a column of the same
 * name, which Room reads and writes through the getter and setter pairs below, so a new column
 * needs both. The generated id doubles as the play order: RecentResourceDao sorts by it and trims
 * the oldest rows by it. Its REPLACE inserts overwrite any row whose id is already present.
 */
package com.brivorio.video.data.local.db.recent;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 最近播放的监控点, one row per camera and resource type, stamped with the server and user it was
 * played under.
 */
@Entity(tableName = "recent_resource")
public class RecentResource {
    /**
     * Given by the database on insert; a larger id was played later.
     */
    @PrimaryKey(autoGenerate = true)
    private long recentResourceId;
    private String serAddress;
    private String userName;
    /**
     * The key of every DAO list, count and trim, so each value of this column keeps a separate
     * history and size.
     */
    private String resourceType;
    /**
     * Paired with resourceType by RecentResourceDao.query. The entity declares no unique index on
     * the pair, so one row per camera holds only if callers look a camera up before inserting.
     */
    private String monitorCode;
    private String cameraName;
    private String monitorSerial;
    private String validateCode;
    private String projectId;
    private String resNodeId;
    private String captureUrl;
    /**
     * These int columns hold 0 when never set, both in a new object and in the row Room writes
     * from it.
     */
    private int channum;
    private int onlineStatus;
    private int isencrypt;
    private int cloudStoreStatus;
    private int supportCloud;
    private int supportTalk;

    public long getRecentResourceId() {
        return recentResourceId;
    }

    /**
     * Room sets the database-assigned id when reading a row. Left at 0 on a new object, the insert
     * lets SQLite choose it, and autoGenerate keeps new ids rising, which is what orders the
     * history.
     */
    public void setRecentResourceId(long recentResourceId) {
        this.recentResourceId = recentResourceId;
    }

    public String getSerAddress() {
        return serAddress;
    }

    public void setSerAddress(String serAddress) {
        this.serAddress = serAddress;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getMonitorCode() {
        return monitorCode;
    }

    public void setMonitorCode(String monitorCode) {
        this.monitorCode = monitorCode;
    }

    public String getCameraName() {
        return cameraName;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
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

    public String getCaptureUrl() {
        return captureUrl;
    }

    public void setCaptureUrl(String captureUrl) {
        this.captureUrl = captureUrl;
    }

    public int getChannum() {
        return channum;
    }

    public void setChannum(int channum) {
        this.channum = channum;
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
}
