package com.mellera.frame.router.core;

/**
 * Runs before a route's handler. It calls callback.onNext() (now or later) to let the request go
 * on; not calling it stops the request, with no completion reported.
 */
public interface UriInterceptor {

    void intercept(UriRequest request, UriCallback callback);
}
