package com.brivorio.portal.ui.search.device;

import androidx.lifecycle.MutableLiveData;

import com.mellera.http.HttpError;
import com.brivorio.core.source.data.remote.bean.DeviceSearchRsp;
import com.brivorio.mobile.base.ui.base.BaseViewModel;
import com.brivorio.portal.data.DataManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Paged search of devices by name. pageNo is the page last asked for, which the fragment reads to
 * replace the list (page 1) or append to it.
 */
public class SearchDeviceListViewModel extends BaseViewModel {

    public String searchKeywords = "";

    public int pageNo = 1;

    public MutableLiveData<List<DeviceSearchRsp>> deviceLiveData = new MutableLiveData<>();

    public MutableLiveData<String> errorLiveData = new MutableLiveData<>();

    private DataManager mDataManager;

    public SearchDeviceListViewModel(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    /**
     * Asks for page 1 on refresh, else for the page after the last one. A later page without
     * devices, like a failure, goes to errorLiveData; an empty page 1 is posted as the (empty) list.
     */
    public void searchDeviceList(boolean refresh) {
        if (refresh) {
            pageNo = 1;
        } else {
            pageNo++;
        }

        final int requestedPage = pageNo;
        Disposable disposable = mDataManager.searchDeviceByName(searchKeywords, pageNo)
                .subscribe(list -> {
                    if (list != null && (pageNo == 1 || list.size() > 0)) {
                        deviceLiveData.postValue(list);
                    } else {
                        errorLiveData.postValue("暂无更多数据");
                    }
                }, throwable -> {
                    if (!refresh && pageNo == requestedPage) {
                        pageNo--;
                    }
                    HttpError error = (HttpError) throwable;
                    errorLiveData.postValue(error.msg);
                });
        getCompositeDisposable().add(disposable);
    }
}
