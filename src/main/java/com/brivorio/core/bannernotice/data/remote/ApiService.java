package com.brivorio.core.bannernotice.data.remote;

import com.brivorio.core.bannernotice.bean.BannerInfo;
import com.brivorio.core.bannernotice.bean.NoticeInfo;
import com.brivorio.core.bannernotice.data.bean.BannerReq;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit interface for the home page banners and notices.
 */
public interface ApiService {

    /**
     * 获取广告列表
     */
    @Headers({"Content-Type:application/json"})
    @POST("/webapi/ybase/web/app/banner/list")
    Observable<List<BannerInfo>> getBannerList(@Body BannerReq bannerReq);

    /**
     * 获取公告列表
     */
    @Headers({"Content-Type:application/json"})
    @POST("/webapi/ybase/web/app/notice/list")
    Observable<List<NoticeInfo>> getNoticeList(@Body BannerReq bannerReq);
}
