package com.brivorio.message.data.remote.bean;

/**
 * Body of the message requests; each request fills the fields it needs and Gson leaves the null
 * ones out.
 */
public class MsgReq {
    public String rqId;
    public String modelId;
    public String id;
    public Integer pageNo;
    public Integer pageSize;
}
