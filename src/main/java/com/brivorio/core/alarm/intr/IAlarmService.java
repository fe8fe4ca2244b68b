/*
 * Alarm search offered to other modules, in pages starting at 1.
 */
package com.brivorio.core.alarm.intr;

import com.brivorio.core.alarm.data.remote.bean.MsgSearchRsp;

import io.reactivex.Observable;

/**
 * 告警模块提供的服务. pageNo starts at 1.
 */
public interface IAlarmService {

    /**
     * Returns page pageNo of the alarms whose device name is searched for, as one MsgSearchRsp.
     */
    Observable<MsgSearchRsp> searchMsgByDeviceName(String deviceName, int pageNo);
}
