package com.brivorio.core.msg.intr;

import com.brivorio.core.msg.bean.MsgItem;

import java.util.List;

/**
 * 消息模块提供的服务
 */
public interface IMsgService {

    /**
     * All message cards the user may show.
     */
    List<MsgItem> getMsgItems();

    /**
     * The message cards the user shows on the home page.
     */
    List<MsgItem> getFavMsgItems();

    /**
     * 0 shows the cards as a horizontal strip, 1 vertically.
     */
    int getDisplayType();
}
