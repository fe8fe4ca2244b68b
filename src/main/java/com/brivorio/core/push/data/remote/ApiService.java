package com.brivorio.core.push.data.remote;

import com.brivorio.core.push.data.remote.bean.BindDeviceTokenReq;
import com.brivorio.core.push.data.remote.bean.BindDeviceTokenRsp;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit interface for push: reports this device's token for the logged-in user.
 */
public interface ApiService {

    /**
     * 上报设备token
     */
    @Headers({"Content-Type:application/json"})
    @POST("/webapi/ybase/web/app/push/bind")
    Observable<List<BindDeviceTokenRsp>> bindDeviceToken(@Body BindDeviceTokenReq bindDeviceTokenReq);

    /**
     * 解绑设备token
     */
    @Headers({"Content-Type:application/json"})
    @POST("/webapi/ybase/web/app/push/unbind")
    Observable<List<BindDeviceTokenRsp>> unbindDeviceToken(@Body BindDeviceTokenReq bindDeviceTokenReq);
}
