/*
 * An alarm message that can be parcelled, so that a page of them can ride in an intent to the
 * detail pages. Only status can be changed after construction, through setStatus.
 */
package com.brivorio.core.alarm.data.remote.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 告警消息. alarmTime is "yyyy-MM-dd'T'HH:mm:ss"; monitorCode is the camera that recorded it;
 * status 0 is unread, 1 read.
 */
public class MsgBean implements Parcelable {
    private String id;
    private String deviceName;
    private String monitorCode;
    private String alarmTime;
    private int status;

    public MsgBean() {
    }

    public MsgBean(String id, String deviceName, String monitorCode, String alarmTime, int status) {
        this.id = id;
        this.deviceName = deviceName;
        this.monitorCode = monitorCode;
        this.alarmTime = alarmTime;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getMonitorCode() {
        return monitorCode;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public int getStatus() {
        return status;
    }

    /**
     * This lets a shown alarm be flipped from 0 to 1 locally once it has been marked read.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Reads fields in the exact order writeToParcel writes them: id, deviceName, monitorCode,
     * alarmTime, status. Reordering either side shifts every field.
     */
    protected MsgBean(Parcel in) {
        id = in.readString();
        deviceName = in.readString();
        monitorCode = in.readString();
        alarmTime = in.readString();
        status = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(deviceName);
        dest.writeString(monitorCode);
        dest.writeString(alarmTime);
        dest.writeInt(status);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are parcelled.
        return 0;
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild MsgBean objects from a
     * parcel.
     */
    public static final Creator<MsgBean> CREATOR = new Creator<MsgBean>() {
        @Override
        public MsgBean createFromParcel(Parcel in) {
            return new MsgBean(in);
        }

        @Override
        public MsgBean[] newArray(int size) {
            return new MsgBean[size];
        }
    };
}
