package com.videogo.openapi;

/**
 * Stand-in for the EZ open SDK's constants (com.videogo.openapi.EZConstants; the SDK is not
 * served): the message codes (Message.what) a player sends to the Handler it is given, with the
 * SDK's error code in arg1 for failures; the Wi-Fi configuration modes.
 */
public class EZConstants {

    public static class EZRealPlayConstants {
        public static final int MSG_REALPLAY_PLAY_SUCCESS = 102;
        public static final int MSG_REALPLAY_PLAY_FAIL = 103;
        public static final int MSG_REALPLAY_VOICETALK_SUCCESS = 113;
        public static final int MSG_REALPLAY_VOICETALK_FAIL = 114;
    }

    public static class EZPlaybackConstants {
        public static final int MSG_REMOTEPLAYBACK_PLAY_FINISH = 201;
        public static final int MSG_REMOTEPLAYBACK_PLAY_SUCCESS = 205;
        public static final int MSG_REMOTEPLAYBACK_PLAY_FAIL = 206;
    }

    /**
     * Ways of sending a network to a device, bit flags that may be combined.
     */
    public static class EZWiFiConfigMode {
        public static final int EZWiFiConfigSmart = 1;
        public static final int EZWiFiConfigWave = 2;
    }
}
