package com.brivorio.core.router;

import com.brivorio.core.msg.bean.MsgItem;

import java.util.Map;

/**
 * Implemented by each module that brings message cards; MsgService collects every implementation
 * the router knows.
 */
public interface IMsgItemRegisterService {

    Map<String, MsgItem> getMsgItems();
}
