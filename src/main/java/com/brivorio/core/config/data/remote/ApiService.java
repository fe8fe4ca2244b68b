package com.brivorio.core.config.data.remote;

import com.brivorio.core.config.bean.AppConfig;
import com.brivorio.core.config.bean.MenuConfig;
import com.brivorio.core.config.data.remote.bean.AppConfigReq;
import com.brivorio.core.config.data.remote.bean.MenuConfigReq;
import com.brivorio.core.config.data.remote.bean.WebAppUrlRsp;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit interface for the app configuration.
 */
public interface ApiService {

    /**
     * 获取H5地址
     */
    @Headers({"Content-Type:application/json"})
    @POST("/webapi/ybase/web/app/config/webAppUrl")
    Observable<WebAppUrlRsp> getWebAppUrl(@Body AppConfigReq appConfigReq);

    /**
     * 获取应用配置列表
     */
    @Headers({"Content-Type:application/json"})
    @POST("/webapi/ybase/web/app/config/list")
    Observable<List<AppConfig>> getAppConfigList(@Body AppConfigReq appConfigReq);

    /**
     * 获取菜单设置项
     */
    @Headers({"Content-Type:application/json"})
    @POST("/webapi/ybase/web/app/menu/config/list")
    Observable<List<MenuConfig>> getMenuConfigList(@Body MenuConfigReq menuConfigReq);
}
