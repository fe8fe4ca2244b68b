/*
 * Fetches the banner list and the notice list through one lazily created singleton. Both requests
 * take the same BannerReq type and share one Retrofit ApiService made on first use. Each
 * subscribes on a new thread and delivers on the Android main thread.
 */
package com.brivorio.core.bannernotice;

import com.mellera.http.MelleraHttp;
import com.brivorio.core.bannernotice.bean.BannerInfo;
import com.brivorio.core.bannernotice.bean.NoticeInfo;
import com.brivorio.core.bannernotice.data.bean.BannerReq;
import com.brivorio.core.bannernotice.data.remote.ApiService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 广告与公告
 */
public class BannerNoticeService {

    private ApiService apiService;

    /**
     * It is volatile so that the double-checked locking in getInstance sees a fully constructed
     * object.
     */
    private static volatile BannerNoticeService instance;

    private BannerNoticeService() {
    }

    public static BannerNoticeService getInstance() {
        if (instance == null) {
            synchronized (BannerNoticeService.class) {
                // Checking again under the lock keeps to one instance when threads race past the
                // first check.
                if (instance == null) {
                    instance = new BannerNoticeService();
                }
            }
        }
        return instance;
    }

    /**
     * Both fetch methods go through this accessor, so the first of them to run creates the client
     * and the other reuses it.
     */
    private ApiService getApiService() {
        if (apiService == null) {
            apiService = MelleraHttp.getInstance().create(ApiService.class);
        }
        return apiService;
    }

    /**
     * Banners come back as BannerInfo objects holding the picture and the link to open.
     */
    public Observable<List<BannerInfo>> getBannerList(BannerReq req) {
        return getApiService().getBannerList(req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same threading as getBannerList, but for NoticeInfo entries.
     */
    public Observable<List<NoticeInfo>> getNoticeList(BannerReq req) {
        return getApiService().getNoticeList(req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
