/*
 * Sets up process-wide libraries when the application starts and passes lifecycle callbacks on to
 * every IAppLifecycleService the Router finds. onCreate configures HTTP, utilities, image loading
 * and crash reporting, then lets the services run, then installs the app-wide default
 * pull-to-refresh header. The service list is looked up lazily and cached in a field. Each
 * callback (onCreate, onLowMemory, onTerminate, onTrimMemory, onConfigurationChanged) first fills
 * the list if it is still null, then forwards the same arguments to each service in list order.
 */
package com.brivorio.mobile;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.mellera.frame.router.Router;
import com.mellera.http.MelleraHttp;
import com.mellera.http.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.mellera.imageloader.loader.MelleraImageLoader;
import com.brivorio.core.user.data.remote.AuthInterceptor;
import com.brivorio.mobile.base.BaseApplication;
import com.brivorio.mobile.base.http.GsonConverterFactory;
import com.brivorio.mobile.base.router.IAppLifecycleService;
import com.brivorio.mobile.base.ui.view.WaterDropHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

public class AppApplication extends BaseApplication {
    /**
     * Cached result of Router.getAllServices. It is null until the first lifecycle callback needs
     * it, and every later callback reuses it.
     */
    private List<IAppLifecycleService> services;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Called after super.attachBaseContext because MultiDex needs the base context attached.
        // It lets classes outside the primary dex load before onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // initHttp runs before initUtils so that MelleraHttp is configured before its Gson is handed
        // to GsonUtils.
        initHttp();
        initUtils();
        initImageLoader();
        initBugly();

        // Services are resolved after the init calls above, so each service's onCreate can rely on
        // HTTP, utilities, the image loader and crash reporting already being set up.
        if (services == null) {
            services = Router.getAllServices(IAppLifecycleService.class);
        }
        for (IAppLifecycleService service : services) {
            service.onCreate();
        }

        // The creator lambda ignores its context argument and builds the header with the
        // application context from getContext().
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context1, layout) -> new WaterDropHeader(AppApplication.this.getContext()));
    }

    private void initBugly() {
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    private void initUtils() {
        Utils.init(this);
        // GsonUtils is handed the Gson that MelleraHttp returns, so utility code and network code
        // parse JSON with the same settings.
        GsonUtils.setGsonDelegate(MelleraHttp.getInstance().getGson());
    }

    /**
     * The base URL comes from the manifest meta-data key "baseUrl". If the package lookup fails,
     * MelleraHttp is not configured and only a stack trace is printed.
     */
    private void initHttp() {
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (info != null) {
                String baseUrl = info.metaData.getString("baseUrl");
                Log.e("Application", "baseUrl:" + baseUrl);
                // The builder registers a Gson converter, an RxJava2 call adapter and
                // AuthInterceptor, then config() is called to apply them.
                new MelleraHttp.Config()
                        .baseUrl(baseUrl)
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .addInterceptor(new AuthInterceptor())
                        .config();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (services == null) {
            services = Router.getAllServices(IAppLifecycleService.class);
        }
        for (IAppLifecycleService service : services) {
            service.onLowMemory();
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (services == null) {
            services = Router.getAllServices(IAppLifecycleService.class);
        }
        for (IAppLifecycleService service : services) {
            service.onTerminate();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (services == null) {
            services = Router.getAllServices(IAppLifecycleService.class);
        }
        for (IAppLifecycleService service : services) {
            service.onTrimMemory(level);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (services == null) {
            services = Router.getAllServices(IAppLifecycleService.class);
        }
        for (IAppLifecycleService service : services) {
            service.onConfigurationChanged(newConfig);
        }
    }

    private void initImageLoader() {
        MelleraImageLoader.init(this);
    }

    /**
     * Returns the instance held by BaseApplication, typed as a Context.
     */
    public static Context getContext() {
        return BaseApplication.getInstance();
    }

}
