/*
 * Declares the player operations in families marked by suffix: plain methods take a url and token,
 * EZ methods take EZDeviceInfo or use EZOpenSDK types, and DE methods take HC_DeviceInfo or a
 * channel. Most methods return a boolean. Start, change and seek calls also take
 * ISMSPlayerCallback interfaces, through which play and talk status is reported as a Status with
 * an int error code. getLastError gives an int code as well.
 */
package hik.common.isms.player;

import android.graphics.SurfaceTexture;

import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZOpenSDKListener;
import com.videogo.openapi.bean.EZAccessToken;

import hik.common.isms.hpsclient.AbsTime;
import hik.common.isms.player.bean.CustomRect;
import hik.common.isms.player.bean.EZDeviceInfo;
import hik.common.isms.player.bean.HC_DeviceInfo;
import hik.common.isms.player.bean.JPEGData;

import java.util.Calendar;

public interface ISMSPlayer {

    boolean startRealPlay(String url, String token, ISMSPlayerCallback.PlayStatusCallback callback);

    /**
     * Returns void, so its outcome can only reach the caller through the two callbacks.
     */
    void startRealPlayEZ(EZDeviceInfo deviceInfo, ISMSPlayerCallback.PlayStatusCallback playCallback, ISMSPlayerCallback.VoiceTalkCallback talkCallback);

    /**
     * Takes both a play callback and a talk callback, like the EZ variant, but also returns a
     * boolean.
     */
    boolean startRealPlayDE(HC_DeviceInfo deviceInfo, ISMSPlayerCallback.PlayStatusCallback playCallback, ISMSPlayerCallback.VoiceTalkCallback talkCallback);

    boolean changeStream(String url, String token, ISMSPlayerCallback.PlayStatusCallback callback);

    /**
     * Declares the checked BaseException from the EZOpenSDK package, so callers must catch or
     * rethrow it.
     */
    boolean changeStreamEZ(EZDeviceInfo deviceInfo) throws BaseException;

    /**
     * Takes two paths, a full image path and a thumbnail path; captureThumb takes only one.
     */
    boolean captureBitmap(String path, String thumbPath);

    boolean captureThumb(String path);

    boolean startRecord(String path);

    boolean startRecordEZ(String path);

    void setSecretKey(String secretKey);

    EZOpenSDK getEZOpenSDK();

    void setSmartDetect(boolean enable);

    boolean stopRecord();

    boolean stopRecordEZ();

    void setEZAccessToken(String accessToken);

    EZAccessToken getEZAccessToken();

    void setSurfaceTexture(SurfaceTexture surfaceTexture);

    void setVoiceTalkStatus(boolean talking);

    boolean setVideoWindow(SurfaceTexture surfaceTexture);

    boolean openFishEyeMode(int correctType, int placeType);

    boolean closeFishEyeMode();

    boolean closeDigitalZoom();

    void setOriginalFECParam(float paramX, float paramY, int width, int height);

    boolean openDigitalZoom(CustomRect srcRect, CustomRect dstRect);

    boolean handleFishEyeCorrect(boolean zoom, float originalX, float originalY, float currentX, float currentY);

    boolean stopPlay();

    boolean resume();

    boolean pause();

    boolean stopRealPlayEZ();

    boolean stopPlayDE();

    boolean startVoiceTalkEZ();

    boolean stopVoiceTalkEZ();

    boolean startVoiceTalkDE(int channel);

    boolean stopVoiceTalkDE();

    boolean startVoiceTalk(String url, String token, ISMSPlayerCallback.VoiceTalkCallback callback);

    boolean stopVoiceTalk();

    /**
     * The Ex form takes its start and end times as Strings, while startPlayback below takes
     * AbsTime values.
     */
    boolean startPlaybackEx(String url, String token, String startTime, String endTime, ISMSPlayerCallback.PlayStatusCallback callback);

    /**
     * Uses Calendar times, and the cloud flag picks the playback source for the EZ family.
     */
    boolean startPlaybackEZ(EZDeviceInfo deviceInfo, Calendar startTime, Calendar endTime, boolean cloud, ISMSPlayerCallback.PlayStatusCallback callback);

    boolean startPlayback(String url, String token, AbsTime startTime, AbsTime endTime, ISMSPlayerCallback.PlayStatusCallback callback);

    /**
     * Seeking takes an AbsTime, or a String in seekAbsPlaybackEx, and a fresh status callback.
     */
    boolean seekAbsPlayback(AbsTime seekTime, String token, ISMSPlayerCallback.PlayStatusCallback callback);

    boolean seekAbsPlaybackEx(String seekTime, String token, ISMSPlayerCallback.PlayStatusCallback callback);

    boolean stopPlaybackEZ();

    /**
     * Traffic and OSD time are longs; each has a separate EZ getter.
     */
    long getTotalTraffic();

    long getTotalTrafficEZ();

    long getOSDTime();

    long getOSDTimeEZ();

    boolean setPlaybackSpeed(int speed);

    int getPlaybackSpeed();

    /**
     * The cloud and non-cloud EZ playback speeds have separate setters, but there is a single
     * getter.
     */
    boolean setCloudPlaybackSpeedEZ(int speed);

    boolean setPlaybackSpeedEZ(int speed);

    int getPlaybackSpeedEZ();

    boolean seekPlaybackEZ(Calendar seekTime);

    boolean pauseEZ();

    boolean resumeEZ();

    boolean enableAudio(boolean enable);

    void setHardDecodePlay(boolean hardDecode);

    void setStreamDownloadCallback(EZOpenSDKListener.EZStreamDownloadCallback callback);

    void setIVSDrawCallback(ISMSPlayerCallback.IVSDrawCallback callback);

    boolean ptzControlDE(int command, int action, int speed);

    /**
     * Like changeStreamEZ, this can throw BaseException, unlike its DE counterpart.
     */
    boolean ptzControlEZ(EZDeviceInfo deviceInfo, int command, int action) throws BaseException;

    boolean ptzCruiseDE(int command, int route);

    boolean ptzPresetDE(int command, int presetIndex);

    boolean ptzSelZoomDE(int startX, int startY, int endX, int endY);

    /**
     * Returns an int code rather than throwing, for methods that report failure through a boolean.
     */
    int getLastError();

    JPEGData getJPEGData();
}
