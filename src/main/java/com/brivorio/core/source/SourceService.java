/*
 * Gives other modules paged name searches over devices and cameras through one lazily created
 * instance. Each call builds a SearchByNameReq from the caller's name and page number plus the
 * fixed PAGE_SIZE, and sends it through the Retrofit ApiService made on first use. The returned
 * Observable subscribes on a new thread and delivers its result on the Android main thread, so
 * callers may touch views in their observers.
 */
package com.brivorio.core.source;

import com.mellera.http.MelleraHttp;
import com.brivorio.core.source.data.remote.ApiService;
import com.brivorio.core.source.data.remote.bean.DeviceSearchRsp;
import com.brivorio.core.source.data.remote.bean.MonitorSearchRsp;
import com.brivorio.core.source.data.remote.bean.SearchByNameReq;
import com.brivorio.core.source.intr.ISourceService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Searches the user's devices and cameras, PAGE_SIZE a page.
 */
public class SourceService implements ISourceService {

    public static final int PAGE_SIZE = 20;

    private ApiService apiService;

    private static volatile SourceService instance;

    private SourceService() {
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock keeps two threads from each creating one.
     */
    public static SourceService getInstance() {
        if (instance == null) {
            synchronized (SourceService.class) {
                if (instance == null) {
                    instance = new SourceService();
                }
            }
        }
        return instance;
    }

    /**
     * Creates the Retrofit proxy on the first search and reuses it for every later one.
     */
    private ApiService getApiService() {
        if (apiService == null) {
            apiService = MelleraHttp.getInstance().create(ApiService.class);
        }
        return apiService;
    }

    @Override
    public Observable<List<DeviceSearchRsp>> searchDeviceByName(String name, int pageNo) {
        // Page 1 with PAGE_SIZE 20 asks for matches 1 to 20, page 2 for 21 to 40; the answer is a
        // bare list with no page count.
        return getApiService().searchDeviceByName(new SearchByNameReq(name, pageNo, PAGE_SIZE))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<MonitorSearchRsp> searchMonitorByName(String name, int pageNo) {
        // Unlike the device search, the answer carries pageNo and totalPage, which let a caller
        // tell whether more pages remain.
        return getApiService().searchMonitorByName(new SearchByNameReq(name, pageNo, PAGE_SIZE))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
