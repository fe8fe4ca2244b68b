/*
 * Registers one message card with the core message system. A single shared instance, handed out by
 * a router provider method, builds on each getMsgItems call a new map holding one MsgItem whose
 * key is its own msgUrl route.
 */
package com.brivorio.alarm.router.service;

import com.blankj.utilcode.util.MapUtils;
import com.mellera.frame.router.annotation.RouterProvider;
import com.brivorio.alarm.R;
import com.brivorio.core.msg.bean.MsgItem;
import com.brivorio.core.router.IMsgItemRegisterService;

import java.util.Map;

/**
 * 告警消息卡片注册: the home page card whose fragment "/alarm/msgConfig/pending" gives (the newest
 * alarms).
 */
public class AlarmDynamicMsgRegisterService implements IMsgItemRegisterService {

    /**
     * Shared instance; provideInstance returns it, so every provider lookup gets this same object.
     */
    public static final AlarmDynamicMsgRegisterService INSTANCE = new AlarmDynamicMsgRegisterService();

    @RouterProvider
    public static AlarmDynamicMsgRegisterService provideInstance() {
        return INSTANCE;
    }

    /**
     * One entry, keyed by its msgUrl.
     */
    @Override
    public Map<String, MsgItem> getMsgItems() {
        // A fresh map per call, so a caller changing it does not affect later calls.
        Map<String, MsgItem> itemMap = MapUtils.newHashMap();
        MsgItem item = new MsgItem();
        item.menuName = "告警中心";
        item.msgName = "最新告警";
        item.msgType = "0";
        item.msgUrl = "/alarm/msgConfig/pending";
        item.defaultIcon = new int[]{R.drawable.b_alarm_ic_card};
        // Keyed by msgUrl, so the map key and the item's route are always equal.
        itemMap.put(item.msgUrl, item);
        return itemMap;
    }
}
