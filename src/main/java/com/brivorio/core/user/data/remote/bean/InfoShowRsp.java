/*
 * Reply of infoShow: a result code from 0 to 2 and a url.
 */
package com.brivorio.core.user.data.remote.bean;

public class InfoShowRsp {
    /**
     * 0-未下载过，第一次是弹框和进行下载，后续直接在浏览器中打开网址：1-未更新，第一次是弹框和进行跟新，后续直接在浏览器中打开网址；2-已下载已更新，直接在浏览器中打开网址
     */
    public int result;
    public String url;
}
