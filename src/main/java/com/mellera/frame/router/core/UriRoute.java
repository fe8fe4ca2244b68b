package com.mellera.frame.router.core;

/**
 * One registered route: its target (activity class name, activity Class or UriHandler) and the
 * interceptors that run before it, in order.
 */
public class UriRoute {

    private final Object handler;
    private final UriInterceptor[] interceptors;

    public UriRoute(Object handler, UriInterceptor[] interceptors) {
        this.handler = handler;
        this.interceptors = interceptors;
    }

    public Object getHandler() {
        return handler;
    }

    public UriInterceptor[] getInterceptors() {
        return interceptors;
    }
}
