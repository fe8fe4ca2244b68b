/*
 * Searches alarm messages by device name through a lazily created singleton. Each call builds a
 * SearchByNameReq from the name, the page number and SourceService.PAGE_SIZE, and posts it through
 * the Retrofit ApiService. The request runs on a new thread and its result is delivered on the
 * Android main thread.
 */
package com.brivorio.core.alarm;

import com.mellera.http.MelleraHttp;
import com.brivorio.core.alarm.data.remote.ApiService;
import com.brivorio.core.alarm.data.remote.bean.MsgSearchRsp;
import com.brivorio.core.alarm.intr.IAlarmService;
import com.brivorio.core.source.SourceService;
import com.brivorio.core.source.data.remote.bean.SearchByNameReq;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Searches the alarm messages of the user's devices, SourceService.PAGE_SIZE a page.
 */
public class AlarmService implements IAlarmService {

    /**
     * This is created on the first search rather than in the constructor, and is then reused.
     */
    private ApiService apiService;

    /**
     * It is volatile so that the double-checked locking in getInstance publishes a fully built
     * instance.
     */
    private static volatile AlarmService instance;

    private AlarmService() {
    }

    public static AlarmService getInstance() {
        if (instance == null) {
            synchronized (AlarmService.class) {
                // The second check stops two threads that both saw null from each making an
                // instance.
                if (instance == null) {
                    instance = new AlarmService();
                }
            }
        }
        return instance;
    }

    @Override
    public Observable<MsgSearchRsp> searchMsgByDeviceName(String deviceName, int pageNo) {
        if (apiService == null) {
            apiService = MelleraHttp.getInstance().create(ApiService.class);
        }
        // Each subscription starts its own thread, and observers receive the page on the main
        // thread.
        return apiService.searchMsgByDeviceName(new SearchByNameReq(deviceName, pageNo, SourceService.PAGE_SIZE))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
