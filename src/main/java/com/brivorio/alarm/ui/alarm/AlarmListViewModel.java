/*
 * Holds the data for the alarm list, the alarm detail pages and the alarm card. Each public method
 * starts one AlarmDataManager request and adds its subscription to the base class's
 * CompositeDisposable. Results go out in one of four ways: a page of alarms to alarmsLiveData, the
 * camera list to monitorsLiveData, mark-all-read and delete completion to editDoneLiveData, and a
 * single read mark to the navigator's setReadedSuccess. Every failure shows the throwable's
 * message through showToast, and a failed page load calls getPageDataFailed first.
 */
package com.brivorio.alarm.ui.alarm;

import androidx.lifecycle.MutableLiveData;

import com.brivorio.alarm.data.AlarmDataManager;
import com.brivorio.core.alarm.data.remote.bean.MsgSearchRsp;
import com.brivorio.core.source.data.remote.bean.MonitorBean;
import com.brivorio.mobile.base.ui.base.BaseViewModel;

import java.util.Collections;
import java.util.List;

/**
 * Data of the alarm list, the alarm detail pages and the alarm card: pages of alarms, read marks,
 * deletion and the cameras to filter by. Failures go to the navigator.
 */
public class AlarmListViewModel extends BaseViewModel<AlarmListNavigator> {
    /**
     * Every request goes through this manager. Because results use setValue, its observables must
     * deliver on the main thread.
     */
    private final AlarmDataManager mDataManager;

    public MutableLiveData<MsgSearchRsp> alarmsLiveData = new MutableLiveData<>();//一页告警
    public MutableLiveData<List<MonitorBean>> monitorsLiveData = new MutableLiveData<>();//可筛选的设备
    /**
     * Only true is ever posted, by both setAllRead and deleteMsg, so an observer cannot tell which
     * edit finished.
     */
    public MutableLiveData<Boolean> editDoneLiveData = new MutableLiveData<>();//全部已读或删除完成

    public AlarmListViewModel(AlarmDataManager dataManager) {
        mDataManager = dataManager;
    }

    /**
     * 查询告警, page pageNo (from 0).
     */
    public void searchMsg(String deviceSerials, String startTime, String endTime, String msgStatus, int pageNo) {
        // The UI is told about a failed page before the toast, so it can settle its empty view.
        getCompositeDisposable().add(mDataManager.searchMsg(deviceSerials, startTime, endTime, msgStatus, pageNo)
                .subscribe(alarmsLiveData::setValue, throwable -> {
                    getNavigator().getPageDataFailed();
                    getNavigator().showToast(throwable.getMessage());
                }));
    }

    /**
     * 设置已读
     */
    public void setMsgRead(String id) {
        // The single id is wrapped in a one-element list, and the success callback reports the
        // captured id, not anything from the response.
        getCompositeDisposable().add(mDataManager.setMsgRead(Collections.singletonList(id))
                .subscribe(rsp -> getNavigator().setReadedSuccess(id),
                        throwable -> getNavigator().showToast(throwable.getMessage())));
    }

    /**
     * 全部已读 of the alarms the list's filter matches.
     */
    public void setAllRead(String deviceSerials, String startTime, String endTime) {
        // Success carries no per-alarm ids; observers learn only that the whole filtered set was
        // handled.
        getCompositeDisposable().add(mDataManager.setAllRead(deviceSerials, startTime, endTime)
                .subscribe(rsp -> editDoneLiveData.setValue(true),
                        throwable -> getNavigator().showToast(throwable.getMessage())));
    }

    /**
     * 删除 the chosen alarms.
     */
    public void deleteMsg(List<String> ids) {
        getCompositeDisposable().add(mDataManager.deleteMsg(ids)
                .subscribe(rsp -> editDoneLiveData.setValue(true),
                        throwable -> getNavigator().showToast(throwable.getMessage())));
    }

    /**
     * The cameras offered as list filters arrive through monitorsLiveData.
     */
    public void getMonitors() {
        getCompositeDisposable().add(mDataManager.getMonitors()
                .subscribe(monitorsLiveData::setValue,
                        throwable -> getNavigator().showToast(throwable.getMessage())));
    }
}
