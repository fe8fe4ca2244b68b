package com.brivorio.core.bannernotice.bean;

/**
 * 广告. bannerImg is the picture, bannerLink the page it opens.
 */
public class BannerInfo {
    private String bannerId;
    private String bannerName;
    private String bannerImg;
    private String bannerLink;

    public String getBannerId() {
        return bannerId;
    }

    public String getBannerName() {
        return bannerName;
    }

    public String getBannerImg() {
        return bannerImg;
    }

    public String getBannerLink() {
        return bannerLink;
    }
}
