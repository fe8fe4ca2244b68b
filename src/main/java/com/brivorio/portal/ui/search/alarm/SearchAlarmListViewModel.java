package com.brivorio.portal.ui.search.alarm;

import androidx.lifecycle.MutableLiveData;

import com.mellera.http.HttpError;
import com.brivorio.core.alarm.data.remote.bean.MsgBean;
import com.brivorio.mobile.base.ui.base.BaseViewModel;
import com.brivorio.portal.data.DataManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Paged search of alarm messages by device name. pageNo is the page last asked for, which the
 * fragment reads to replace the list (page 1) or append to it.
 */
public class SearchAlarmListViewModel extends BaseViewModel {

    public String searchKeywords = "";

    public int pageNo = 1;

    public MutableLiveData<List<MsgBean>> alarmLiveData = new MutableLiveData<>();

    public MutableLiveData<String> errorLiveData = new MutableLiveData<>();

    private DataManager mDataManager;

    public SearchAlarmListViewModel(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    /**
     * Asks for page 1 on refresh, else for the page after the last one. A later page without
     * messages, like a failure, goes to errorLiveData; an empty page 1 is posted as the (empty) list.
     */
    public void searchAlarmList(boolean refresh) {
        if (refresh) {
            pageNo = 1;
        } else {
            pageNo++;
        }

        Disposable disposable = mDataManager.searchMsgByDeviceName(searchKeywords, pageNo)
                .subscribe(rsp -> {
                    if (rsp != null && rsp.getRows() != null && (pageNo == 1 || rsp.getRows().size() > 0)) {
                        alarmLiveData.postValue(rsp.getRows());
                    } else {
                        errorLiveData.postValue("暂无更多数据");
                    }
                }, throwable -> {
                    if (!refresh && pageNo > 1) pageNo--;
                    HttpError error = (HttpError) throwable;
                    errorLiveData.postValue(error.msg);
                });
        getCompositeDisposable().add(disposable);
    }
}
