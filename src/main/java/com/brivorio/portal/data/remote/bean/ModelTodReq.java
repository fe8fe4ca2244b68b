package com.brivorio.portal.data.remote.bean;

/**
 * Request body of the module to-do list for one community.
 */
public class ModelTodReq {
    private String rqId;

    public ModelTodReq(String rqId) {
        this.rqId = rqId;
    }
}
