/*
 * Holds the reply of the menu list request: the menu groups and the message cards, read through
 * getters. Setters exist only for showHome and the top, commonly used and bottom menu lists, so a
 * caller can replace those parts; showEffect, the mine menus and both message lists are read-only.
 */
package com.brivorio.core.menu.data.remote.bean;

import com.brivorio.core.menu.bean.Menu;
import com.brivorio.core.msg.bean.MsgItem;

import java.util.List;

/**
 * The user's menus: top (home grid), commonly used, bottom bar and "mine" menus, and the dynamic
 * message cards. showHome 1 shows the home tab; showEffect "1" selects message item type 1.
 */
public class MenuRsp {
    /**
     * showHome is an int while showEffect is a String, so compare the first with 1 and the second
     * with "1".
     */
    private int showHome;
    private String showEffect;
    /**
     * No list field has an initializer, so any list the reply does not fill stays null, and
     * callers must check for null before iterating.
     */
    private List<Menu> topMenuList;
    private List<Menu> commenlyUsedMenuList;
    private List<Menu> bottomMenuList;
    private List<Menu> myMenuList;
    private List<MsgItem> allDynamicMsgList;
    private List<MsgItem> commenlyUsedDynamicMsgList;

    public int getShowHome() {
        return showHome;
    }

    public void setShowHome(int showHome) {
        this.showHome = showHome;
    }

    public String getShowEffect() {
        return showEffect;
    }

    public List<Menu> getTopMenuList() {
        return topMenuList;
    }

    public void setTopMenuList(List<Menu> topMenuList) {
        this.topMenuList = topMenuList;
    }

    public List<Menu> getCommenlyUsedMenuList() {
        return commenlyUsedMenuList;
    }

    public void setCommenlyUsedMenuList(List<Menu> commenlyUsedMenuList) {
        this.commenlyUsedMenuList = commenlyUsedMenuList;
    }

    public List<Menu> getBottomMenuList() {
        return bottomMenuList;
    }

    public void setBottomMenuList(List<Menu> bottomMenuList) {
        this.bottomMenuList = bottomMenuList;
    }

    public List<Menu> getMyMenuList() {
        return myMenuList;
    }

    public List<MsgItem> getAllDynamicMsgList() {
        return allDynamicMsgList;
    }

    public List<MsgItem> getCommenlyUsedDynamicMsgList() {
        return commenlyUsedDynamicMsgList;
    }
}
