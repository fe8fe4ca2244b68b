/*
 * Defines a Room row for one recently added device: the server's saved copy of the device plus the
 * local organization path and add time. Apart from id, deviceOrgPath and addTime, its fields match
 * DeviceSaveRsp's by name, with the server's id held as deviceId. convert2DeviceSearchRsp turns a
 * row back into the search-result shape, copying only the identity fields, the organization and
 * project ids and the online status.
 */
package com.brivorio.device.data.local.db.add;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.brivorio.core.source.data.remote.bean.DeviceSearchRsp;

import java.util.Objects;

/**
 * A recently added device: the server's record of it (deviceId is the server's id), the
 * organization path it was added under and when (addTime, ms).
 */
@Entity(tableName = "recent_add_device")
public class RecentAddDevice {
    /**
     * Local key only. Inserting with 0 lets Room assign the next value, and getAll uses it to
     * order rows whose addTime is equal.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String deviceOrgPath;
    public long addTime;
    /**
     * The server's id, separate from the local key id above.
     */
    public String deviceId;
    public String createTime;
    public String updateTime;
    public String createrId;
    public String operatorId;
    public String deviceSerial;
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

    /**
     * The device as the search gives it, for the H5 device page.
     */
    public DeviceSearchRsp convert2DeviceSearchRsp() {
        DeviceSearchRsp.DeviceInfo info = new DeviceSearchRsp.DeviceInfo();
        info.id = deviceId;
        info.deviceSerial = deviceSerial;
        info.deviceName = deviceName;
        // Objects.toString with a null default keeps a missing id as null instead of the text
        // "null", so deviceOrgId 42 becomes "42" and null stays null.
        info.deviceOrgId = Objects.toString(deviceOrgId, null);
        info.deviceOrgName = deviceOrgName;
        info.model = model;
        info.validateCode = validateCode;
        info.onlineStatus = onlineStatus;
        info.projectId = Objects.toString(projectId, null);
        // The search response carries the device under deviceinfo; its other fields are left at
        // their defaults.
        DeviceSearchRsp deviceSearchRsp = new DeviceSearchRsp();
        deviceSearchRsp.deviceinfo = info;
        return deviceSearchRsp;
    }
}
