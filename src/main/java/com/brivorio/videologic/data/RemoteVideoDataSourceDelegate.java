/*
 * Implements RemoteDataSource by handing every call, with its arguments unchanged, to a
 * RemoteVideoDataSourceV1 created for that call. It adds subscribeOn(Schedulers.io()) to the three
 * calls that return a Single. It also carries helpers: a header map and user id read from SPUtils,
 * a JSON body builder, an int parser, and converters that turn gateway, device, region and paged
 * resource beans into RegionBean lists and ResourceList pages. Fields are set during construction,
 * so the stored values they read stay fixed for an instance's life.
 */
package com.brivorio.videologic.data;

import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.mellera.http.MelleraHttp;
import com.brivorio.videologic.data.bean.BaseRegionBean;
import com.brivorio.videologic.data.bean.BaseResourceBean;
import com.brivorio.videologic.data.bean.BaseResourceList;
import com.brivorio.videologic.data.bean.CatalogBean;
import com.brivorio.videologic.data.bean.EdgeDeviceBean;
import com.brivorio.videologic.data.bean.EdgeResourceBean;
import com.brivorio.videologic.data.bean.EdgeServerBean;
import com.brivorio.videologic.data.bean.EzvizConfig;
import com.brivorio.videologic.data.bean.PresetBean;
import com.brivorio.videologic.data.bean.RecordParam;
import com.brivorio.videologic.data.bean.RecordPosition;
import com.brivorio.videologic.data.bean.RegionBean;
import com.brivorio.videologic.data.bean.ResourceBean;
import com.brivorio.videologic.data.bean.ResourceList;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class RemoteVideoDataSourceDelegate implements RemoteDataSource {
    static final String ezHostName = "https://open.ys7.com/";
    /**
     * Service proxy for the BrivoRioApiServices endpoints, created once per instance through
     * MelleraHttp.getInstance() while the object is constructed.
     */
    final BrivoRioApiServices brivoRioApiServices = MelleraHttp.getInstance().create(BrivoRioApiServices.class);
    /**
     * Built once by getHeadMap at construction, so it holds the Authorization and access_token
     * values stored at that moment; values saved later are not seen by this map, only by a newly
     * built instance.
     */
    final HashMap<String, Object> headMap = getHeadMap();
    static final int PAGE_SIZE = 50;
    /**
     * Matched with equalsIgnoreCase in convert2ResourceList, so "Camera" or "CAMERA" also qualify,
     * while channels with any other or a null type code are left out.
     */
    private static final String EDGE_DEVICE_TYPE_CODE_CAMERA = "camera";
    /**
     * Parsed during construction. If no user_id is stored it is -1. If a stored user_id is not a
     * decimal integer, BigInteger throws and the constructor fails.
     */
    final int userId = getUserId();

    RequestBody getRequestBody(Map map) {
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new JSONObject(map).toString());
    }

    /**
     * 获取对应的数据源版本
     */
    private RemoteDataSource getDataSourceImpl() {
        // Returns a new RemoteVideoDataSourceV1 on each call and keeps no reference to it, so no
        // per-object state of it is reused between calls; returning another implementation here
        // reroutes every method below at once.
        return new RemoteVideoDataSourceV1();
    }

    /**
     * Pure pass-through, like the other callback methods here: this class adds no threading or
     * error handling, so when and on which thread infoCallback fires is decided by the V1
     * implementation.
     */
    @Override
    public void getEdgeServerList(String projectId, InfoCallback<List<RegionBean>> infoCallback) {
        getDataSourceImpl().getEdgeServerList(projectId, infoCallback);
    }

    @Override
    public void getEdgeResourceList(String regionId, InfoCallback<ResourceList> infoCallback) {
        getDataSourceImpl().getEdgeResourceList(regionId, infoCallback);
    }

    @Override
    public void getCatalogList(InfoCallback<List<CatalogBean>> infoCallback) {
        getDataSourceImpl().getCatalogList(infoCallback);
    }

    @Override
    public void getRegionResourceList(String projectId, String regionId, InfoCallback<List<RegionBean>> infoCallback) {
        getDataSourceImpl().getRegionResourceList(projectId, regionId, infoCallback);
    }

    @Override
    public void getRegionResourceList(String projectId, InfoCallback<List<RegionBean>> infoCallback) {
        getDataSourceImpl().getRegionResourceList(projectId, infoCallback);
    }

    @Override
    public void getRootRegionList(String projectId, InfoCallback<List<RegionBean>> infoCallback) {
        getDataSourceImpl().getRootRegionList(projectId, infoCallback);
    }

    @Override
    public void getRootRegionList(InfoCallback<List<RegionBean>> infoCallback) {
        getDataSourceImpl().getRootRegionList(infoCallback);
    }

    @Override
    public void getCameraResourceList(String projectId, String regionId, int pageNumber, InfoCallback<ResourceList> infoCallback) {
        getDataSourceImpl().getCameraResourceList(projectId, regionId, pageNumber, infoCallback);
    }

    @Override
    public void getCameraResourceList(String projectId, int pageNumber, InfoCallback<ResourceList> infoCallback) {
        getDataSourceImpl().getCameraResourceList(projectId, pageNumber, infoCallback);
    }

    @Override
    public void searchCameraResourceList(String projectId, String keyword, int pageNumber, InfoCallback<ResourceList> infoCallback) {
        getDataSourceImpl().searchCameraResourceList(projectId, keyword, pageNumber, infoCallback);
    }

    @Override
    public void searchCameraResourceList(String projectId, int pageNumber, InfoCallback<ResourceList> infoCallback) {
        getDataSourceImpl().searchCameraResourceList(projectId, pageNumber, infoCallback);
    }

    @Override
    public Single<ResourceBean> getCameraDetailInfo(String monitorCode) {
        // subscribeOn(Schedulers.io()) makes the subscription, and the work the V1 Single does
        // when subscribed, start on RxJava's io pool; the caller still chooses the thread that
        // receives the result with observeOn.
        return getDataSourceImpl().getCameraDetailInfo(monitorCode).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<EzvizConfig> getEzvizToken(String egwId) {
        return getDataSourceImpl().getEzvizToken(egwId).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<RecordParam> getEZRecordParam(RecordPosition position, String egwType, int year, Calendar startTime, Calendar endTime) {
        return getDataSourceImpl().getEZRecordParam(position, egwType, year, startTime, endTime).subscribeOn(Schedulers.io());
    }

    /**
     * ptz开始控制镜头
     *
     * @param projectId
     * @param channelNo
     * @param cmd
     * @param speed
     */
    @Override
    public void ptzStartControlEz(String projectId, String monitorCode, int channelNo, int cmd, int speed) {
        // Returns nothing and takes no callback, so this layer gives the caller no signal of
        // whether the command succeeded; the same holds for ptzStopControlEz and mirrorControlEz.
        getDataSourceImpl().ptzStartControlEz(projectId, monitorCode, channelNo, cmd, speed);
    }

    /**
     * ptz停止控制镜头
     *
     * @param projectId
     * @param channelNo
     * @param cmd
     */
    @Override
    public void ptzStopControlEz(String projectId, String monitorCode, int channelNo, int cmd) {
        getDataSourceImpl().ptzStopControlEz(projectId, monitorCode, channelNo, cmd);
    }

    /**
     * 控制镜像
     *
     * @param monitorCode
     * @param channelNo
     * @param mirrorMode
     */
    @Override
    public void mirrorControlEz(String adapterServerCode, String monitorCode, int channelNo, int mirrorMode) {
        getDataSourceImpl().mirrorControlEz(adapterServerCode, monitorCode, channelNo, mirrorMode);
    }

    /**
     * 重命名预置点
     *
     * @param adapterServerCode
     * @param monitorCode
     * @param channelNo
     * @param index
     * @param name
     */
    @Override
    public void ptzPresetUpdate(String adapterServerCode, String monitorCode, int channelNo, int index, String name, InfoCallback<String> infoCallback) {
        getDataSourceImpl().ptzPresetUpdate(adapterServerCode, monitorCode, channelNo, index, name, infoCallback);
    }

    /**
     * 删除预置点
     *
     * @param adapterServerCode
     * @param monitorCode
     * @param channelNo
     * @param index
     */
    @Override
    public void ptzPresetDelete(String adapterServerCode, String monitorCode, int channelNo, int index, InfoCallback<String> infoCallback) {
        getDataSourceImpl().ptzPresetDelete(adapterServerCode, monitorCode, channelNo, index, infoCallback);
    }

    /**
     * 添加预置点
     *
     * @param adapterServerCode
     * @param monitorCode
     * @param channelNo
     * @param name
     */
    @Override
    public void ptzPresetAdd(String adapterServerCode, String monitorCode, int channelNo, String name, InfoCallback<String> infoCallback) {
        getDataSourceImpl().ptzPresetAdd(adapterServerCode, monitorCode, channelNo, name, infoCallback);
    }

    /**
     * 列出预置点
     *
     * @param adapterServerCode
     * @param monitorCode
     * @param channelNo
     */
    @Override
    public void ptzPresetGet(String adapterServerCode, String monitorCode, int channelNo, InfoCallback<List<PresetBean>> infoCallback) {
        getDataSourceImpl().ptzPresetGet(adapterServerCode, monitorCode, channelNo, infoCallback);
    }

    /**
     * 移动预置点
     *
     * @param adapterServerCode
     * @param monitorCode
     * @param channelNo
     * @param index
     */
    @Override
    public void ptzPresetCall(String adapterServerCode, String monitorCode, int channelNo, int index, InfoCallback<String> infoCallback) {
        getDataSourceImpl().ptzPresetCall(adapterServerCode, monitorCode, channelNo, index, infoCallback);
    }

    /**
     * 获取请求头
     */
    private HashMap<String, Object> getHeadMap() {
        // Each value comes from the default SPUtils store under the same key as the header it
        // fills; a key never stored yields SPUtils's default string, so both headers are always
        // put in the map.
        String auth = SPUtils.getInstance().getString("Authorization");
        String token = SPUtils.getInstance().getString("access_token");
        HashMap<String, Object> map = new HashMap<>();
        map.put("Authorization", auth);
        map.put("access_token", token);
        return map;
    }

    /**
     * Uses -1 to stand for any failure: null, empty, non-numeric or out-of-range input all land in
     * the catch, e.g. "3" gives 3, "3a" gives -1, "99999999999" gives -1. A real "-1" looks the
     * same as a failure to callers that test for a negative result, as convert2ResourceList does.
     */
    int parseStringToInt(String str) {
        int integer;
        try {
            integer = Integer.parseInt(str);
        } catch (Exception e) {
            integer = -1;
        }
        return integer;
    }

    /**
     * 获取用户id
     */
    private int getUserId() {
        String userId = SPUtils.getInstance().getString("user_id");
        if (TextUtils.isEmpty(userId)) {
            return -1;
        }
        // BigInteger accepts a digit string of any length, and intValue keeps only its low 32
        // bits, so an id too large for int wraps instead of throwing: "4294967297" gives 1 and
        // "2147483648" gives -2147483648.
        return new BigInteger(userId).intValue();//为了适配字符串形式
    }

    /**
     * 边缘网关转换为RegionBean列表
     */
    List<RegionBean> convert2RegionBeans(String projectId, List<EdgeServerBean> edgeServerBeans) {
        // Maps each gateway, in order and one to one with duplicates kept, to a RegionBean whose
        // id and label come from gatewayId and gatewayName, with catalogId "-2", the given
        // projectId and haveChild 0. Null or empty input returns a new empty list, never null.
        List<RegionBean> regionList = new ArrayList<>();
        if (edgeServerBeans == null || edgeServerBeans.isEmpty()) {
            return regionList;
        }
        for (EdgeServerBean edgeServerBean : edgeServerBeans) {
            RegionBean region = new RegionBean();
            region.setId(edgeServerBean.gatewayId);
            region.setLabel(edgeServerBean.gatewayName);
            region.setCatalogId("-2");
            region.setProjectId(projectId);
            region.setHaveChild(0);
            regionList.add(region);
        }
        return regionList;
    }

    /**
     * 重置RegionBeanList
     */
    List<RegionBean> convertToRegionBeans(List<BaseRegionBean> baseRegionBeans) {
        // Copies projectId, id, parentId, label and orgCode from each BaseRegionBean, in order,
        // into a new RegionBean; catalogId and haveChild, which convert2RegionBeans sets, are not
        // set here. Null or empty input gives an empty list.
        List<RegionBean> regions = new ArrayList<>();
        if (baseRegionBeans == null || baseRegionBeans.isEmpty()) {
            return regions;
        }
        for (BaseRegionBean baseRegionBean : baseRegionBeans) {
            RegionBean region = new RegionBean();
            region.setProjectId(baseRegionBean.getProjectId());
            region.setId(baseRegionBean.getId());
            region.setParentId(baseRegionBean.getParentId());
            region.setLabel(baseRegionBean.getLabel());
            region.setOrgCode(baseRegionBean.getOrgCode());
            regions.add(region);
        }
        return regions;
    }

    /**
     * 重置ResourceList
     */
    ResourceList convert2ResourceList(List<EdgeDeviceBean> edgeDeviceBeans) {
        // Starts from a one-page result with pageNo 1, lastPage true, pageSize 0 and an empty
        // list, so a null or empty input still gives callers a final, empty page rather than null.
        ResourceList resourceList = new ResourceList();
        resourceList.setPageNo(1);
        resourceList.setLastPage(true);
        resourceList.setPageSize(0);
        resourceList.setResourceBeans(new ArrayList<>());
        if (edgeDeviceBeans == null || edgeDeviceBeans.isEmpty()) {
            return resourceList;
        }
        List<ResourceBean> resourceBeans = new ArrayList<>();
        for (EdgeDeviceBean edgeDeviceBean : edgeDeviceBeans) {
            if (edgeDeviceBean == null || edgeDeviceBean.channels == null || edgeDeviceBean.channels.isEmpty()) {
                continue;
            }
            Log.e("convert2ResourceList", "edgeDeviceBean.channels.size=" + edgeDeviceBean.channels.size());
            for (EdgeResourceBean edgeResourceBean : edgeDeviceBean.channels) {
                // The constant is the receiver, so a null deviceTypeCode simply fails the test
                // instead of throwing, and any non-camera channel is dropped.
                if (EDGE_DEVICE_TYPE_CODE_CAMERA.equalsIgnoreCase(edgeResourceBean.deviceTypeCode)) {
                    ResourceBean resourceBean = new ResourceBean();
                    // Every channel of one device gets the same monitorCode and monitorSerial,
                    // taken from the device's id and indexCode; only channum and the name set
                    // below tell its channels apart.
                    resourceBean.setMonitorCode(edgeDeviceBean.id);
                    resourceBean.setMonitorSerial(edgeDeviceBean.indexCode);
                    String name = edgeResourceBean.name;//通道名称
                    // A blank channel name falls back to the device name plus the raw
                    // channel-number string, e.g. device "Lobby" with ezvizChannelNo "2" becomes
                    // "Lobby_2".
                    if (TextUtils.isEmpty(name)) {
                        name = edgeDeviceBean.deviceName + "_" + edgeResourceBean.ezvizChannelNo;//通道名称
                    }
                    resourceBean.setMonitorName(name);//通道名称
                    // A null or non-numeric channel number skips only this one channel.
                    int channum = parseStringToInt(edgeResourceBean.ezvizChannelNo);
                    // Zero is accepted; a parsed negative such as "-3" is skipped too, and the
                    // partly filled bean is dropped, so no half-built entry reaches the list.
                    if (channum < 0) {
                        continue;
                    }
                    resourceBean.setChannum(channum);//萤石通道号
                    resourceBean.setOrgId(edgeDeviceBean.gateWayId);//边缘网关id
                    resourceBean.setResId("-2");
                    resourceBeans.add(resourceBean);
                }
            }
        }
        // Only the list is replaced, so pageSize stays 0, lastPage stays true and total is never
        // set, however many cameras come back.
        resourceList.setResourceBeans(resourceBeans);
        return resourceList;
    }

    /**
     * 重置ResourceList
     */
    ResourceList convertToResourceList(int pageNumber, BaseResourceList baseResourceList) {
        // Starts from the same empty final-page defaults as convert2ResourceList and returns them
        // unchanged when the input is null or its list is null or empty.
        ResourceList resourceList = new ResourceList();
        resourceList.setPageNo(1);
        resourceList.setLastPage(true);
        resourceList.setPageSize(0);
        resourceList.setResourceBeans(new ArrayList<>());
        if (baseResourceList == null || baseResourceList.getResourceBeans() == null || baseResourceList.getResourceBeans().isEmpty()) {
            return resourceList;
        }
        resourceList.setPageSize(baseResourceList.getPageSize());
        resourceList.setPageNo(baseResourceList.getPageNo());
        resourceList.setTotal(baseResourceList.getTotal());
        // lastPage compares the server's totalPage with the page number the caller asked for, not
        // the returned pageNo: totalPage 3 gives true for pageNumber 3 and false for pageNumber 2,
        // and totalPage 0 gives true for any pageNumber of 0 or more.
        resourceList.setLastPage(baseResourceList.getTotalPage() <= pageNumber);
        List<ResourceBean> resourceBeans = new ArrayList<>();
        // Copies the listed fields one by one, in the server's order; the bean's id goes into
        // resNodeId while resId comes from its own getter, and any ResourceBean field not named
        // here is left unset.
        for (BaseResourceBean baseResourceBean : baseResourceList.getResourceBeans()) {
            ResourceBean resourceBean = new ResourceBean();
            resourceBean.setMonitorCode(baseResourceBean.getMonitorCode());
            resourceBean.setMonitorName(baseResourceBean.getMonitorName());
            resourceBean.setChannum(baseResourceBean.getChannum());
            resourceBean.setProjectId(baseResourceBean.getProjectId());
            resourceBean.setCloudStoreStatus(baseResourceBean.getCloudStoreStatus());
            resourceBean.setResNodeId(baseResourceBean.getId());
            resourceBean.setIsencrypt(baseResourceBean.getIsencrypt());
            resourceBean.setMonitorSerial(baseResourceBean.getMonitorSerial());
            resourceBean.setOnlineStatus(baseResourceBean.getOnlineStatus());
            resourceBean.setOrgId(baseResourceBean.getOrgId());
            resourceBean.setResId(baseResourceBean.getResId());
            resourceBean.setSupportCloud(baseResourceBean.getSupportCloud());
            resourceBean.setValidateCode(baseResourceBean.getValidateCode());
            resourceBean.setAllOrgName(baseResourceBean.getAllOrgName());
            resourceBean.setSupportTalk(baseResourceBean.getSupportTalk());
            resourceBean.setLabelTree(baseResourceBean.getLabelTree());
            resourceBean.setCaptureUrl(baseResourceBean.getCaptureUrl());
            resourceBeans.add(resourceBean);
        }
        resourceList.setResourceBeans(resourceBeans);
        return resourceList;
    }
}
