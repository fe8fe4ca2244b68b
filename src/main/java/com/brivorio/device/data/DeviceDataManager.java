/*
 * Wraps three sources behind one DataManager singleton: the HTTP ApiHelper for token and save
 * calls, the EZOpenSDK for probing devices and pushing Wi‑Fi settings to them, and the local
 * Room-style DeviceDatabase that keeps a capped list of recently added devices. Blocking SDK and
 * database work is wrapped in RxJava sources that subscribe on the io scheduler. A typical add
 * flow probes the device, configures its Wi‑Fi, calls saveDevice, and then passes the returned
 * DeviceSaveRsp to saveLocalRecentAddDevice, which getLocalRecentAddDevice later reads back for
 * display.
 */
package com.brivorio.device.data;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.mellera.http.HttpError;
import com.brivorio.device.data.local.db.DeviceDatabase;
import com.brivorio.device.data.local.db.add.RecentAddDevice;
import com.brivorio.device.data.remote.ApiHelper;
import com.brivorio.device.data.remote.bean.DeviceSaveRsp;
import com.brivorio.device.data.remote.bean.EzvizTokenRsp;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZOpenSDKListener;
import com.videogo.openapi.bean.EZProbeDeviceInfoResult;
import com.videogo.wificonfig.APWifiConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.List;

public class DeviceDataManager implements DataManager {

    /**
     * Upper bound on rows kept in the recent-add table; each save that pushes the count above it
     * removes one row.
     */
    private static final int LOCAL_DATA_MAX_NUMBER = 20;

    private ApiHelper apiHelper;
    /**
     * Private so that every caller goes through getInstance and shares one ApiHelper.
     */
    private DeviceDataManager() {
        apiHelper = new ApiHelper();
    }

    private static DeviceDataManager instance;

    /**
     * The first call builds the instance; later calls return that same object.
     */
    public static DeviceDataManager getInstance() {
        if (instance == null) {
            instance = new DeviceDataManager();
        }
        return instance;
    }
    @Override
    public Observable<EzvizTokenRsp> getEzvizToken(Long projectId) {
        return apiHelper.getEzvizToken(projectId);
    }

    @Override
    public Observable<EZProbeDeviceInfoResult> probeDeviceInfo(String deviceSerial, String deviceType) {
        // The SDK probe is a blocking call, so it runs inside a cold Observable that subscribes on
        // the io scheduler; on success it emits exactly one result, and a null result is turned
        // into an HttpError carrying a user-facing message.
        return Observable.create(new ObservableOnSubscribe<EZProbeDeviceInfoResult>() {
            @Override
            public void subscribe(ObservableEmitter<EZProbeDeviceInfoResult> emitter) throws Exception {
                EZOpenSDK ezOpenSDK = EZOpenSDK.getInstance();
                    if (ezOpenSDK != null) {
                        EZProbeDeviceInfoResult probeDeviceInfoResult = ezOpenSDK.probeDeviceInfo(deviceSerial, deviceType);
                        if (probeDeviceInfoResult != null) {
                            emitter.onNext(probeDeviceInfoResult);
                        } else {
                            HttpError httpError = new HttpError("查询设备信息失败！");
                            emitter.onError(httpError);
                        }
                        emitter.onComplete();
                    }
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable startConfigWifi(Context context, String deviceSerial, String wifiName, String wifiPwd, EZOpenSDKListener.EZStartConfigWifiCallback listener) {
        // The returned Observable emits no items: configuration progress and results arrive only
        // through the passed listener, and with no subscribeOn the SDK call runs on whatever
        // thread subscribes.
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                EZOpenSDK ezOpenSDK = EZOpenSDK.getInstance();
                if (ezOpenSDK != null) {
                    // Bitwise OR asks the SDK to try both smart-config and sound-wave pairing at
                    // once rather than choosing one mode.
                    int configWifiMode = EZConstants.EZWiFiConfigMode.EZWiFiConfigSmart | EZConstants.EZWiFiConfigMode.EZWiFiConfigWave;
                    EZOpenSDK.getInstance().startConfigWifi(context, deviceSerial, wifiName, wifiPwd,
                            configWifiMode, listener);
                }
            }
        });
    }

    /**
     * Ends the smart/sound-wave session that startConfigWifi began; it does nothing if the SDK
     * instance is unavailable.
     */
    @Override
    public void stopConfigWifi() {
        EZOpenSDK ezOpenSDK = EZOpenSDK.getInstance();
        if (ezOpenSDK != null) {
            EZOpenSDK.getInstance().stopConfigWiFi();
        }
    }

    /**
     * Access-point pairing, where the phone joins the device's own hotspot; the result is reported
     * only through the callback, and stopAPConfigWifi ends the session.
     */
    @Override
    public void startAPConfigWifi(String wifiName, String wifiPwd, String deviceType,
                                  String deviceSerial, APWifiConfig.APConfigCallback callback) {
        EZOpenSDK ezOpenSDK = EZOpenSDK.getInstance();
        if (ezOpenSDK != null) {
            EZOpenSDK.getInstance().startAPConfigWifiWithSsid(wifiName, wifiPwd, deviceType, deviceSerial, callback);
        }
    }

    @Override
    public void stopAPConfigWifi() {
        EZOpenSDK ezOpenSDK = EZOpenSDK.getInstance();
        if (ezOpenSDK != null) {
            EZOpenSDK.getInstance().stopAPConfigWifiWithSsid();
        }
    }

    @Override
    public Observable<DeviceSaveRsp> saveDevice(String deviceSerial, String validateCode, Long deviceOrgId, String modelTypeStr, String deviceName) {
        return apiHelper.saveDevice(deviceSerial, validateCode, deviceOrgId, modelTypeStr, deviceName);
    }

    /**
     * Fire-and-forget upsert on the io scheduler: the caller gets no result back. A null response
     * is ignored. The row is matched by device serial, so re-adding a device refreshes its
     * existing row rather than creating a duplicate.
     */
    @Override
    public void saveLocalRecentAddDevice(DeviceSaveRsp deviceSaveRsp, String deviceOrgPath) {
        if (deviceSaveRsp == null) return;
        Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(SingleEmitter<Boolean> emitter) throws Exception {
                Application application = Utils.getApp();
                List<RecentAddDevice> localRecentAddDevices = DeviceDatabase.getInstance(application).getRecentAddDeviceDao().queryByDeviceSerial(deviceSaveRsp.deviceSerial);
                RecentAddDevice recentAddDevice = convert2RecentAddDevice(deviceSaveRsp, deviceOrgPath);
                // No stored row has this serial, so a new one is inserted; the database assigns
                // its id.
                if (localRecentAddDevices == null || localRecentAddDevices.size() == 0) {
                    DeviceDatabase.getInstance(application).getRecentAddDeviceDao().insert(recentAddDevice);
                } else {
                    // Copying the stored id onto the freshly converted object makes update
                    // overwrite that row; the break means that only the first row with an equal
                    // serial is updated.
                    for (RecentAddDevice device : localRecentAddDevices) {
                        if (recentAddDevice.deviceSerial.equals(device.deviceSerial)) {
                            recentAddDevice.id = device.id;
                            DeviceDatabase.getInstance(application).getRecentAddDeviceDao().update(recentAddDevice);
                            break;
                        }
                    }
                }
                // The table is re-read after the write so the count includes the row just added.
                // For example, 21 rows is above the cap of 20, so the last element of getAll is
                // deleted and 20 rows remain. Only one row is removed per call.
                List<RecentAddDevice> allLocalRecentAddDevices = DeviceDatabase.getInstance(Utils.getApp()).getRecentAddDeviceDao().getAll();
                if (allLocalRecentAddDevices != null && allLocalRecentAddDevices.size() > LOCAL_DATA_MAX_NUMBER){
                    DeviceDatabase.getInstance(application).getRecentAddDeviceDao().delete(allLocalRecentAddDevices.get(allLocalRecentAddDevices.size()-1));
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Reads every stored recent-add row on the io scheduler and delivers it on the main thread. An
     * empty or null list is reported as an HttpError instead of an empty emission, so subscribers
     * must treat onError as "no data" as well as a failure.
     */
    @Override
    public Observable<List<RecentAddDevice>> getLocalRecentAddDevice() {
        return Observable.create(new ObservableOnSubscribe<List<RecentAddDevice>>() {
            @Override
            public void subscribe(ObservableEmitter<List<RecentAddDevice>> emitter) throws Exception {
                List<RecentAddDevice> recentAddDevices = DeviceDatabase.getInstance(Utils.getApp()).getRecentAddDeviceDao().getAll();
                if (recentAddDevices ==null || recentAddDevices.size() == 0) {
                    HttpError httpError = new HttpError("获取本地数据失败！");
                    emitter.onError(httpError);
                } else {
                    emitter.onNext(recentAddDevices);
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Copies the server's saved-device fields one by one into a database entity. The response id
     * becomes deviceId, leaving the entity's own id for the database, and addTime is stamped with
     * the current time in milliseconds rather than taken from the response.
     */
    private RecentAddDevice convert2RecentAddDevice(DeviceSaveRsp deviceSaveRsp, String deviceOrgPath){
        RecentAddDevice recentAddDevice = new RecentAddDevice();
        recentAddDevice.deviceOrgPath = deviceOrgPath;
        recentAddDevice.addTime = TimeUtils.date2Millis(new Date());
        recentAddDevice.createTime = deviceSaveRsp.createTime;
        recentAddDevice.updateTime = deviceSaveRsp.updateTime;
        recentAddDevice.createrId = deviceSaveRsp.createrId;
        recentAddDevice.operatorId = deviceSaveRsp.operatorId;
        recentAddDevice.deviceId = deviceSaveRsp.id;
        recentAddDevice.deviceSerial = deviceSaveRsp.deviceSerial;
        recentAddDevice.deviceOrgId = deviceSaveRsp.deviceOrgId;
        recentAddDevice.deviceName = deviceSaveRsp.deviceName;
        recentAddDevice.deviceOrgId = deviceSaveRsp.deviceOrgId;
        recentAddDevice.deviceName = deviceSaveRsp.deviceName;
        recentAddDevice.validateCode = deviceSaveRsp.validateCode;
        recentAddDevice.model = deviceSaveRsp.model;
        recentAddDevice.modelType = deviceSaveRsp.modelType;
        recentAddDevice.deviceVersion = deviceSaveRsp.deviceVersion;
        recentAddDevice.channumCount = deviceSaveRsp.channumCount;
        recentAddDevice.projectId = deviceSaveRsp.projectId;
        recentAddDevice.deviceKind = deviceSaveRsp.deviceKind;
        recentAddDevice.deviceOrgName = deviceSaveRsp.deviceOrgName;
        recentAddDevice.modelTypeStr = deviceSaveRsp.modelTypeStr;
        recentAddDevice.onlineStatus = deviceSaveRsp.onlineStatus;
        recentAddDevice.onlineStatusStr = deviceSaveRsp.onlineStatusStr;
        recentAddDevice.openStatus = deviceSaveRsp.openStatus;
        recentAddDevice.openStatusStr = deviceSaveRsp.openStatusStr;
        recentAddDevice.intelliVal = deviceSaveRsp.intelliVal;
        recentAddDevice.intelliValStr = deviceSaveRsp.intelliValStr;
        recentAddDevice.defence = deviceSaveRsp.defence;
        recentAddDevice.defenceStr = deviceSaveRsp.defenceStr;
        recentAddDevice.deviceStoreType = deviceSaveRsp.deviceStoreType;
        recentAddDevice.isencrypt = deviceSaveRsp.isencrypt;
        recentAddDevice.isencryptStr = deviceSaveRsp.isencryptStr;
        recentAddDevice.updateStatus = deviceSaveRsp.updateStatus;
        recentAddDevice.hardDiskCount = deviceSaveRsp.hardDiskCount;
        recentAddDevice.hardDiskStatus = deviceSaveRsp.hardDiskStatus;
        recentAddDevice.diskStatus = deviceSaveRsp.diskStatus;
        recentAddDevice.cloudStoreStatus = deviceSaveRsp.cloudStoreStatus;
        recentAddDevice.planType = deviceSaveRsp.planType;
        recentAddDevice.buyNum = deviceSaveRsp.buyNum;
        recentAddDevice.cloudStoreTime = deviceSaveRsp.cloudStoreTime;
        recentAddDevice.alarmSoundMode = deviceSaveRsp.alarmSoundMode;
        recentAddDevice.supportEncrypt = deviceSaveRsp.supportEncrypt;
        recentAddDevice.supportEncryptStr = deviceSaveRsp.supportEncryptStr;
        return recentAddDevice;
    }
}
