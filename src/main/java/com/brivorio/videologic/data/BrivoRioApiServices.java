/*
 * Declares the video back end's HTTP endpoints as Retrofit-annotated methods, and every one is
 * sent as a POST. Most take a header map and a JSON RequestBody. The three lens-control calls send
 * form-encoded fields instead, getCatalogList sends headers only, and getEzvizToken sends only a
 * body. Replies are decoded into bean types and returned either as a Call or as an RxJava Single.
 */
package com.brivorio.videologic.data;

import com.mellera.http.Call;
import com.brivorio.videologic.data.bean.BaseRegionBean;
import com.brivorio.videologic.data.bean.BaseResourceList;
import com.brivorio.videologic.data.bean.CatalogBean;
import com.brivorio.videologic.data.bean.EdgeDeviceBean;
import com.brivorio.videologic.data.bean.EdgeServerBean;
import com.brivorio.videologic.data.bean.EzvizConfig;
import com.brivorio.videologic.data.bean.PresetBean;
import com.brivorio.videologic.data.bean.RegionBean;
import com.brivorio.videologic.data.bean.ResourceBean;
import com.brivorio.videologic.data.bean.ResourceList;

import io.reactivex.Single;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * Each path begins with a slash, which Retrofit resolves from the root of the base URL's host, so
 * any path segment in the configured base URL is not kept.
 */
public interface BrivoRioApiServices {

    /**
     * Region tree nodes arrive already as RegionBean, unlike getBaseRegionList, whose
     * BaseRegionBean items the delegate's convertToRegionBeans copies field by field into
     * RegionBean.
     */
    @POST("/api/eits/v1/catalogorg/asynctree/get")
    Call<List<RegionBean>> getRegionList(@HeaderMap HashMap<String, Object> map, @Body RequestBody body);

    @POST("/api/eits/v1/deviceorg/findAll")
    Call<List<BaseRegionBean>> getBaseRegionList(@HeaderMap HashMap<String, Object> map, @Body RequestBody body);

    /**
     * 边缘网关列表
     */
    @POST("/api/eits/v1/openapi/deviceGatewayServer/query")
    Call<List<EdgeServerBean>> getEdgeServerList(@HeaderMap HashMap<String, Object> map, @Body RequestBody body);

    /**
     * 边缘摄像头列表
     */
    @POST("/api/eits/v1/openapi/v1/deviceGatewayServer/device/query")
    Call<List<EdgeDeviceBean>> getEdgeDeviceList(@HeaderMap HashMap<String, Object> map, @Body RequestBody body);

    /**
     * The only call here with neither a body nor form fields, so the POST carries just the given
     * headers.
     */
    @POST("/api/eits/v1/catalog/list")
    Call<List<CatalogBean>> getCatalogList(@HeaderMap HashMap<String, Object> map);

    /**
     * Returns a ResourceList as decoded, while getBaseCameraResourceList returns BaseResourceList
     * pages that the delegate's convertToResourceList reshapes, deriving lastPage from totalPage.
     */
    @POST("/api/eits/v1/catalogres/monitor/list")
    Call<ResourceList> getCameraResourceList(@HeaderMap HashMap<String, Object> map, @Body RequestBody body);

    /**
     * V1视频服务获取视频资源
     */
    @POST("/api/eits/v1/monitor/page")
    Call<BaseResourceList> getBaseCameraResourceList(@HeaderMap HashMap<String, Object> map, @Body RequestBody body);

    @POST("/api/eits/v1/getEzvizToken")
    Single<EzvizConfig> getEzvizToken(@Body RequestBody params);

    /**
     * 摄像头详细信息
     */
    @POST("/api/eits/v1/trans/camera/get/by/monitorCode")
    Single<ResourceBean> getCameraDetailInfo(@HeaderMap HashMap<String, Object> map, @Body RequestBody body);

    /**
     * ptz 起
     */
    @FormUrlEncoded()
    @POST("/api/lapp/device/ptz/start")
    Call<String> ptzStartControlEz(@HeaderMap Map<String, Object> map, @FieldMap Map<String,Object> params);


    /**
     * ptz 停
     */
    @FormUrlEncoded()
    @POST("/api/lapp/device/ptz/stop")
    Call<String> ptzStopControlEz(@HeaderMap Map<String, Object> map, @FieldMap Map<String,Object> params);

    /**
     * 镜像
     */
    @FormUrlEncoded()
    @POST("/api/lapp/device/ptz/mirror")
    Call<String> mirrorControlEz(@HeaderMap Map<String, Object> map, @FieldMap Map<String,Object> params);

    /**
     * 预置点新增
     */
    @POST("/api/eits/v1/spse/device/preset/add")
    Call<String> ptzPresetAdd(@HeaderMap HashMap<String, Object> map, @Body RequestBody body);

    /**
     * 预置点列表
     */
    @POST("/api/eits/v1/spse/device/preset/list")
    Call<List<PresetBean>> ptzPresetGet(@HeaderMap HashMap<String, Object> map, @Body RequestBody body);

    /**
     * 预置点修改
     */
    @POST("/api/eits/v1/spse/device/preset/update")
    Call<String> ptzPresetUpdate(@HeaderMap HashMap<String, Object> map, @Body RequestBody body);

    /**
     * 预置点移动
     */
    @POST("/api/eits/v1/spse/device/preset/move")
    Call<String> ptzPresetCall(@HeaderMap HashMap<String, Object> map, @Body RequestBody body);

    /**
     * 预置点删除
     */
    @POST("/api/eits/v1/spse/device/preset/clear")
    Call<String> ptzPresetDelete(@HeaderMap HashMap<String, Object> map, @Body RequestBody body);
}
