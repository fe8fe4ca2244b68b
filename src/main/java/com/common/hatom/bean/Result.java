package com.common.hatom.bean;

/**
 * A plugin's answer to the page, sent as JSON {code, data}: code 0 for success, -1 for failure,
 * data the result or the reason.
 */
public class Result {
    private int code;
    private String data;

    public Result(int code, String data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
