/*
 * Asks the server for the latest release of an app, named by product and app code, through one
 * lazily created instance. The request reuses the config module's AppConfigReq as its body. The
 * answer runs on a new thread and is observed on the Android main thread.
 */
package com.brivorio.core.version;

import com.mellera.http.MelleraHttp;
import com.brivorio.core.config.data.remote.bean.AppConfigReq;
import com.brivorio.core.version.data.remote.ApiService;
import com.brivorio.core.version.data.remote.bean.VersionRsp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 版本检查
 */
public class VersionService {

    private ApiService apiService;

    private static volatile VersionService instance;

    private VersionService() {
    }

    /**
     * Double-checked locking on the volatile field, as in SourceService.
     */
    public static VersionService getInstance() {
        if (instance == null) {
            synchronized (VersionService.class) {
                if (instance == null) {
                    instance = new VersionService();
                }
            }
        }
        return instance;
    }

    /**
     * The latest release of the given app.
     */
    public Observable<VersionRsp> getAppVersion(String productCode, String appCode) {
        // The Retrofit proxy is made on the first version check and kept for later ones.
        if (apiService == null) {
            apiService = MelleraHttp.getInstance().create(ApiService.class);
        }
        return apiService.getAppVersion(new AppConfigReq(productCode, appCode))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
