package com.brivorio.core.alarm.data.remote;

import com.brivorio.core.alarm.data.remote.bean.MsgSearchRsp;
import com.brivorio.core.source.data.remote.bean.SearchByNameReq;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit interface for the alarm messages. Under /api/eits/, so AuthInterceptor sends it to the
 * stored BASE_URL.
 */
public interface ApiService {

    /**
     * 按设备名称搜索告警消息
     */
    @Headers({"Content-Type:application/json"})
    @POST("/api/eits/v1/alarm/msg/search")
    Observable<MsgSearchRsp> searchMsgByDeviceName(@Body SearchByNameReq req);
}
