package com.common.hatom.jsbridge;

/**
 * Takes the answer to one bridge call.
 */
public interface CallBackFunction {

    void onCallBack(String data);
}
