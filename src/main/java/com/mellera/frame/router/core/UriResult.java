package com.mellera.frame.router.core;

/**
 * Result codes of a request, in HTTP style.
 */
public class UriResult {

    public static final int CODE_SUCCESS = 200;

    /** No route matches the request's path. */
    public static final int CODE_NOT_FOUND = 404;

    /** The route was found but starting it failed. */
    public static final int CODE_ERROR = 500;
}
