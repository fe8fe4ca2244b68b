package com.brivorio.device.ui.manual;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.Utils;
import com.mellera.http.HttpError;
import com.brivorio.device.data.DeviceDataManager;
import com.brivorio.device.data.remote.bean.DeviceSaveRsp;
import com.brivorio.device.ui.config.WiFiConfigActivity;
import com.brivorio.mobile.base.ui.base.BaseViewModel;
import com.videogo.exception.BaseException;
import com.videogo.exception.ErrorCode;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZProbeDeviceInfoResult;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Adding a device by serial and validate code into the chosen organization: the project's EZ
 * token, a probe of the device through the EZ SDK, then saving it on the server and in the local
 * recently-added table. A device not on a network goes to Wi-Fi configuration first; other
 * failures are told through msgLiveData.
 */
public class ManualInputViewModel extends BaseViewModel<ManualInputNavigator> {
    private DeviceDataManager mDataManager;

    public String deviceSerial;
    public String validateCode;
    public MutableLiveData<String> orgFullPath = new MutableLiveData<>();
    public long deviceOrgId;
    public Long productId;
    public MutableLiveData<String> msgLiveData = new MutableLiveData<>();

    public ManualInputViewModel(DeviceDataManager dataManager) {
        mDataManager = dataManager;
    }

    /**
     * 添加: starts the SDK with the project's app key and token, then probes the device.
     */
    public void getEzvizToken() {
        getNavigator().showLoading("正在添加设备…");
        getCompositeDisposable().add(mDataManager.getEzvizToken(productId)
                .flatMap(ezvizTokenRsp -> {
                    if (!EZOpenSDK.initLib(Utils.getApp(), ezvizTokenRsp.appKey)) {
                        throw new HttpError("萤石SDK初始化失败");
                    }
                    EZOpenSDK.getInstance().setAccessToken(ezvizTokenRsp.accessToken);
                    return mDataManager.probeDeviceInfo(deviceSerial, null);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onProbed, this::onFailed));
    }

    private void onProbed(EZProbeDeviceInfoResult result) {
        BaseException exception = result.getBaseException();
        if (exception == null) {
            String model = result.getEZProbeDeviceInfo().getModel();
            saveDevice(model, model + "(" + deviceSerial + ")");
        } else if (exception.getErrorInfo().errorCode == ErrorCode.ERROR_DEVICE_OFFLINE) {
            getNavigator().dismissLoading();
            WiFiConfigActivity.setConfigDevice(deviceSerial, result.getEZProbeDeviceInfo().getModel());
            getNavigator().goToWiFiConfigActivity();
        } else {
            onFailed(new HttpError(exception.getErrorInfo().description));
        }
    }

    private void saveDevice(String modelTypeStr, String deviceName) {
        getCompositeDisposable().add(mDataManager.saveDevice(deviceSerial, validateCode, deviceOrgId, modelTypeStr, deviceName)
                .subscribe((DeviceSaveRsp deviceSaveRsp) -> {
                    mDataManager.saveLocalRecentAddDevice(deviceSaveRsp, orgFullPath.getValue());
                    getNavigator().dismissLoading();
                    msgLiveData.setValue("添加成功");
                    getNavigator().addSuccess();
                }, this::onFailed));
    }

    private void onFailed(Throwable throwable) {
        getNavigator().dismissLoading();
        msgLiveData.setValue(throwable.getMessage());
    }
}
