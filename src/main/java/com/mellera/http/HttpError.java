package com.mellera.http;

import java.io.IOException;

/**
 * A failed request. An IOException, so a Retrofit converter may throw it and Retrofit hands it on
 * to the caller unchanged. body holds what came with the failure: a Msg for a server error code,
 * the raw text for an unparsable body, the cause for a network failure, or null.
 */
public class HttpError extends IOException {
    public final String msg;
    public final Object body;

    public HttpError(String msg) {
        this(msg, null);
    }

    public HttpError(String msg, Object body) {
        super(msg);
        this.msg = msg;
        this.body = body;
    }
}
