package com.brivorio.device.router.service;

import com.blankj.utilcode.util.MapUtils;
import com.mellera.frame.router.annotation.RouterProvider;
import com.brivorio.core.msg.bean.MsgItem;
import com.brivorio.core.router.IMsgItemRegisterService;
import com.brivorio.device.R;

import java.util.Map;

/**
 * 最近添加设备卡片注册: the home page card whose fragment "/device/msgConfig/recentadd" gives.
 */
public class DeviceDynamicMsgRegisterService implements IMsgItemRegisterService {

    public static final DeviceDynamicMsgRegisterService INSTANCE = new DeviceDynamicMsgRegisterService();

    @RouterProvider
    public static DeviceDynamicMsgRegisterService provideInstance() {
        return INSTANCE;
    }

    /**
     * One entry, keyed by its msgUrl, which the server's card must name to be kept.
     */
    @Override
    public Map<String, MsgItem> getMsgItems() {
        Map<String, MsgItem> itemMap = MapUtils.newHashMap();
        MsgItem item = new MsgItem();
        item.menuName = "设备";
        item.msgName = "最近添加";
        item.msgType = "0";
        item.msgUrl = "/device/msgConfig/recentadd";
        item.defaultIcon = new int[]{R.drawable.device_ic_recent_add};
        itemMap.put(item.msgUrl, item);
        return itemMap;
    }
}
