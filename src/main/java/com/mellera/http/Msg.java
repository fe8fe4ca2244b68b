package com.mellera.http;

/**
 * The server envelope {code, msg, data}. GsonResponseBodyConverter returns it for Msg-typed calls
 * and puts it in HttpError.body when the code is not a success code.
 */
public class Msg<T> {
    private final String tag;
    private final String code;
    private final String msg;
    private final T data;

    /**
     * tag is free text kept with the envelope; the converter leaves it empty.
     */
    public Msg(String tag, String code, String msg, T data) {
        this.tag = tag;
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
