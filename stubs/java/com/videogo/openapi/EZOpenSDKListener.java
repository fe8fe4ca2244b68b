package com.videogo.openapi;

/**
 * Stand-in for the EZ open SDK's listener holder (com.videogo.openapi.EZOpenSDKListener; the SDK is
 * not served): the callback types the app uses.
 */
public class EZOpenSDKListener {

    /**
     * Told when a player has finished writing a stream to a local file (onSuccess with its path),
     * or could not.
     */
    public interface EZStreamDownloadCallback {
        void onSuccess(String filePath);

        void onError(EZStreamDownloadError error);
    }

    public enum EZStreamDownloadError {
        ERROR_EZSTREAM_DOWNLOAD_FAILED,
        ERROR_EZSTREAM_DOWNLOAD_STOPPED
    }

    /**
     * Told when the device that smart (or sound wave) configuration sent a network to has joined
     * it and is online.
     */
    public interface EZStartConfigWifiCallback {
        void onSuccess(String deviceSerial);
    }
}
