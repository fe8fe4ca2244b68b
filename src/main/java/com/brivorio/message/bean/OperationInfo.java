package com.brivorio.message.bean;

/**
 * 运营消息 of a community. activeContent.contentType 0 is a page of the local H5 package (opened
 * with modelId, model and operationId), 1 an outside link (hyperLinks) shown in a web view.
 */
public class OperationInfo {
    public String operationId;
    public String modelId;
    public String model;
    /**
     * ISO 8601, like HistoryMsgInfo.happenTime.
     */
    public String updateTime;
    public ActiveContent activeContent;

    public static class ActiveContent {
        public int contentType;
        public String contentTitle;
        public String coverImage;
        public String hyperLinks;
    }
}
