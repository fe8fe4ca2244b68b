package com.hikvision.netsdk;

/**
 * Stand-in for the device network SDK's entry point (com.hikvision.netsdk.HCNetSDK, a jar with
 * native libraries, not served): the members the app calls. It keeps whether it was initialised and
 * the log settings it was given; setting the log before NET_DVR_Init fails as the SDK's does.
 */
public class HCNetSDK {

    private static final HCNetSDK INSTANCE = new HCNetSDK();

    private boolean initialised;
    private int logLevel;
    private String logDir;

    public static HCNetSDK getInstance() {
        return INSTANCE;
    }

    public boolean NET_DVR_Init() {
        initialised = true;
        return true;
    }

    /**
     * level 0 turns logging off, up to 3 logs everything; a null dir means the SDK's own folder.
     */
    public boolean NET_DVR_SetLogToFile(int level, String dir, boolean autoDelete) {
        if (!initialised) {
            return false;
        }
        logLevel = level;
        logDir = dir;
        return true;
    }
}
