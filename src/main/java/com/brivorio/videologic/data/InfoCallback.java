package com.brivorio.videologic.data;

/**
 * Result of a remote data request: exactly one of the two methods runs, on the main thread.
 */
public interface InfoCallback<T> {
    void onSuccess(T data);

    /**
     * @param errorCode the server's code, or 63963143 for a failure without one
     * @param errorMsg  the server's message or the failure's
     */
    void onError(int errorCode, String errorMsg);
}
