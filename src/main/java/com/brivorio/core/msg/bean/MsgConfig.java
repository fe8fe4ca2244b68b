package com.brivorio.core.msg.bean;

import java.util.List;

/**
 * The home page's message cards and how they are shown (see IMsgService.getDisplayType).
 */
public class MsgConfig {
    private int displayType;
    private List<MsgItem> items;

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public List<MsgItem> getItems() {
        return items;
    }

    public void setItems(List<MsgItem> items) {
        this.items = items;
    }
}
