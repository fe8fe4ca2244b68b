package com.brivorio.alarm.bean;

import com.brivorio.core.alarm.data.remote.bean.MsgBean;

/**
 * Payload of a "deviceAlarm" push, read with Gson. type "ys.alarm" is a camera alarm; the other
 * fields describe that alarm as the alarm list has it.
 */
public class PushMsgInfo {
    public String type;
    public String id;
    public String deviceName;
    public String monitorCode;
    public String alarmTime;

    /**
     * The alarm as the detail page shows it; a pushed alarm has not been read yet.
     */
    public MsgBean convert2MsgBean() {
        return new MsgBean(id, deviceName, monitorCode, alarmTime, 0);
    }
}
