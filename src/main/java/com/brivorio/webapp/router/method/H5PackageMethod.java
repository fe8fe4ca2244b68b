package com.brivorio.webapp.router.method;

import android.content.Context;
import android.widget.ImageView;

import com.blankj.utilcode.util.Utils;
import com.common.hatom.Mellera;
import com.common.hatom.bean.RouteConfig;
import com.mellera.frame.router.method.Func2;
import com.mellera.imageloader.loader.MelleraImageLoader;
import com.brivorio.webapp.bean.H5Menu;
import com.brivorio.webapp.utils.unpack.H5ResourceManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * "/webapp/unzipH5": the H5 packages bundled as assets (webapp_*.zip) and their pages. Each
 * operation unpacks the packages first if this app version has not yet (H5ResourceManager keeps
 * the result), works on io and answers on the main thread:
 * <ul>
 * <li>"unzip": emits every web app's menu, after registering the apps' page routes
 * (pageRouter.json in each app's folder) and the loader of their images with the container;</li>
 * <li>"getPortalUrl", path: the address of that page of the first web app (the portal);</li>
 * <li>"getUserTermsUrl" / "getPrivacyPolicyUrl": its service terms / privacy policy page.</li>
 * </ul>
 * An unknown operation, or a failed unpack, ends in an error.
 */
public class H5PackageMethod implements Func2<String, String, Observable<?>> {
    public static final String PAGE_ROUTER = "pageRouter.json";
    private static final String USER_TERMS_PAGE = "/user_terms.html";
    private static final String PRIVACY_POLICY_PAGE = "/privacy_policy.html";
    private static final String WEBAPP_PREFIX = "webapp_";

    @Override
    public Observable<?> call(final String operation, final String arg) {
        Observable<?> observable;
        switch (operation) {
            case "unzip":
                observable = Observable.defer(() -> {
                    List<H5Menu> h5Menus = h5Menus();
                    registerWebApps(h5Menus);
                    return Observable.fromIterable(h5Menus);
                });
                break;
            case "getPortalUrl":
                observable = Observable.fromCallable(() -> h5Menus().get(0).getPageUrl(arg));
                break;
            case "getUserTermsUrl":
                observable = Observable.fromCallable(() -> h5Menus().get(0).getPageUrl(USER_TERMS_PAGE));
                break;
            case "getPrivacyPolicyUrl":
                observable = Observable.fromCallable(() -> h5Menus().get(0).getPageUrl(PRIVACY_POLICY_PAGE));
                break;
            default:
                observable = Observable.error(new IllegalArgumentException("unknown operation " + operation));
        }
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The menus of this app version's unpacked packages, unpacking them first if needed.
     */
    private static synchronized List<H5Menu> h5Menus() throws Exception {
        H5ResourceManager manager = new H5ResourceManager(Utils.getApp());
        List<H5Menu> h5Menus = manager.getH5Resources();
        if (h5Menus == null || h5Menus.isEmpty()) {
            h5Menus = manager.unzipH5Resource();
            manager.saveH5Resources(h5Menus);
        }
        if (h5Menus.isEmpty()) {
            throw new IOException("未找到前端组件包");
        }
        return h5Menus;
    }

    /**
     * Each app's pages are "file://" + its folder + the route's path; pages name the app by its
     * folder name without "webapp_" (targets "html:&lt;app&gt;:///page.html").
     */
    private static void registerWebApps(List<H5Menu> h5Menus) {
        List<RouteConfig> configs = new ArrayList<>();
        for (H5Menu h5Menu : h5Menus) {
            File dir = new File(h5Menu.getLocalPath());
            configs.add(new RouteConfig("file://" + dir.getAbsolutePath(),
                    new File(dir, PAGE_ROUTER).getAbsolutePath(),
                    dir.getName().substring(WEBAPP_PREFIX.length())));
        }
        Mellera.setImageLoader(new Mellera.ImageLoader() {
            @Override
            public void loadImage(Context context, String imageUrl, ImageView imageView) {
                MelleraImageLoader.with(context).load(imageUrl).into(imageView);
            }
        });
        Mellera.registerRoutes(configs);
    }
}
