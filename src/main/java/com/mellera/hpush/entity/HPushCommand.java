package com.mellera.hpush.entity;

import java.io.Serializable;

/**
 * The result of a command sent to the push channel: registering the device (result is the
 * token), binding or unbinding an alias (result is the alias).
 */
public class HPushCommand implements Serializable {
    public static final int TYPE_REGISTER = 1;
    public static final int TYPE_BIND_ALIAS = 2;
    public static final int TYPE_UNBIND_ALIAS = 3;

    public static final int RESULT_OK = 0;

    private final int type;
    private final int resultCode;
    private final String result;

    public HPushCommand(int type, int resultCode, String result) {
        this.type = type;
        this.resultCode = resultCode;
        this.result = result;
    }

    public int getType() {
        return type;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResult() {
        return result;
    }
}
