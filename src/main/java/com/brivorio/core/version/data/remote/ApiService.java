package com.brivorio.core.version.data.remote;

import com.brivorio.core.config.data.remote.bean.AppConfigReq;
import com.brivorio.core.version.data.remote.bean.VersionRsp;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit interface for the app version check.
 */
public interface ApiService {

    /**
     * 获取应用最新版本
     */
    @Headers({"Content-Type:application/json"})
    @POST("/webapi/ybase/web/app/version/get")
    Observable<VersionRsp> getAppVersion(@Body AppConfigReq appConfigReq);
}
