/*
 * Fetches the organization tree for callers of IOrganizeService through one lazily created
 * singleton. getTree returns an Observable that makes the request on a new thread and emits on the
 * Android main thread. Nothing is cached, so each subscription asks the server again.
 */
package com.brivorio.core.organization;

import com.mellera.http.MelleraHttp;
import com.brivorio.core.organization.data.remote.ApiService;
import com.brivorio.core.organization.data.remote.bean.Organize;
import com.brivorio.core.organization.intr.IOrganizeService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * The organization tree (e.g. cities and their communities).
 */
public class OrganizeService implements IOrganizeService {

    private ApiService apiService;

    private static volatile OrganizeService instance;

    private OrganizeService() {
    }

    /**
     * Double-checked locking on the volatile field: once the instance exists, calls skip the lock.
     */
    public static OrganizeService getInstance() {
        if (instance == null) {
            synchronized (OrganizeService.class) {
                if (instance == null) {
                    instance = new OrganizeService();
                }
            }
        }
        return instance;
    }

    @Override
    public Observable<List<Organize>> getTree() {
        // The Retrofit proxy is built on the first getTree call and reused by later calls.
        if (apiService == null) {
            apiService = MelleraHttp.getInstance().create(ApiService.class);
        }
        return apiService.getTree()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
