package com.brivorio.core.bannernotice.data.bean;

/**
 * Request body for the banners and notices of a project, for the given app ids.
 */
public class BannerReq {
    public String projectId;
    public String[] appIds;
}
