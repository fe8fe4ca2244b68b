package com.brivorio.message.bean;

/**
 * 个人历史消息. status 0 is unread, 1 read; happenTime is ISO 8601 ("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
 * modelId picks the icon (see MsgModel). A pushed message carries the same fields.
 */
public class HistoryMsgInfo {
    public String id;
    public int status;
    public String happenTime;
    public String modelId;
    public String title;
    public String detail;
}
