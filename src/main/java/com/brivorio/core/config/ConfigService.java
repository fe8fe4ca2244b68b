/*
 * Serves the app's configuration from the server: the H5 address, the per-app configuration list
 * and the settings entries of menus. Each comes as an Observable that runs the request on a new
 * thread and delivers on the Android main thread. One singleton holds the MelleraHttp-built
 * ApiService, created on first use. requestAppConfigList stores the fetched list as JSON in shared
 * preferences, and getPushType and getSwitchProjectUrl search that stored JSON, so they see only
 * what the last successful fetch saved.
 */
package com.brivorio.core.config;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.reflect.TypeToken;
import com.mellera.http.MelleraHttp;
import com.brivorio.core.config.bean.AppConfig;
import com.brivorio.core.config.bean.MenuConfig;
import com.brivorio.core.config.data.remote.ApiService;
import com.brivorio.core.config.data.remote.bean.AppConfigReq;
import com.brivorio.core.config.data.remote.bean.MenuConfigReq;
import com.brivorio.core.config.data.remote.bean.WebAppUrlRsp;
import com.brivorio.core.config.intr.IConfigService;
import com.brivorio.core.menu.bean.Menu;
import com.brivorio.core.utils.Constants;
import com.brivorio.core.utils.MetaDataConstant;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's configuration. requestAppConfigList caches the configurations (SP_CORE_CACHE
 * "_APP_CONFIG_LIST"); getPushType and getSwitchProjectUrl read that cache, so they give their
 * defaults until a first list has been fetched.
 */
public class ConfigService implements IConfigService {

    private ApiService apiService;

    /**
     * volatile so that the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile ConfigService instance;

    private ConfigService() {
    }

    /**
     * The unlocked first test skips the lock once the instance exists; the second test inside the
     * lock stops two threads that both saw null from each building one.
     */
    public static ConfigService getInstance() {
        if (instance == null) {
            synchronized (ConfigService.class) {
                if (instance == null) {
                    instance = new ConfigService();
                }
            }
        }
        return instance;
    }

    private ApiService getApiService() {
        if (apiService == null) {
            apiService = MelleraHttp.getInstance().create(ApiService.class);
        }
        return apiService;
    }

    /**
     * 获取H5地址
     */
    public Observable<WebAppUrlRsp> getWebAppUrl() {
        return getApiService().getWebAppUrl(new AppConfigReq(MetaDataConstant.getProductCode(), MetaDataConstant.getAppCode()))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取应用配置列表, and caches it.
     */
    public Observable<List<AppConfig>> requestAppConfigList() {
        return getApiService().getAppConfigList(new AppConfigReq(MetaDataConstant.getProductCode(), MetaDataConstant.getAppCode()))
                .map(appConfigs -> {
                    // This runs inside map, before observeOn, so the JSON is stored before any
                    // subscriber sees the list. Each fetch replaces the stored value whole; a
                    // failed request never reaches map and leaves the earlier cache in place.
                    SPUtils.getInstance(Constants.CORE_SP_CACHE_KEY, 0).put(Constants.CORE_SP_KEY_APP_CONFIG_LIST, GsonUtils.toJson(appConfigs));
                    return appConfigs;
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The push channel of the app: "getui" or "umeng", umeng (the channel started with the app)
     * unless the configuration names another.
     */
    public String getPushType(String appCode, String productCode) {
        AppConfig appConfig = getAppConfig(appCode, productCode);
        // Example: no cached entry, or one whose pushType is null or "", gives
        // Constants.PushType.UMENG; an entry with pushType "getui" gives "getui".
        return appConfig == null || TextUtils.isEmpty(appConfig.pushType) ? Constants.PushType.UMENG : appConfig.pushType;
    }

    /**
     * The H5 page that switches the project, or "".
     */
    public String getSwitchProjectUrl(String appCode, String productCode) {
        AppConfig appConfig = getAppConfig(appCode, productCode);
        return appConfig == null || appConfig.switchProjectUrl == null ? "" : appConfig.switchProjectUrl;
    }

    @Override
    public Observable<List<MenuConfig>> getMenuConfigList(List<Menu> menuList) {
        // Only the menu ids are sent, so menuList must be non-null; an empty list sends an empty
        // id list.
        List<String> menuIds = new ArrayList<>();
        for (Menu menu : menuList) {
            menuIds.add(menu.getMenuId());
        }
        return getApiService().getMenuConfigList(new MenuConfigReq(MetaDataConstant.getProductCode(), MetaDataConstant.getAppCode(), menuIds))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private AppConfig getAppConfig(String appCode, String productCode) {
        // With nothing cached, the default "[]" parses to an empty list, the loop finds nothing
        // and the method returns null.
        List<AppConfig> appConfigs = GsonUtils.fromJson(SPUtils.getInstance(Constants.CORE_SP_CACHE_KEY, 0)
                .getString(Constants.CORE_SP_KEY_APP_CONFIG_LIST, "[]"), new TypeToken<List<AppConfig>>() {
        }.getType());
        for (AppConfig appConfig : appConfigs) {
            // A null appCode or productCode never matches; both codes must equal the entry's, and
            // the first match in stored order wins.
            if (appCode != null && appCode.equals(appConfig.appCode)
                    && productCode != null && productCode.equals(appConfig.productCode)) {
                return appConfig;
            }
        }
        return null;
    }
}
