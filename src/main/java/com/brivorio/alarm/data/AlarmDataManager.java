package com.brivorio.alarm.data;

import com.mellera.http.MelleraHttp;
import com.brivorio.alarm.data.remote.ApiService;
import com.brivorio.alarm.data.remote.bean.AlarmMsgReq;
import com.brivorio.core.alarm.data.remote.bean.MsgSearchRsp;
import com.brivorio.core.source.SourceService;
import com.brivorio.core.source.data.remote.bean.MonitorBean;
import com.brivorio.mobile.base.http.EmptyRsp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 告警模块的数据管理. Requests run on io and answer on the main thread.
 */
public class AlarmDataManager {

    /**
     * Alarms a page.
     */
    public static final int PAGE_SIZE = 10;

    private static volatile AlarmDataManager instance;

    private ApiService apiService;

    private AlarmDataManager() {
    }

    public static AlarmDataManager getInstance() {
        if (instance == null) {
            synchronized (AlarmDataManager.class) {
                if (instance == null) {
                    instance = new AlarmDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Created on first use: MelleraHttp is configured by the Application.
     */
    private ApiService api() {
        if (apiService == null) {
            apiService = MelleraHttp.getInstance().create(ApiService.class);
        }
        return apiService;
    }

    /**
     * 查询告警, page pageNo (from 0) of the alarms of deviceSerials ("a,b", null for all) between
     * startTime and endTime with read state msgStatus ("0" unread, null any).
     */
    public Observable<MsgSearchRsp> searchMsg(String deviceSerials, String startTime, String endTime,
                                              String msgStatus, int pageNo) {
        AlarmMsgReq req = filter(deviceSerials, startTime, endTime);
        req.msgStatus = msgStatus;
        req.pageNo = pageNo;
        req.pageSize = PAGE_SIZE;
        return onMain(api().searchMsg(req));
    }

    /**
     * 设置告警已读
     */
    public Observable<EmptyRsp> setMsgRead(List<String> ids) {
        AlarmMsgReq req = new AlarmMsgReq();
        req.ids = ids;
        return onMain(api().setMsgRead(req));
    }

    /**
     * 全部已读: every alarm of deviceSerials between startTime and endTime, loaded or not.
     */
    public Observable<EmptyRsp> setAllRead(String deviceSerials, String startTime, String endTime) {
        return onMain(api().setMsgRead(filter(deviceSerials, startTime, endTime)));
    }

    /**
     * 删除告警
     */
    public Observable<EmptyRsp> deleteMsg(List<String> ids) {
        AlarmMsgReq req = new AlarmMsgReq();
        req.ids = ids;
        return onMain(api().deleteMsg(req));
    }

    /**
     * Every camera of the user's project (all pages of core's camera search), the devices alarms
     * can be filtered by.
     */
    public Observable<List<MonitorBean>> getMonitors() {
        return monitorsFrom(1, new ArrayList<>());
    }

    private Observable<List<MonitorBean>> monitorsFrom(int pageNo, List<MonitorBean> monitors) {
        return SourceService.getInstance().searchMonitorByName("", pageNo).flatMap(rsp -> {
            monitors.addAll(rsp.list);
            return pageNo >= rsp.totalPage ? Observable.just(monitors) : monitorsFrom(pageNo + 1, monitors);
        });
    }

    private static AlarmMsgReq filter(String deviceSerials, String startTime, String endTime) {
        AlarmMsgReq req = new AlarmMsgReq();
        req.deviceSerials = deviceSerials;
        req.startTime = startTime;
        req.endTime = endTime;
        return req;
    }

    private static <T> Observable<T> onMain(Observable<T> request) {
        return request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
