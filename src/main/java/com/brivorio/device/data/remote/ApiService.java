package com.brivorio.device.data.remote;

import com.brivorio.device.data.remote.bean.DeviceSaveRsp;
import com.brivorio.device.data.remote.bean.EzvizTokenRsp;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit interface for adding devices. Under /api/eits/, so AuthInterceptor sends these to the
 * stored BASE_URL.
 */
public interface ApiService {

    /**
     * 获取项目的萤石token: {projectId}
     */
    @Headers({"Content-Type:application/json"})
    @POST("/api/eits/v1/device/ezvizToken")
    Observable<EzvizTokenRsp> getEzvizToken(@Body Map<String, Object> params);

    /**
     * 添加设备: {deviceSerial, validateCode, deviceOrgId, modelTypeStr, deviceName}
     */
    @Headers({"Content-Type:application/json"})
    @POST("/api/eits/v1/device/save")
    Observable<DeviceSaveRsp> saveDevice(@Body Map<String, Object> params);
}
