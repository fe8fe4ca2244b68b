package com.brivorio.core.config.data.remote.bean;

/**
 * The web app address the server holds for this app. Any answer means the H5 pages come from the
 * app's own assets.
 */
public class WebAppUrlRsp {
    public String webAppUrl;
}
