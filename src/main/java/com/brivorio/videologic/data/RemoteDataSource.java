package com.brivorio.videologic.data;

import com.brivorio.videologic.data.bean.CatalogBean;
import com.brivorio.videologic.data.bean.EzvizConfig;
import com.brivorio.videologic.data.bean.PresetBean;
import com.brivorio.videologic.data.bean.RecordParam;
import com.brivorio.videologic.data.bean.RecordPosition;
import com.brivorio.videologic.data.bean.RegionBean;
import com.brivorio.videologic.data.bean.ResourceBean;
import com.brivorio.videologic.data.bean.ResourceList;

import io.reactivex.Single;

import java.util.Calendar;
import java.util.List;

/**
 * Remote video data contract. List, region, catalog and preset methods report through an
 * InfoCallback. Camera detail, Ezviz token and record parameters return an RxJava Single that the
 * caller subscribes to. ptz start, ptz stop and mirror return nothing and give no callback, so the
 * caller never learns whether they succeeded. Overloads that drop regionId or keyword cover the
 * same request without that filter. pageNumber selects the page to fetch. projectId scopes region
 * and camera queries, and adapterServerCode scopes preset operations.
 */
public interface RemoteDataSource {

    /**
     * 获取边缘网关数据
     */
    void getEdgeServerList(String projectId, InfoCallback<List<RegionBean>> infoCallback);

    /**
     * 获取边缘摄像头数据
     */
    void getEdgeResourceList(String regionId, InfoCallback<ResourceList> infoCallback);

    /**
     * 获取目录数据
     */
    void getCatalogList(InfoCallback<List<CatalogBean>> infoCallback);

    /**
     * 获取子区域信息
     */
    void getRegionResourceList(String projectId, String regionId, InfoCallback<List<RegionBean>> infoCallback);

    /**
     * 获取根区域列表
     */
    void getRegionResourceList(String projectId, InfoCallback<List<RegionBean>> infoCallback);

    /**
     * 获取根区域列表
     */
    void getRootRegionList(String projectId, InfoCallback<List<RegionBean>> infoCallback);

    /**
     * 获取根区域列表
     */
    void getRootRegionList(InfoCallback<List<RegionBean>> infoCallback);


    /**
     * 获取区域下所有摄像头
     */
    void getCameraResourceList(String projectId, String regionId, int pageNumber, InfoCallback<ResourceList> infoCallback);

    /**
     * 根据分页获取摄像头
     */
    void getCameraResourceList(String projectId, int pageNumber, InfoCallback<ResourceList> infoCallback);

    /**
     * 分页搜索摄像头
     */
    void searchCameraResourceList(String projectId, String keyword, int pageNumber, InfoCallback<ResourceList> infoCallback);

    /**
     * 分页搜索摄像头
     */
    void searchCameraResourceList(String projectId, int pageNumber, InfoCallback<ResourceList> infoCallback);

    /**
     * 摄像头详情
     */
    Single<ResourceBean> getCameraDetailInfo(String monitorCode);

    /**
     * 获取EzvizToken
     */
    Single<EzvizConfig> getEzvizToken(String egwId);
    /**
     * 获取postion
     */
    Single<RecordParam> getEZRecordParam(RecordPosition position, String egwType, int year, Calendar startTime, Calendar endTime);

    /**
     * ptz开始控制镜头
     * @param projectId
     * @param monitorCode
     * @param channelNo
     * @param cmd
     * @param speed
     */
    void ptzStartControlEz(String projectId, String monitorCode, int channelNo, int cmd, int speed);

    /**
     * ptz停止控制镜头
     * @param projectId
     * @param monitorCode
     * @param channelNo
     * @param cmd
     */
    void ptzStopControlEz(String projectId, String monitorCode, int channelNo, int cmd);

    /**
     * 控制镜像
     * @param monitorCode
     * @param channelNo
     * @param mirrorMode
     */
    void mirrorControlEz(String adapterServerCode, String monitorCode, int channelNo, int mirrorMode);

    /**
     * 重命名预置点
     * @param adapterServerCode
     * @param monitorCode
     * @param channelNo
     * @param index
     * @param name
     */
    void ptzPresetUpdate(String adapterServerCode, String monitorCode, int channelNo, int index, String name, InfoCallback<String> infoCallback);

    /**
     * 删除预置点
     * @param adapterServerCode
     * @param monitorCode
     * @param channelNo
     * @param index
     */
    void ptzPresetDelete(String adapterServerCode, String monitorCode, int channelNo, int index, InfoCallback<String> infoCallback);

    /**
     * 新增预置点
     * @param adapterServerCode
     * @param monitorCode
     * @param channelNo
     * @param name
     */
    void ptzPresetAdd(String adapterServerCode, String monitorCode, int channelNo, String name, InfoCallback<String> infoCallback);

    /**
     * 列出预置点
     * @param adapterServerCode
     * @param monitorCode
     * @param channelNo
     */
    void ptzPresetGet(String adapterServerCode, String monitorCode, int channelNo, InfoCallback<List<PresetBean>> infoCallback);

    /**
     * 移动预置点
     * @param adapterServerCode
     * @param monitorCode
     * @param channelNo
     * @param index
     */
    void ptzPresetCall(String adapterServerCode, String monitorCode, int channelNo, int index, InfoCallback<String> infoCallback);
}
