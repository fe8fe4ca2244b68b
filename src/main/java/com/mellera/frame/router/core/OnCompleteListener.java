package com.mellera.frame.router.core;

/**
 * Told how a request ended. The codes are those of UriResult.
 */
public interface OnCompleteListener {

    void onSuccess(UriRequest request);

    void onError(UriRequest request, int resultCode);
}
