package com.brivorio.device.ui.dynamicmsg;

import androidx.lifecycle.MutableLiveData;

import com.brivorio.device.data.DeviceDataManager;
import com.brivorio.device.data.local.db.add.RecentAddDevice;
import com.brivorio.mobile.base.ui.base.BaseViewModel;

import java.util.List;

/**
 * Data of the home page's recently-added card: the local table's devices, newest first. An empty
 * table (reported as an error) gives null.
 */
public class DeviceListViewModel extends BaseViewModel {
    private DeviceDataManager mDataManager;

    public MutableLiveData<List<RecentAddDevice>> deviceLiveData = new MutableLiveData<>();

    public DeviceListViewModel(DeviceDataManager dataManager) {
        mDataManager = dataManager;
    }

    public void getLocalData() {
        getCompositeDisposable().add(mDataManager.getLocalRecentAddDevice()
                .subscribe(deviceLiveData::setValue, throwable -> deviceLiveData.setValue(null)));
    }
}
