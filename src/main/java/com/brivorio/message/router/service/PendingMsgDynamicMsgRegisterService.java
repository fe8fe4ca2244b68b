package com.brivorio.message.router.service;

import com.blankj.utilcode.util.MapUtils;
import com.mellera.frame.router.annotation.RouterProvider;
import com.brivorio.core.msg.bean.MsgItem;
import com.brivorio.core.router.IMsgItemRegisterService;
import com.brivorio.message.R;

import java.util.Map;

/**
 * 待办消息卡片注册: the home page card whose fragment "/message/msgConfig/todoMsg" gives
 * (operation messages or to-dos, by user type).
 */
public class PendingMsgDynamicMsgRegisterService implements IMsgItemRegisterService {

    public static final PendingMsgDynamicMsgRegisterService INSTANCE = new PendingMsgDynamicMsgRegisterService();

    @RouterProvider
    public static PendingMsgDynamicMsgRegisterService provideInstance() {
        return INSTANCE;
    }

    /**
     * One entry, keyed by its msgUrl, which the server's card must name to be kept.
     */
    @Override
    public Map<String, MsgItem> getMsgItems() {
        Map<String, MsgItem> itemMap = MapUtils.newHashMap();
        MsgItem item = new MsgItem();
        item.menuName = "消息";
        item.msgName = "待办消息";
        item.msgType = "0";
        item.msgUrl = "/message/msgConfig/todoMsg";
        item.defaultIcon = new int[]{R.drawable.b_message_ic_menu_sel};
        itemMap.put(item.msgUrl, item);
        return itemMap;
    }
}
