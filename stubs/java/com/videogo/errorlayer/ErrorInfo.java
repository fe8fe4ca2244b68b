package com.videogo.errorlayer;

/**
 * Stand-in for the EZ open SDK's error description (com.videogo.errorlayer.ErrorInfo; the SDK is
 * not served): the code the app reads and a text for its logs.
 */
public class ErrorInfo {

    public int errorCode;
    public String description;

    public ErrorInfo(int errorCode, String description) {
        this.errorCode = errorCode;
        this.description = description;
    }

    @Override
    public String toString() {
        return "ErrorInfo{errorCode=" + errorCode + ", description='" + description + "'}";
    }
}
