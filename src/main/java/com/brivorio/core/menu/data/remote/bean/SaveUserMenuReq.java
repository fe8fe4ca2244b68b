/*
 * Builds the body of the save-menu request one field at a time through setters; the class has no
 * getters.
 */
package com.brivorio.core.menu.data.remote.bean;

/**
 * Request body that saves the user's commonly used menus and message cards (ids joined by ",").
 */
public class SaveUserMenuReq {
    /**
     * Takes the ids already joined into one string: for example, ids "a", "b" and "c" are passed
     * as "a,b,c", not as a list.
     */
    private String commenlyUsedMenuIdList;
    private String dynamicMsgIdList;
    private String showEffect;
    private String projectId;
    private String type;

    public void setCommenlyUsedMenuIdList(String commenlyUsedMenuIdList) {
        this.commenlyUsedMenuIdList = commenlyUsedMenuIdList;
    }

    public void setDynamicMsgIdList(String dynamicMsgIdList) {
        this.dynamicMsgIdList = dynamicMsgIdList;
    }

    public void setShowEffect(String showEffect) {
        this.showEffect = showEffect;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
