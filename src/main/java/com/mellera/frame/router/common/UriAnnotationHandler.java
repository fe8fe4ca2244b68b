package com.mellera.frame.router.common;

import android.text.TextUtils;

import com.mellera.frame.router.Router;
import com.mellera.frame.router.core.UriInterceptor;
import com.mellera.frame.router.core.UriRoute;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes matched by their exact path, filled on first use from every IUriAnnotationInit.
 */
public class UriAnnotationHandler {

    private final Map<String, UriRoute> routes = new HashMap<>();
    private boolean loaded;

    /**
     * @param scheme       "" for an in-app path; otherwise requests name "scheme://host/path"
     * @param handler      the activity's class name, its Class, or a UriHandler
     * @param exported     whether other apps may open it; this app takes no outside requests,
     *                     so it does not change the routing
     * @param interceptors run in order before the handler
     */
    public synchronized void register(String scheme, String host, String path, Object handler,
                                      boolean exported, UriInterceptor... interceptors) {
        String key = TextUtils.isEmpty(scheme) && TextUtils.isEmpty(host) ? path : scheme + "://" + host + path;
        routes.put(key, new UriRoute(handler, interceptors));
    }

    public synchronized void lazyInit() {
        if (loaded) {
            return;
        }
        loaded = true;
        for (IUriAnnotationInit init : Router.getAllServices(IUriAnnotationInit.class)) {
            init.init(this);
        }
    }

    /** The route registered for path, or null. */
    public synchronized UriRoute find(String path) {
        lazyInit();
        return routes.get(path);
    }
}
