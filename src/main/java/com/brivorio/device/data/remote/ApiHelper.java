/*
 * Wraps the device ApiService calls. Each method packs its arguments into a body map under the
 * server's field names, then subscribes on the io scheduler and delivers on the main thread, so
 * subscribers may update views directly.
 */
package com.brivorio.device.data.remote;

import com.mellera.http.MelleraHttp;
import com.brivorio.device.data.remote.bean.DeviceSaveRsp;
import com.brivorio.device.data.remote.bean.EzvizTokenRsp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * The device module's server calls: requested on io, answered on the main thread.
 */
public class ApiHelper {

    /**
     * Built once per ApiHelper from MelleraHttp.getInstance().
     */
    private ApiService apiService = MelleraHttp.getInstance().create(ApiService.class);

    public Observable<EzvizTokenRsp> getEzvizToken(Long projectId) {
        Map<String, Object> params = new HashMap<>();
        // A null projectId is still put in the map; what goes out for it depends on the converter
        // that serializes the body.
        params.put("projectId", projectId);
        return apiService.getEzvizToken(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Each argument maps one to one onto the save body key of the same name; deviceOrgId is boxed,
     * so it may be null.
     */
    public Observable<DeviceSaveRsp> saveDevice(String deviceSerial, String validateCode, Long deviceOrgId, String modelTypeStr, String deviceName) {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", deviceSerial);
        params.put("validateCode", validateCode);
        params.put("deviceOrgId", deviceOrgId);
        params.put("modelTypeStr", modelTypeStr);
        params.put("deviceName", deviceName);
        return apiService.saveDevice(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
