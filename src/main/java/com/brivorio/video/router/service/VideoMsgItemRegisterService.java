package com.brivorio.video.router.service;

import com.brivorio.core.msg.bean.MsgItem;
import com.brivorio.core.router.IMsgItemRegisterService;

import java.util.HashMap;
import java.util.Map;

/**
 * The video module's home message cards: the cameras last previewed and last played back. Their
 * msgUrl is the router method that gives the card's fragment.
 */
public class VideoMsgItemRegisterService implements IMsgItemRegisterService {

    @Override
    public Map<String, MsgItem> getMsgItems() {
        Map<String, MsgItem> items = new HashMap<>();
        put(items, "视频巡逻", "最近预览", "/video/msgConfig/preview");
        put(items, "录像回放", "最近回放", "/video/msgConfig/playback");
        return items;
    }

    private static void put(Map<String, MsgItem> items, String menuName, String name, String url) {
        MsgItem item = new MsgItem();
        item.menuName = menuName;
        item.msgName = name;
        item.msgUrl = url;
        item.msgType = "0";
        item.defaultIcon = new int[]{com.brivorio.core.R.drawable.b_core_ic_menu_default};
        items.put(url, item);
    }
}
