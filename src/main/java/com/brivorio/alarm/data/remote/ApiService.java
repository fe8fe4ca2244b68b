package com.brivorio.alarm.data.remote;

import com.brivorio.alarm.data.remote.bean.AlarmMsgReq;
import com.brivorio.core.alarm.data.remote.bean.MsgSearchRsp;
import com.brivorio.mobile.base.http.EmptyRsp;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit interface for the alarm messages of the user's project. Under /api/eits/, so
 * AuthInterceptor sends these to the stored BASE_URL.
 */
public interface ApiService {

    /**
     * 分页查询告警消息: newest first, filtered by devices, time range and read state.
     */
    @Headers({"Content-Type:application/json"})
    @POST("/api/eits/v1/alarm/msg/page")
    Observable<MsgSearchRsp> searchMsg(@Body AlarmMsgReq req);

    /**
     * 告警消息已读: the ids, or without ids every alarm the filter matches.
     */
    @Headers({"Content-Type:application/json"})
    @POST("/api/eits/v1/alarm/msg/read")
    Observable<EmptyRsp> setMsgRead(@Body AlarmMsgReq req);

    /**
     * 删除告警消息
     */
    @Headers({"Content-Type:application/json"})
    @POST("/api/eits/v1/alarm/msg/delete")
    Observable<EmptyRsp> deleteMsg(@Body AlarmMsgReq req);
}
