/*
 * Implements the video data source's remote calls: each method builds a fresh map of request
 * fields, wraps it with getRequestBody and hands it to the API service along with the shared
 * headMap. Results reach the caller either through an InfoCallback, sometimes after a conversion
 * helper reshapes them, or as an RxJava Single the caller subscribes to. Region and camera lookups
 * come in two families that post different field names to different endpoints. Recording segments
 * are fetched through EZOpenSDK on the io scheduler. The three direct device-control calls build
 * their own header map and discard their responses.
 */
package com.brivorio.videologic.data;

import android.text.TextUtils;

import com.mellera.http.Call;
import com.mellera.http.HttpError;
import com.mellera.http.Msg;
import com.brivorio.videologic.data.bean.BaseRegionBean;
import com.brivorio.videologic.data.bean.BaseResourceList;
import com.brivorio.videologic.data.bean.CatalogBean;
import com.brivorio.videologic.data.bean.EdgeDeviceBean;
import com.brivorio.videologic.data.bean.EdgeServerBean;
import com.brivorio.videologic.data.bean.EzvizConfig;
import com.brivorio.videologic.data.bean.PresetBean;
import com.brivorio.videologic.data.bean.RecordParam;
import com.brivorio.videologic.data.bean.RecordPosition;
import com.brivorio.videologic.data.bean.RecordSegment;
import com.brivorio.videologic.data.bean.RegionBean;
import com.brivorio.videologic.data.bean.ResourceBean;
import com.brivorio.videologic.data.bean.ResourceList;
import com.brivorio.videologic.utils.HikTimeUtils;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Remote data source that builds a parameter map per request and sends it through
 * brivoRioApiServices with the shared headMap. Callback-style methods forward the decoded body to
 * the caller's InfoCallback and turn every HttpError into an (int code, message) pair the same
 * way.
 */
class RemoteVideoDataSourceV1 extends RemoteVideoDataSourceDelegate {

    @Override
    public void getEdgeServerList(final String projectId, final InfoCallback<List<RegionBean>> callback) {
        // A new map per request, so concurrent calls never share parameter state.
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);

        // enqueue returns at once and onSuccess or onError runs later, so the caller must not
        // expect its callback to have fired when this method returns.
        brivoRioApiServices.getEdgeServerList(headMap, getRequestBody(params)).enqueue(new RemoteDataCallback<List<EdgeServerBean>>() {
            @Override
            public void onSuccess(Call<List<EdgeServerBean>> call, List<EdgeServerBean> data) {
                // Conversion runs inside the success callback and receives projectId as well as
                // the server list; a null or empty list is handed to convert2RegionBeans as it is.
                List<RegionBean> regionBeanList = convert2RegionBeans(projectId, data);
                callback.onSuccess(regionBeanList);
            }

            @Override
            public void onError(Call<List<EdgeServerBean>> call, HttpError httpError) {
                // The error body is read as Msg only when it arrived in that shape; its string
                // code goes through parseStringToInt so the caller always receives an int.
                if (httpError.body instanceof Msg) {
                    Msg msg = ((Msg) httpError.body);
                    callback.onError(parseStringToInt(msg.getCode()), msg.getMsg());
                } else {
                    // Any other failure, such as one without a Msg body, is reported with the
                    // fixed code 63963143 and the HttpError's own message; every mapping onError
                    // below uses this same pair.
                    callback.onError(63963143, httpError.getMessage());
                }
            }
        });
    }

    @Override
    public void getEdgeResourceList(String regionId, InfoCallback<ResourceList> callback) {
        Map<String, Object> params = new HashMap<>();
        // The caller's regionId is posted under the key gatewayId.
        params.put("gatewayId", regionId);

        brivoRioApiServices.getEdgeDeviceList(headMap, getRequestBody(params)).enqueue(new RemoteDataCallback<List<EdgeDeviceBean>>() {
            @Override
            public void onSuccess(Call<List<EdgeDeviceBean>> call, List<EdgeDeviceBean> edgeDeviceBeans) {
                // The device list becomes a ResourceList through convert2ResourceList before the
                // caller sees it; unlike the camera queries, no page number is involved.
                ResourceList resourceList = convert2ResourceList(edgeDeviceBeans);
                callback.onSuccess(resourceList);
            }

            @Override
            public void onError(Call<List<EdgeDeviceBean>> call, HttpError httpError) {
                if (httpError.body instanceof Msg) {
                    Msg msg = ((Msg) httpError.body);
                    callback.onError(parseStringToInt(msg.getCode()), msg.getMsg());
                } else {
                    callback.onError(63963143, httpError.getMessage());
                }
            }
        });
    }

    @Override
    public void getCatalogList(InfoCallback<List<CatalogBean>> callback) {
        // No body is sent; the request carries only the shared headMap.
        brivoRioApiServices.getCatalogList(headMap).enqueue(new RemoteDataCallback<List<CatalogBean>>() {
            @Override
            public void onSuccess(Call<List<CatalogBean>> call, List<CatalogBean> data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(Call<List<CatalogBean>> call, HttpError httpError) {
                if (httpError.body instanceof Msg) {
                    Msg msg = ((Msg) httpError.body);
                    callback.onError(parseStringToInt(msg.getCode()), msg.getMsg());
                } else {
                    callback.onError(63963143, httpError.getMessage());
                }
            }
        });
    }

    @Override
    public void getRootRegionList(String catalogId, InfoCallback<List<RegionBean>> callback) {
        // Delegates to the three-argument overload with parentId null; HashMap keeps that null
        // under parentOrgId, and how it is encoded is left to getRequestBody.
        getRegionResourceList(catalogId, null, callback);
    }

    @Override
    public void getRootRegionList(InfoCallback<List<RegionBean>> callback) {
        // Delegates to the two-argument overload with a null parent; TextUtils.isEmpty(null) is
        // true, so that request omits parentId entirely instead of sending it.
        getRegionResourceList(null, callback);
    }

    @Override
    public void getRegionResourceList(String catalogId, String parentId, InfoCallback<List<RegionBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        // Both keys are always put, even when null, unlike the two-argument overload, which drops
        // an empty parentId.
        params.put("catalogId", catalogId);
        params.put("parentOrgId", parentId);

        brivoRioApiServices.getRegionList(headMap, getRequestBody(params)).enqueue(new RemoteDataCallback<List<RegionBean>>() {
            @Override
            public void onSuccess(Call<List<RegionBean>> call, List<RegionBean> data) {
                // Region beans arrive already in the target type, so they are forwarded without
                // conversion.
                callback.onSuccess(data);
            }

            @Override
            public void onError(Call<List<RegionBean>> call, HttpError httpError) {
                if (httpError.body instanceof Msg) {
                    Msg msg = ((Msg) httpError.body);
                    callback.onError(parseStringToInt(msg.getCode()), msg.getMsg());
                } else {
                    callback.onError(63963143, httpError.getMessage());
                }
            }
        });
    }

    @Override
    public void getRegionResourceList(String parentId, InfoCallback<List<RegionBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        // Null and an empty string both skip the parentId key; for example
        // getRootRegionList(callback) lands here with null and sends only userId and tagTree.
        if (!TextUtils.isEmpty(parentId)) {
            params.put("parentId", parentId);
        }
        // userId comes from state outside this method; every request from this overload carries it
        // together with tagTree set to true.
        params.put("userId", userId);
        params.put("tagTree", true);

        brivoRioApiServices.getBaseRegionList(headMap, getRequestBody(params)).enqueue(new RemoteDataCallback<List<BaseRegionBean>>() {
            @Override
            public void onSuccess(Call<List<BaseRegionBean>> call, List<BaseRegionBean> data) {
                // The base region list is converted to RegionBean, so both region overloads hand
                // the caller the same type.
                List<RegionBean> regionBeanList = convertToRegionBeans(data);
                callback.onSuccess(regionBeanList);
            }

            @Override
            public void onError(Call<List<BaseRegionBean>> call, HttpError httpError) {
                if (httpError.body instanceof Msg) {
                    Msg msg = ((Msg) httpError.body);
                    callback.onError(parseStringToInt(msg.getCode()), msg.getMsg());
                } else {
                    callback.onError(63963143, httpError.getMessage());
                }
            }
        });
    }

    @Override
    public void getCameraResourceList(String catalogId, String orgId, int pageNo, InfoCallback<ResourceList> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("catalogId", catalogId);
        // containChildOrg false keeps the listing to orgId itself, without child organisations.
        params.put("containChildOrg", false);
        params.put("orgId", orgId);
        params.put("pageNo", pageNo);
        // The page size is fixed at 50; the caller only advances pageNo to fetch the next block of
        // up to 50 cameras.
        params.put("pageSize", 50);

        brivoRioApiServices.getCameraResourceList(headMap, getRequestBody(params)).enqueue(new RemoteDataCallback<ResourceList>() {
            @Override
            public void onSuccess(Call<ResourceList> call, ResourceList data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(Call<ResourceList> call, HttpError httpError) {
                if (httpError.body instanceof Msg) {
                    Msg msg = ((Msg) httpError.body);
                    callback.onError(parseStringToInt(msg.getCode()), msg.getMsg());
                } else {
                    callback.onError(63963143, httpError.getMessage());
                }
            }
        });
    }

    @Override
    public void getCameraResourceList(String regionId, final int curPage, final InfoCallback<ResourceList> callback) {
        // This family uses the keys deviceOrgId, page and size against the base camera endpoint,
        // rather than the catalog-based keys of the overload above.
        Map<String, Object> params = new HashMap<>();
        params.put("deviceOrgId", regionId);
        params.put("containAllChildren", false);
        params.put("page", curPage);
        params.put("size", 50);

        brivoRioApiServices.getBaseCameraResourceList(headMap, getRequestBody(params)).enqueue(new RemoteDataCallback<BaseResourceList>() {
            @Override
            public void onSuccess(Call<BaseResourceList> call, BaseResourceList data) {
                // curPage is passed into the conversion because the base response is reshaped into
                // a ResourceList here; the anonymous callback can capture it because it is final.
                ResourceList resourceList = convertToResourceList(curPage, data);
                callback.onSuccess(resourceList);
            }

            @Override
            public void onError(Call<BaseResourceList> call, HttpError httpError) {
                if (httpError.body instanceof Msg) {
                    Msg msg = ((Msg) httpError.body);
                    callback.onError(parseStringToInt(msg.getCode()), msg.getMsg());
                } else {
                    callback.onError(63963143, httpError.getMessage());
                }
            }
        });
    }

    @Override
    public void searchCameraResourceList(String regionId, String keyWord, int pageNo, InfoCallback<ResourceList> callback) {
        Map<String, Object> params = new HashMap<>();
        // The regionId argument is sent under catalogId and keyWord takes the place of orgId, on
        // the same endpoint as the catalog camera listing, still with containChildOrg false and 50
        // per page.
        params.put("catalogId", regionId);
        params.put("containChildOrg", false);
        params.put("keyWord", keyWord);
        params.put("pageNo", pageNo);
        params.put("pageSize", 50);

        brivoRioApiServices.getCameraResourceList(headMap, getRequestBody(params)).enqueue(new RemoteDataCallback<ResourceList>() {
            @Override
            public void onSuccess(Call<ResourceList> call, ResourceList data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(Call<ResourceList> call, HttpError httpError) {
                if (httpError.body instanceof Msg) {
                    Msg msg = ((Msg) httpError.body);
                    callback.onError(parseStringToInt(msg.getCode()), msg.getMsg());
                } else {
                    callback.onError(63963143, httpError.getMessage());
                }
            }
        });
    }

    @Override
    public void searchCameraResourceList(String keyWord, final int curPage, final InfoCallback<ResourceList> callback) {
        Map<String, Object> params = new HashMap<>();
        // The keyword is sent as monitorName and no region key is added, so this request does not
        // narrow the search to a region.
        params.put("monitorName", keyWord);
        params.put("page", curPage);
        params.put("size", 50);

        brivoRioApiServices.getBaseCameraResourceList(headMap, getRequestBody(params)).enqueue(new RemoteDataCallback<BaseResourceList>() {
            @Override
            public void onSuccess(Call<BaseResourceList> call, BaseResourceList data) {
                // Converted with the same helper as the paged listing, so search results and
                // listings reach the caller in one shape.
                ResourceList resourceList = convertToResourceList(curPage, data);
                callback.onSuccess(resourceList);
            }

            @Override
            public void onError(Call<BaseResourceList> call, HttpError httpError) {
                if (httpError.body instanceof Msg) {
                    Msg msg = ((Msg) httpError.body);
                    callback.onError(parseStringToInt(msg.getCode()), msg.getMsg());
                } else {
                    callback.onError(63963143, httpError.getMessage());
                }
            }
        });
    }

    @Override
    public Single<ResourceBean> getCameraDetailInfo(String cameraId) {
        Map<String, Object> params = new HashMap<>();
        // The camera id travels under the key monitorCode, and the service's Single is returned
        // directly, so failures reach the subscriber without the Msg-to-code mapping the callback
        // methods use.
        params.put("monitorCode", cameraId);
        return brivoRioApiServices.getCameraDetailInfo(headMap, getRequestBody(params));
    }

    @Override
    public Single<EzvizConfig> getEzvizToken(String projectId) {
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);

        // Unlike every other call on the shared service in this class, this one passes no header
        // map at all.
        return brivoRioApiServices.getEzvizToken(getRequestBody(params));
    }

    @Override
    public Single<RecordParam> getEZRecordParam(RecordPosition position, String deviceSerial, int channelNo,
                                                Calendar startTime, Calendar endTime) {
        // Single.create runs the blocking EZOpenSDK searches inside the emitter, and
        // subscribeOn(Schedulers.io()) moves that work off the subscribing thread; an exception
        // thrown inside the lambda reaches the subscriber as an error.
        return Single.<RecordParam>create(
                emitter -> {
                    RecordParam param = new RecordParam();
                    if (position == RecordPosition.DEVICE) {
                        List<EZDeviceRecordFile> recordFileList = EZOpenSDK.getInstance().searchRecordFileFromDevice(deviceSerial, channelNo, startTime, endTime);
                        // A null or empty file list is not an error: the Single still succeeds
                        // with a RecordParam whose segment list is null, and the return keeps the
                        // final onSuccess from firing a second time.
                        if (recordFileList == null || recordFileList.isEmpty()) {
                            param.setSegmentList(null);
                            emitter.onSuccess(param);
                            return;
                        }
                        LinkedList<RecordSegment> segments = new LinkedList<>();
                        // Each device file becomes one segment carrying its record type and its
                        // start and stop Calendars formatted as strings by HikTimeUtils, in the
                        // order the SDK returned them.
                        for (EZDeviceRecordFile file : recordFileList) {
                            RecordSegment segment = new RecordSegment();
                            segment.setRecordType(file.getType());
                            segment.setBeginTime(HikTimeUtils.calendar2yyyy_MM_dd_T_HHmmssSSSZ(file.getStartTime()));
                            segment.setEndTime(HikTimeUtils.calendar2yyyy_MM_dd_T_HHmmssSSSZ(file.getStopTime()));
                            segments.add(segment);
                        }
                        param.setSegmentList(segments);
                    } else if (position == RecordPosition.CLOUND) {
                        // The cloud search takes the same serial, channel and time range as the
                        // device search.
                        List<EZCloudRecordFile> recordFileList = EZOpenSDK.getInstance().searchRecordFileFromCloud(deviceSerial, channelNo, startTime, endTime);
                        if (recordFileList == null || recordFileList.isEmpty()) {
                            param.setSegmentList(null);
                            emitter.onSuccess(param);
                            return;
                        }
                        LinkedList<RecordSegment> segments = new LinkedList<>();
                        // Cloud files fill the same segment shape but no record type is set, so
                        // that field keeps whatever value RecordSegment starts with.
                        for (EZCloudRecordFile file : recordFileList) {
                            RecordSegment segment = new RecordSegment();
                            segment.setBeginTime(HikTimeUtils.calendar2yyyy_MM_dd_T_HHmmssSSSZ(file.getStartTime()));
                            segment.setEndTime(HikTimeUtils.calendar2yyyy_MM_dd_T_HHmmssSSSZ(file.getStopTime()));
                            segments.add(segment);
                        }
                        param.setSegmentList(segments);
                    }
                    // Reached after either branch fills the list, and also when position is
                    // neither DEVICE nor CLOUND; in that case param is emitted with its segment
                    // list never set.
                    emitter.onSuccess(param);
                }
        ).subscribeOn(Schedulers.io());
    }

    @Override
    public void ptzStartControlEz(String accessToken, String deviceId, int channelNo, int type, int speed) {
        // A local headMap shadows the shared field, so the only header entry sent is the fixed
        // baseUrl.
        Map<String, Object> headMap = new HashMap<>();
        headMap.put("baseUrl", "https://open.ys7.com/");
        Map<String, Object> params = new HashMap<>();
        params.put("accessToken", accessToken);
        params.put("deviceSerial", deviceId);
        params.put("channelNo", channelNo);
        params.put("direction", type);
        // The params map itself is passed, not getRequestBody(params), unlike the calls made with
        // the shared headMap.
        params.put("speed", speed);

        // Both callbacks are empty, so neither success nor failure is reported; the method returns
        // once the call is queued, and callers get no signal either way.
        brivoRioApiServices.ptzStartControlEz(headMap, params).enqueue(new RemoteDataCallback<String>() {
            @Override
            public void onSuccess(Call<String> call, String data) {

            }

            @Override
            public void onError(Call<String> call, HttpError httpError) {

            }
        });
    }

    @Override
    public void ptzStopControlEz(String accessToken, String deviceId, int channelNo, int type) {
        // Builds the same local header map as the start call, again replacing the shared headMap
        // for this request.
        Map<String, Object> headMap = new HashMap<>();
        headMap.put("baseUrl", "https://open.ys7.com/");
        Map<String, Object> params = new HashMap<>();
        params.put("accessToken", accessToken);
        params.put("deviceSerial", deviceId);
        params.put("channelNo", channelNo);
        // Same fields as ptzStartControlEz without speed; type is still sent under the key
        // direction.
        params.put("direction", type);

        // As with the start call, the outcome of the request is dropped.
        brivoRioApiServices.ptzStopControlEz(headMap, params).enqueue(new RemoteDataCallback<String>() {
            @Override
            public void onSuccess(Call<String> call, String data) {
            }

            @Override
            public void onError(Call<String> call, HttpError httpError) {

            }
        });
    }

    @Override
    public void mirrorControlEz(String accessToken, String deviceId, int channelNo, int commands) {
        Map<String, Object> headMap = new HashMap<>();
        headMap.put("baseUrl", "https://open.ys7.com/");
        Map<String, Object> params = new HashMap<>();
        params.put("accessToken", accessToken);
        params.put("deviceSerial", deviceId);
        params.put("channelNo", channelNo);
        // The commands argument is sent under the singular key command, next to the same token,
        // serial and channel fields as the control calls.
        params.put("command", commands);

        // The response is ignored here as well, so the caller cannot tell whether the command took
        // effect.
        brivoRioApiServices.mirrorControlEz(headMap, params).enqueue(new RemoteDataCallback<String>() {
            @Override
            public void onSuccess(Call<String> call, String data) {
            }

            @Override
            public void onError(Call<String> call, HttpError httpError) {

            }
        });
    }

    @Override
    public void ptzPresetUpdate(String projectId, String deviceId, int channelNo, int index, String preNameNew, InfoCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);
        params.put("deviceSerial", deviceId);
        params.put("channelNo", channelNo);
        params.put("index", index);
        // The new name preNameNew is sent under presetName next to the preset index; the server's
        // reply string reaches the caller unchanged.
        params.put("presetName", preNameNew);

        brivoRioApiServices.ptzPresetUpdate(headMap, getRequestBody(params)).enqueue(new RemoteDataCallback<String>() {
            @Override
            public void onSuccess(Call<String> call, String data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(Call<String> call, HttpError httpError) {
                if (httpError.body instanceof Msg) {
                    Msg msg = ((Msg) httpError.body);
                    callback.onError(parseStringToInt(msg.getCode()), msg.getMsg());
                } else {
                    callback.onError(63963143, httpError.getMessage());
                }
            }
        });
    }

    @Override
    public void ptzPresetDelete(String projectId, String deviceId, int channelNo, int index, InfoCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);
        params.put("deviceSerial", deviceId);
        params.put("channelNo", channelNo);
        // Same fields as the update call minus presetName, so index alone picks the preset on that
        // channel.
        params.put("index", index);

        brivoRioApiServices.ptzPresetDelete(headMap, getRequestBody(params)).enqueue(new RemoteDataCallback<String>() {
            @Override
            public void onSuccess(Call<String> call, String data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(Call<String> call, HttpError httpError) {
                if (httpError.body instanceof Msg) {
                    Msg msg = ((Msg) httpError.body);
                    callback.onError(parseStringToInt(msg.getCode()), msg.getMsg());
                } else {
                    callback.onError(63963143, httpError.getMessage());
                }
            }
        });
    }

    @Override
    public void ptzPresetAdd(String projectId, String deviceId, int channelNo, String presetName, InfoCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);
        params.put("deviceSerial", deviceId);
        params.put("channelNo", channelNo);
        // No index is sent when adding; only the name goes with the project, device and channel.
        params.put("presetName", presetName);

        brivoRioApiServices.ptzPresetAdd(headMap, getRequestBody(params)).enqueue(new RemoteDataCallback<String>() {
            @Override
            public void onSuccess(Call<String> call, String data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(Call<String> call, HttpError httpError) {
                if (httpError.body instanceof Msg) {
                    Msg msg = ((Msg) httpError.body);
                    callback.onError(parseStringToInt(msg.getCode()), msg.getMsg());
                } else {
                    callback.onError(63963143, httpError.getMessage());
                }
            }
        });
    }

    @Override
    public void ptzPresetGet(String projectId, String deviceId, int channelNo, InfoCallback<List<PresetBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);
        params.put("deviceSerial", deviceId);
        // Only project, device and channel identify the request; whatever list is decoded,
        // including null or empty, is forwarded as it is.
        params.put("channelNo", channelNo);

        brivoRioApiServices.ptzPresetGet(headMap, getRequestBody(params)).enqueue(new RemoteDataCallback<List<PresetBean>>() {
            @Override
            public void onSuccess(Call<List<PresetBean>> call, List<PresetBean> preSetBeanList) {
                callback.onSuccess(preSetBeanList);
            }

            @Override
            public void onError(Call<List<PresetBean>> call, HttpError httpError) {
                if (httpError.body instanceof Msg) {
                    Msg msg = ((Msg) httpError.body);
                    callback.onError(parseStringToInt(msg.getCode()), msg.getMsg());
                } else {
                    callback.onError(63963143, httpError.getMessage());
                }
            }
        });
    }

    @Override
    public void ptzPresetCall(String projectId, String deviceId, int channelNo, int index, InfoCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);
        params.put("deviceSerial", deviceId);
        params.put("channelNo", channelNo);
        // Uses the same four keys as ptzPresetDelete but a different endpoint, so the two methods
        // must not be confused when their parameters are edited.
        params.put("index", index);

        brivoRioApiServices.ptzPresetCall(headMap, getRequestBody(params)).enqueue(new RemoteDataCallback<String>() {
            @Override
            public void onSuccess(Call<String> call, String data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(Call<String> call, HttpError httpError) {
                if (httpError.body instanceof Msg) {
                    Msg msg = ((Msg) httpError.body);
                    callback.onError(parseStringToInt(msg.getCode()), msg.getMsg());
                } else {
                    callback.onError(63963143, httpError.getMessage());
                }
            }
        });
    }
}
