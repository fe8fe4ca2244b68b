package com.videogo.openapi;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.videogo.exception.BaseException;
import com.videogo.exception.ErrorCode;
import com.videogo.openapi.bean.EZAccessToken;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.openapi.bean.EZProbeDeviceInfo;
import com.videogo.openapi.bean.EZProbeDeviceInfoResult;
import com.videogo.wificonfig.APWifiConfig;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the EZ open SDK's entry point (com.videogo.openapi.EZOpenSDK; the SDK and its native
 * libraries are not served): the members the app calls. There is an instance once initLib has run
 * (none again after finiLib); it keeps the access token it is given, the video level set per camera,
 * creates the players (EZPlayer) and searches recordings in its own record data: the JSON file named
 * by the system property ezviz.records, stubs/records.json by default (relative to the working
 * directory, the project's base dir). Each record there is {deviceSerial, channelNo, location
 * ("device" or "cloud"), type, start, stop}; start and stop as "yyyy-MM-dd HH:mm:ss" give one
 * recording, as "HH:mm:ss" a recording on every day. Calls that need the cloud fail with
 * ERROR_ACCESS_TOKEN while no token is set. The devices the cloud knows, for probing and Wi-Fi
 * configuration, and the Wi-Fi networks around them are those of the JSON file named by the system
 * property ezviz.devices, stubs/devices.json by default: {devices: [{deviceSerial, model, online}],
 * networks: [{ssid, password}]}; a device brought online by configuration stays so for this instance.
 */
public class EZOpenSDK {

    /**
     * A serial, channel, time or level the SDK cannot use.
     */
    static final int ERROR_PARAMETER = 10001;
    /**
     * No access token (never set, or cleared with an empty one).
     */
    static final int ERROR_ACCESS_TOKEN = 10002;
    /**
     * A player asked to play without a surface to draw on.
     */
    static final int ERROR_NO_SURFACE = 400003;
    /**
     * Nothing recorded in the span a playback or seek asks for.
     */
    static final int ERROR_NO_RECORD = 400904;
    /**
     * How long a device takes to join a network and come online once it has the network's name
     * and password.
     */
    static final long WIFI_JOIN_MS = 5000;

    private static final String TAG = "EZOpenSDK";

    private static EZOpenSDK instance;
    private static boolean showLog;

    private final String appKey;
    private EZAccessToken accessToken;
    private final Map<String, Integer> videoLevels = new HashMap<>();
    private JsonArray records;
    private JsonObject devices;
    private final Handler wifiHandler = new Handler(Looper.getMainLooper());
    private Runnable smartConfig;
    private Runnable apConfig;

    private EZOpenSDK(String appKey) {
        this.appKey = appKey;
    }

    /**
     * Creates the instance for appKey; a second call with the same key keeps the instance and its
     * token, another key starts a new one.
     */
    public static boolean initLib(Application application, String appKey) {
        if (application == null || TextUtils.isEmpty(appKey)) {
            return false;
        }
        if (instance == null || !appKey.equals(instance.appKey)) {
            instance = new EZOpenSDK(appKey);
        }
        return true;
    }

    public static void showSDKLog(boolean show) {
        showLog = show;
    }

    public static void finiLib() {
        instance = null;
    }

    /**
     * The instance, or null before initLib.
     */
    public static EZOpenSDK getInstance() {
        return instance;
    }

    /**
     * An empty or null token leaves the SDK without one.
     */
    public void setAccessToken(String token) {
        accessToken = TextUtils.isEmpty(token) ? null : new EZAccessToken(token);
        log("access token " + (accessToken == null ? "cleared" : "set"));
    }

    public EZAccessToken getEZAccessToken() {
        return accessToken;
    }

    public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
        return new EZPlayer(this, deviceSerial, cameraNo);
    }

    public void releasePlayer(EZPlayer player) {
        if (player != null) {
            player.release();
        }
    }

    /**
     * Sets the stream quality a camera's players get: 0 fluent, 1 balanced, 2 HD, 3 super clear.
     */
    public boolean setVideoLevel(String deviceSerial, int cameraNo, int videoLevel) throws BaseException {
        checkAccessToken();
        if (TextUtils.isEmpty(deviceSerial) || videoLevel < 0 || videoLevel > 3) {
            throw new BaseException("invalid video level " + videoLevel + " for " + deviceSerial, ERROR_PARAMETER);
        }
        videoLevels.put(deviceSerial + ":" + cameraNo, videoLevel);
        log("video level of " + deviceSerial + ":" + cameraNo + " is " + videoLevel);
        return true;
    }

    /**
     * Sends a pan/tilt/zoom command (action 0 start, 1 stop) to a camera.
     */
    public boolean controlPTZ(String deviceSerial, int cameraNo, int command, int action, int speed) throws BaseException {
        checkAccessToken();
        if (TextUtils.isEmpty(deviceSerial)) {
            throw new BaseException("no device serial", ERROR_PARAMETER);
        }
        log("ptz " + deviceSerial + ":" + cameraNo + " command " + command + " action " + action + " speed " + speed);
        return true;
    }

    public List<EZDeviceRecordFile> searchRecordFileFromDevice(String deviceSerial, int cameraNo, Calendar startTime, Calendar endTime) throws BaseException {
        List<EZDeviceRecordFile> files = new ArrayList<>();
        for (long[] span : findRecords(deviceSerial, cameraNo, false, startTime, endTime)) {
            files.add(new EZDeviceRecordFile(calendar(span[0]), calendar(span[1]), (int) span[2]));
        }
        return files;
    }

    public List<EZCloudRecordFile> searchRecordFileFromCloud(String deviceSerial, int cameraNo, Calendar startTime, Calendar endTime) throws BaseException {
        List<EZCloudRecordFile> files = new ArrayList<>();
        for (long[] span : findRecords(deviceSerial, cameraNo, true, startTime, endTime)) {
            files.add(new EZCloudRecordFile(calendar(span[0]), calendar(span[1])));
        }
        return files;
    }

    /**
     * What the cloud knows of a device: its model and whether it can be added as it is. A device
     * that is not on a network comes with ERROR_DEVICE_OFFLINE (and its info), an unknown one with
     * ERROR_DEVICE_NOT_EXIST. The device type is not checked.
     */
    public EZProbeDeviceInfoResult probeDeviceInfo(String deviceSerial, String deviceType) {
        try {
            checkAccessToken();
            JsonObject device = device(deviceSerial);
            if (device == null) {
                throw new BaseException("设备不存在", ErrorCode.ERROR_DEVICE_NOT_EXIST);
            }
            EZProbeDeviceInfo info = new EZProbeDeviceInfo(device.get("model").getAsString());
            log("probed " + deviceSerial + ", online " + device.get("online").getAsBoolean());
            return device.get("online").getAsBoolean() ? new EZProbeDeviceInfoResult(info, null)
                    : new EZProbeDeviceInfoResult(info, new BaseException("设备不在线", ErrorCode.ERROR_DEVICE_OFFLINE));
        } catch (BaseException e) {
            return new EZProbeDeviceInfoResult(null, e);
        }
    }

    /**
     * Sends a network's name and password to the device by smart configuration and/or sound wave
     * (mode's flags). See {@link #join}; a new configuration replaces a running one.
     */
    public boolean startConfigWifi(Context context, String deviceSerial, String ssid, String password, int mode,
                                   EZOpenSDKListener.EZStartConfigWifiCallback callback) {
        stopConfigWiFi();
        if (mode == 0) {
            return false;
        }
        log("smart config of " + deviceSerial + " to " + ssid + ", mode " + mode);
        smartConfig = join(deviceSerial, ssid, password, () -> callback.onSuccess(deviceSerial));
        return true;
    }

    public void stopConfigWiFi() {
        if (smartConfig != null) {
            wifiHandler.removeCallbacks(smartConfig);
            smartConfig = null;
        }
    }

    /**
     * Gives the network to the device through the device's own access point. See {@link #join}; a
     * new configuration replaces a running one.
     */
    public void startAPConfigWifiWithSsid(String ssid, String password, String deviceType, String deviceSerial,
                                          APWifiConfig.APConfigCallback callback) {
        stopAPConfigWifiWithSsid();
        log("AP config of " + deviceSerial + " (" + deviceType + ") to " + ssid);
        apConfig = join(deviceSerial, ssid, password, callback::onSuccess);
    }

    public void stopAPConfigWifiWithSsid() {
        if (apConfig != null) {
            wifiHandler.removeCallbacks(apConfig);
            apConfig = null;
        }
    }

    /**
     * A known device given the name and password of one of the file's networks joins it:
     * WIFI_JOIN_MS later it is online and onJoined runs on the main thread. Otherwise nothing
     * happens (the caller's timeout ends the wait) and null is returned.
     */
    private Runnable join(String deviceSerial, String ssid, String password, Runnable onJoined) {
        JsonObject device;
        try {
            device = device(deviceSerial);
            if (device == null || !isNetwork(ssid, password)) {
                return null;
            }
        } catch (BaseException e) {
            Log.e(TAG, "no device data", e);
            return null;
        }
        Runnable joined = () -> {
            device.addProperty("online", true);
            log(deviceSerial + " joined " + ssid);
            onJoined.run();
        };
        wifiHandler.postDelayed(joined, WIFI_JOIN_MS);
        return joined;
    }

    private boolean isNetwork(String ssid, String password) throws BaseException {
        for (JsonElement element : devices().getAsJsonArray("networks")) {
            JsonObject network = element.getAsJsonObject();
            if (network.get("ssid").getAsString().equals(ssid) && network.get("password").getAsString().equals(password)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The device of the device file with this serial, or null.
     */
    private JsonObject device(String deviceSerial) throws BaseException {
        for (JsonElement element : devices().getAsJsonArray("devices")) {
            if (element.getAsJsonObject().get("deviceSerial").getAsString().equals(deviceSerial)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private synchronized JsonObject devices() throws BaseException {
        if (devices == null) {
            File file = new File(System.getProperty("ezviz.devices", "stubs/devices.json"));
            try {
                devices = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (IOException e) {
                throw new BaseException("cannot read device data " + file.getAbsolutePath(), ERROR_PARAMETER);
            }
        }
        return devices;
    }

    /**
     * The recordings of a camera at one location that overlap [startTime, endTime], each as
     * {start, stop, type} in milliseconds, in time order.
     */
    List<long[]> findRecords(String deviceSerial, int cameraNo, boolean cloud, Calendar startTime, Calendar endTime) throws BaseException {
        checkAccessToken();
        if (TextUtils.isEmpty(deviceSerial) || startTime == null || endTime == null) {
            throw new BaseException("search needs a serial and a span", ERROR_PARAMETER);
        }
        long from = startTime.getTimeInMillis();
        long to = endTime.getTimeInMillis();
        List<long[]> found = new ArrayList<>();
        for (JsonElement element : records()) {
            JsonObject record = element.getAsJsonObject();
            if (!deviceSerial.equals(record.get("deviceSerial").getAsString())
                    || cameraNo != record.get("channelNo").getAsInt()
                    || !(cloud ? "cloud" : "device").equals(record.get("location").getAsString())) {
                continue;
            }
            int type = record.has("type") ? record.get("type").getAsInt() : 0;
            String start = record.get("start").getAsString();
            String stop = record.get("stop").getAsString();
            if (start.length() > 8) {
                addOverlapping(found, parse(start), parse(stop), type, from, to);
                continue;
            }
            // A daily recording: one on each day the span touches.
            Calendar day = calendar(from);
            day.set(Calendar.HOUR_OF_DAY, 0);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            day.set(Calendar.MILLISECOND, 0);
            while (day.getTimeInMillis() <= to) {
                addOverlapping(found, atTime(day, start), atTime(day, stop), type, from, to);
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        found.sort((a, b) -> Long.compare(a[0], b[0]));
        log("found " + found.size() + " " + (cloud ? "cloud" : "device") + " records of " + deviceSerial + ":" + cameraNo);
        return found;
    }

    int getVideoLevel(String deviceSerial, int cameraNo) {
        Integer level = videoLevels.get(deviceSerial + ":" + cameraNo);
        return level == null ? 1 : level;
    }

    void checkAccessToken() throws BaseException {
        if (accessToken == null) {
            throw new BaseException("no access token", ERROR_ACCESS_TOKEN);
        }
    }

    static void log(String message) {
        if (showLog) {
            Log.d(TAG, message);
        }
    }

    static Calendar calendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    private JsonArray records() throws BaseException {
        if (records == null) {
            File file = new File(System.getProperty("ezviz.records", "stubs/records.json"));
            try {
                String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                records = JsonParser.parseString(text).getAsJsonObject().getAsJsonArray("records");
            } catch (IOException e) {
                throw new BaseException("cannot read record data " + file.getAbsolutePath(), ERROR_PARAMETER);
            }
        }
        return records;
    }

    private static void addOverlapping(List<long[]> found, long start, long stop, int type, long from, long to) {
        if (start < to && stop > from) {
            found.add(new long[]{start, stop, type});
        }
    }

    private static long parse(String time) throws BaseException {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).getTime();
        } catch (ParseException e) {
            throw new BaseException("bad record time " + time, ERROR_PARAMETER);
        }
    }

    private static long atTime(Calendar day, String hhmmss) {
        String[] parts = hhmmss.split(":");
        Calendar calendar = (Calendar) day.clone();
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
        calendar.set(Calendar.SECOND, Integer.parseInt(parts[2]));
        return calendar.getTimeInMillis();
    }
}
