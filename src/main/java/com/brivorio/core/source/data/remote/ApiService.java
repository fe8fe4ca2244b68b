package com.brivorio.core.source.data.remote;

import com.brivorio.core.source.data.remote.bean.DeviceSearchRsp;
import com.brivorio.core.source.data.remote.bean.MonitorSearchRsp;
import com.brivorio.core.source.data.remote.bean.SearchByNameReq;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit interface for the resources (devices, cameras). Under /api/eits/, so AuthInterceptor
 * sends these to the stored BASE_URL.
 */
public interface ApiService {

    /**
     * 按名称搜索设备
     */
    @Headers({"Content-Type:application/json"})
    @POST("/api/eits/v1/device/search")
    Observable<List<DeviceSearchRsp>> searchDeviceByName(@Body SearchByNameReq req);

    /**
     * 按名称搜索监控点
     */
    @Headers({"Content-Type:application/json"})
    @POST("/api/eits/v1/monitor/search")
    Observable<MonitorSearchRsp> searchMonitorByName(@Body SearchByNameReq req);
}
