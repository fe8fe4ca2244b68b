/*
 * Holds the server's answer to a device save, filled field by field from the response.
 * RecentAddDevice has a field of the same name and type for each field here, except that the
 * server's id is stored there as deviceId. Most numeric states, such as onlineStatus, come with a
 * display text beside them.
 */
package com.brivorio.device.data.remote.bean;

/**
 * 添加设备的返回: the device as the server saved it. Each numeric state comes with its text (xStr).
 */
public class DeviceSaveRsp {
    public String id;
    public String createTime;
    public String updateTime;
    public String createrId;
    public String operatorId;
    public String deviceSerial;
    /**
     * Boxed like projectId, so an absent value reads as null rather than 0.
     */
    public Long deviceOrgId;
    public String deviceName;
    public String validateCode;
    public String model;
    public int modelType;
    public String deviceVersion;
    public int channumCount;
    public Long projectId;
    public int deviceKind;
    public String deviceOrgName;
    public String modelTypeStr;
    public int onlineStatus;
    public String onlineStatusStr;
    public int openStatus;
    public String openStatusStr;
    public int intelliVal;
    public String intelliValStr;
    public int defence;
    public String defenceStr;
    public int deviceStoreType;
    public int isencrypt;
    public String isencryptStr;
    public int updateStatus;
    public int hardDiskCount;
    public int hardDiskStatus;
    public int diskStatus;
    public int cloudStoreStatus;
    public int planType;
    public int buyNum;
    public String cloudStoreTime;
    public int alarmSoundMode;
    public int supportEncrypt;
    public String supportEncryptStr;
}
