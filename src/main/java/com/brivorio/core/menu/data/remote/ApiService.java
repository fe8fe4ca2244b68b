package com.brivorio.core.menu.data.remote;

import com.brivorio.core.menu.data.remote.bean.MenuReq;
import com.brivorio.core.menu.data.remote.bean.MenuRsp;
import com.brivorio.core.menu.data.remote.bean.SaveUserMenuReq;
import com.brivorio.mobile.base.http.EmptyRsp;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit interface for the menu module. Both calls go to the MelleraHttp base URL.
 */
public interface ApiService {

    /**
     * 获取用户菜单
     */
    @Headers({"Content-Type:application/json"})
    @POST("/webapi/ybase/web/app/menu/list")
    Observable<MenuRsp> getMenu(@Body MenuReq menuReq);

    /**
     * 保存常用菜单
     */
    @Headers({"Content-Type:application/json"})
    @POST("/webapi/ybase/web/app/menu/save")
    Observable<EmptyRsp> saveUserMenu(@Body SaveUserMenuReq saveUserMenuReq);
}
