package com.mellera.frame.router.regex;

import com.mellera.frame.router.Router;
import com.mellera.frame.router.core.UriInterceptor;
import com.mellera.frame.router.core.UriRoute;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Routes matched by a regular expression over the whole path, tried by priority, higher first
 * (equal priorities in the order registered). Filled on first use from every
 * IRegexAnnotationInit.
 */
public class RegexAnnotationHandler {

    private final List<RegexRoute> routes = new ArrayList<>();
    private boolean loaded;

    /**
     * @param handler  the activity's class name, its Class, or a UriHandler
     * @param exported whether other apps may open it; this app takes no outside requests, so it
     *                 does not change the routing
     */
    public synchronized void register(String regex, Object handler, boolean exported, int priority,
                                      UriInterceptor... interceptors) {
        routes.add(new RegexRoute(Pattern.compile(regex), priority, new UriRoute(handler, interceptors)));
        routes.sort((a, b) -> Integer.compare(b.priority, a.priority));
    }

    public synchronized void lazyInit() {
        if (loaded) {
            return;
        }
        loaded = true;
        for (IRegexAnnotationInit init : Router.getAllServices(IRegexAnnotationInit.class)) {
            init.init(this);
        }
    }

    /** The first route, by priority, whose regex matches the whole path, or null. */
    public synchronized UriRoute find(String path) {
        lazyInit();
        for (RegexRoute route : routes) {
            if (route.pattern.matcher(path).matches()) {
                return route.route;
            }
        }
        return null;
    }

    private static class RegexRoute {

        final Pattern pattern;
        final int priority;
        final UriRoute route;

        RegexRoute(Pattern pattern, int priority, UriRoute route) {
            this.pattern = pattern;
            this.priority = priority;
            this.route = route;
        }
    }
}
