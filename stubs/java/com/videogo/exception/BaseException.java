package com.videogo.exception;

import com.videogo.errorlayer.ErrorInfo;

/**
 * Stand-in for the EZ open SDK's checked exception (com.videogo.exception.BaseException; the SDK is
 * not served): thrown by the SDK's blocking calls, carrying the SDK's error code in its ErrorInfo.
 */
public class BaseException extends Exception {

    private final ErrorInfo errorInfo;

    public BaseException(String message, int errorCode) {
        super(message + " (" + errorCode + ")");
        errorInfo = new ErrorInfo(errorCode, message);
    }

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }
}
