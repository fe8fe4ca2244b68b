package com.mellera.frame.router.core;

/**
 * Given to an interceptor; onNext lets the request go on.
 */
public interface UriCallback {

    void onNext();
}
