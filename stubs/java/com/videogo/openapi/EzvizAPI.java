package com.videogo.openapi;

/**
 * Stand-in for the EZ open SDK's lower-level API (com.videogo.openapi.EzvizAPI; the SDK is not
 * served): the member the app calls, a player made by the current EZOpenSDK instance.
 */
public class EzvizAPI {

    private static final EzvizAPI INSTANCE = new EzvizAPI();

    public static EzvizAPI getInstance() {
        return INSTANCE;
    }

    /**
     * A player for the camera, or null before EZOpenSDK.initLib. The stream type (1 main, 2 sub,
     * 65534 talk only) changes nothing in the stand-in's frames, which follow the camera's video
     * level.
     */
    public EZPlayer createPlayerWithDeviceSerial(String deviceSerial, int streamType, int cameraNo) {
        EZOpenSDK sdk = EZOpenSDK.getInstance();
        return sdk == null ? null : sdk.createPlayer(deviceSerial, cameraNo);
    }
}
