package com.brivorio.message.bean;

/**
 * 待办事项 of a community (surveyor interface). model names the module it belongs to, content says
 * what waits; detailUrl is the H5 page that handles it, with the ids that page needs.
 */
public class PendingMsg {
    public String modelId;
    public String model;
    public String content;
    public DetailUrl detailUrl;

    public static class DetailUrl {
        public String url;
        public String visitorId;
        public String state;
        public String id;
    }
}
