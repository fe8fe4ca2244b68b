/*
 * A Result with code 0; built without an argument, its data is empty text.
 */
package com.common.hatom.bean;

public class SuccessResult extends Result {

    public SuccessResult() {
        this("");
    }

    public SuccessResult(String data) {
        super(0, data);
    }
}
