package com.mellera.frame.router.core;

/**
 * A route target that handles requests itself instead of naming an activity.
 */
public abstract class UriHandler {

    /**
     * @return UriResult.CODE_SUCCESS, or an error code, reported to the request's listeners
     */
    public abstract int handle(UriRequest request);
}
