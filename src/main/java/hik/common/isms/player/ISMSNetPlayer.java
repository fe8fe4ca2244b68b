/*
 * Routes the ISMSPlayer calls to one EZ SDK player at a time, held in mEZPlayer. Each real play or
 * playback start builds a new player through createPlayer, which releases the previous one and
 * hands the new one the stored surface, download callback and main-looper handler; the stop calls
 * release it again. The surface and download callback are remembered so they can be set before a
 * play starts and still reach the next player. The callbacks stored at start receive the statuses
 * that handleMessage derives from SDK messages.
 */
package hik.common.isms.player;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants.EZPlaybackConstants;
import com.videogo.openapi.EZConstants.EZRealPlayConstants;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZOpenSDKListener;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZAccessToken;

import hik.common.isms.hpsclient.AbsTime;
import hik.common.isms.player.bean.CustomRect;
import hik.common.isms.player.bean.EZDeviceInfo;
import hik.common.isms.player.bean.HC_DeviceInfo;
import hik.common.isms.player.bean.JPEGData;
import hik.common.isms.player.bean.StreamType;
import hik.common.isms.player.utils.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

/**
 * The player ISMSPlayerInjection hands out, one per window. Its EZ family works through an EZ SDK
 * player made for the camera of each real play or playback: the SDK's messages reach the play and
 * talk callbacks on the main thread, and captures, JPEG frames and local records come from the
 * picture that player shows. The stream URL (HPS) and direct device (DE) families and the picture
 * processing (fisheye, digital zoom, IVS, smart detect) have no engine in this app: they return
 * false (or -1) and leave ERROR_NOT_SUPPORTED as the last error.
 */
public class ISMSNetPlayer implements ISMSPlayer {

    /**
     * The call needs an engine this app does not carry.
     */
    private static final int ERROR_NOT_SUPPORTED = 0x1001;
    /**
     * The EZ SDK is not initialised, or nothing plays for the call to act on.
     */
    private static final int ERROR_NO_PLAYER = 0x1002;
    /**
     * A capture could not be written to its file.
     */
    private static final int ERROR_WRITE_FILE = 0x1003;

    private static final int THUMBNAIL_WIDTH = 320;

    /**
     * Passing this::handleMessage as the Handler.Callback sends every message there first; a false
     * return passes unknown codes on to the base Handler's handleMessage, which does nothing.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper(), this::handleMessage);

    private EZPlayer mEZPlayer;
    private SurfaceTexture mSurfaceTexture;
    private ISMSPlayerCallback.PlayStatusCallback mPlayCallback;
    private ISMSPlayerCallback.VoiceTalkCallback mTalkCallback;
    private EZOpenSDKListener.EZStreamDownloadCallback mDownloadCallback;
    /**
     * Holds the code of the latest failure only; no path resets it on success, so getLastError can
     * still show an earlier failure after a later call works.
     */
    private int mLastError;

    //============================= EZ ================================

    @Override
    public void startRealPlayEZ(EZDeviceInfo deviceInfo, ISMSPlayerCallback.PlayStatusCallback playCallback, ISMSPlayerCallback.VoiceTalkCallback talkCallback) {
        // The callbacks are stored before the player is built, so a failing createPlayer can still
        // report FAILED through mPlayCallback.
        mPlayCallback = playCallback;
        mTalkCallback = talkCallback;
        EZPlayer player = createPlayer(deviceInfo);
        if (player == null) {
            notifyPlay(ISMSPlayerCallback.Status.FAILED, mLastError);
            return;
        }
        // startRealPlay only starts the stream; success or failure comes later as a handler
        // message, so this method reports nothing itself.
        player.startRealPlay();
    }

    /**
     * Sets the camera's video level for the stream type: high 2, standard 1, low 0.
     */
    @Override
    public boolean changeStreamEZ(EZDeviceInfo deviceInfo) throws BaseException {
        EZOpenSDK sdk = EZOpenSDK.getInstance();
        if (sdk == null) {
            mLastError = ERROR_NO_PLAYER;
            return false;
        }
        // Any stream type other than MAIN_STREAM_HIGH and SUB_STREAM_LOW, null included, falls
        // through to level 1.
        int videoLevel = deviceInfo.streamType == StreamType.MAIN_STREAM_HIGH ? 2
                : deviceInfo.streamType == StreamType.SUB_STREAM_LOW ? 0 : 1;
        return sdk.setVideoLevel(deviceInfo.deviceSerial, deviceInfo.channelNum, videoLevel);
    }

    @Override
    public boolean stopRealPlayEZ() {
        if (mEZPlayer == null) {
            return false;
        }
        // The stop result is read before releasePlayer clears mEZPlayer; the player is released
        // even when stop returns false.
        boolean stopped = mEZPlayer.stopRealPlay();
        releasePlayer();
        return stopped;
    }

    @Override
    public boolean startPlaybackEZ(EZDeviceInfo deviceInfo, Calendar startTime, Calendar endTime, boolean cloud, ISMSPlayerCallback.PlayStatusCallback callback) {
        mPlayCallback = callback;
        EZPlayer player = createPlayer(deviceInfo);
        if (player == null) {
            notifyPlay(ISMSPlayerCallback.Status.FAILED, mLastError);
            return false;
        }
        // This replaces any play callback set by a real play, while mTalkCallback from an earlier
        // real play stays. The boolean only says the request started; the outcome arrives through
        // handleMessage.
        return player.startPlayback(startTime, endTime, cloud);
    }

    @Override
    public boolean stopPlaybackEZ() {
        if (mEZPlayer == null) {
            return false;
        }
        boolean stopped = mEZPlayer.stopPlayback();
        releasePlayer();
        return stopped;
    }

    @Override
    public boolean seekPlaybackEZ(Calendar seekTime) {
        // The seek, pause, resume and rate calls return false when no player exists, and they
        // leave mLastError as it is.
        return mEZPlayer != null && mEZPlayer.seekPlayback(seekTime);
    }

    @Override
    public boolean pauseEZ() {
        return mEZPlayer != null && mEZPlayer.pausePlayback();
    }

    @Override
    public boolean resumeEZ() {
        return mEZPlayer != null && mEZPlayer.resumePlayback();
    }

    /**
     * speed is the rate: 1, 2, 4, 8 or 16 times normal.
     */
    @Override
    public boolean setPlaybackSpeedEZ(int speed) {
        return mEZPlayer != null && mEZPlayer.setPlaybackRate(speed);
    }

    @Override
    public boolean setCloudPlaybackSpeedEZ(int speed) {
        return setPlaybackSpeedEZ(speed);
    }

    @Override
    public int getPlaybackSpeedEZ() {
        // With no player the rate reads as 1, normal speed.
        return mEZPlayer == null ? 1 : mEZPlayer.getPlaybackRate();
    }

    /**
     * The picture's time in milliseconds, -1 when nothing plays.
     */
    @Override
    public long getOSDTimeEZ() {
        Calendar time = mEZPlayer == null ? null : mEZPlayer.getOSDTime();
        // A null OSD time is handled like a missing player and also gives -1.
        return time == null ? -1 : time.getTimeInMillis();
    }

    @Override
    public boolean startVoiceTalkEZ() {
        if (mEZPlayer == null) {
            mLastError = ERROR_NO_PLAYER;
            // Unlike the other EZ calls, a missing player is also reported to the talk callback,
            // so a caller waiting on onTalkStatus hears FAILED with ERROR_NO_PLAYER.
            notifyTalk(ISMSPlayerCallback.Status.FAILED, mLastError);
            return false;
        }
        // The outcome of the talk arrives later through handleMessage as a voice-talk success or
        // failure message.
        return mEZPlayer.startVoiceTalk();
    }

    @Override
    public boolean stopVoiceTalkEZ() {
        return mEZPlayer != null && mEZPlayer.stopVoiceTalk();
    }

    @Override
    public void setVoiceTalkStatus(boolean talking) {
        if (mEZPlayer != null) {
            mEZPlayer.setVoiceTalkStatus(talking);
        }
    }

    @Override
    public boolean startRecordEZ(String path) {
        if (mEZPlayer == null) {
            mLastError = ERROR_NO_PLAYER;
            return false;
        }
        return mEZPlayer.startLocalRecordWithFile(path);
    }

    @Override
    public boolean stopRecordEZ() {
        return mEZPlayer != null && mEZPlayer.stopLocalRecord();
    }

    @Override
    public boolean enableAudio(boolean enable) {
        if (mEZPlayer == null) {
            return false;
        }
        return enable ? mEZPlayer.openSound() : mEZPlayer.closeSound();
    }

    @Override
    public void setStreamDownloadCallback(EZOpenSDKListener.EZStreamDownloadCallback callback) {
        // The callback is stored first so that a player built later by createPlayer receives it
        // too.
        mDownloadCallback = callback;
        if (mEZPlayer != null) {
            mEZPlayer.setStreamDownloadCallback(callback);
        }
    }

    @Override
    public boolean ptzControlEZ(EZDeviceInfo deviceInfo, int command, int action) throws BaseException {
        EZOpenSDK sdk = EZOpenSDK.getInstance();
        if (sdk == null) {
            mLastError = ERROR_NO_PLAYER;
            return false;
        }
        return sdk.controlPTZ(deviceInfo.deviceSerial, deviceInfo.channelNum, command, action, 1);
    }

    @Override
    public EZOpenSDK getEZOpenSDK() {
        return EZOpenSDK.getInstance();
    }

    @Override
    public void setEZAccessToken(String accessToken) {
        EZOpenSDK sdk = EZOpenSDK.getInstance();
        if (sdk != null) {
            sdk.setAccessToken(accessToken);
        }
    }

    @Override
    public EZAccessToken getEZAccessToken() {
        EZOpenSDK sdk = EZOpenSDK.getInstance();
        return sdk == null ? null : sdk.getEZAccessToken();
    }

    @Override
    public long getTotalTrafficEZ() {
        // Nothing comes over a network to the stand-in SDK's players.
        return 0;
    }

    //============================= shared ================================

    @Override
    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        // The surface is stored so that createPlayer can give it to the next player; a null
        // texture is stored and passed on the same way.
        mSurfaceTexture = surfaceTexture;
        if (mEZPlayer != null) {
            mEZPlayer.setSurfaceEx(surfaceTexture);
        }
    }

    @Override
    public boolean setVideoWindow(SurfaceTexture surfaceTexture) {
        // Always returns true because setting the surface gives no result to report.
        setSurfaceTexture(surfaceTexture);
        return true;
    }

    /**
     * Writes the picture as a JPEG to path and a smaller copy to thumbPath.
     */
    @Override
    public boolean captureBitmap(String path, String thumbPath) {
        Bitmap picture = capture();
        // The && chain short-circuits: with no picture nothing is written, and a failed full-size
        // JPEG skips the thumbnail. A full-size file written before a failed thumbnail stays on
        // disk.
        return picture != null && writeJpeg(picture, path) && writeJpeg(thumbnail(picture), thumbPath);
    }

    @Override
    public boolean captureThumb(String path) {
        Bitmap picture = capture();
        return picture != null && writeJpeg(thumbnail(picture), path);
    }

    @Override
    public JPEGData getJPEGData() {
        Bitmap picture = capture();
        if (picture == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 90 of 100; the size is read from the finished array, so mJpegSize equals
        // mJpegBuffer.length.
        picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        JPEGData data = new JPEGData();
        data.mJpegBuffer = out.toByteArray();
        data.mJpegSize = data.mJpegBuffer.length;
        data.mOriginalWidth = picture.getWidth();
        data.mOriginalHeight = picture.getHeight();
        return data;
    }

    @Override
    public int getLastError() {
        return mLastError;
    }

    @Override
    public long getTotalTraffic() {
        return 0;
    }

    //============================= HPS, DE and picture processing ================================

    @Override
    public boolean startRealPlay(String url, String token, ISMSPlayerCallback.PlayStatusCallback callback) {
        return notSupported();
    }

    @Override
    public boolean startRealPlayDE(HC_DeviceInfo deviceInfo, ISMSPlayerCallback.PlayStatusCallback playCallback, ISMSPlayerCallback.VoiceTalkCallback talkCallback) {
        return notSupported();
    }

    @Override
    public boolean changeStream(String url, String token, ISMSPlayerCallback.PlayStatusCallback callback) {
        return notSupported();
    }

    @Override
    public boolean startRecord(String path) {
        return notSupported();
    }

    @Override
    public boolean stopRecord() {
        return notSupported();
    }

    @Override
    public void setSecretKey(String secretKey) {
        // Void methods like this one return nothing, so getLastError is the only sign that they
        // did nothing.
        notSupported();
    }

    @Override
    public void setSmartDetect(boolean enable) {
        notSupported();
    }

    @Override
    public boolean openFishEyeMode(int correctType, int placeType) {
        return notSupported();
    }

    @Override
    public boolean closeFishEyeMode() {
        return notSupported();
    }

    @Override
    public boolean closeDigitalZoom() {
        return notSupported();
    }

    @Override
    public void setOriginalFECParam(float paramX, float paramY, int width, int height) {
        notSupported();
    }

    @Override
    public boolean openDigitalZoom(CustomRect srcRect, CustomRect dstRect) {
        return notSupported();
    }

    @Override
    public boolean handleFishEyeCorrect(boolean zoom, float originalX, float originalY, float currentX, float currentY) {
        return notSupported();
    }

    @Override
    public boolean stopPlay() {
        return notSupported();
    }

    @Override
    public boolean resume() {
        return notSupported();
    }

    @Override
    public boolean pause() {
        return notSupported();
    }

    @Override
    public boolean stopPlayDE() {
        return notSupported();
    }

    @Override
    public boolean startVoiceTalkDE(int channel) {
        return notSupported();
    }

    @Override
    public boolean stopVoiceTalkDE() {
        return notSupported();
    }

    @Override
    public boolean startVoiceTalk(String url, String token, ISMSPlayerCallback.VoiceTalkCallback callback) {
        return notSupported();
    }

    @Override
    public boolean stopVoiceTalk() {
        return notSupported();
    }

    @Override
    public boolean startPlaybackEx(String url, String token, String startTime, String endTime, ISMSPlayerCallback.PlayStatusCallback callback) {
        return notSupported();
    }

    @Override
    public boolean startPlayback(String url, String token, AbsTime startTime, AbsTime endTime, ISMSPlayerCallback.PlayStatusCallback callback) {
        return notSupported();
    }

    @Override
    public boolean seekAbsPlayback(AbsTime seekTime, String token, ISMSPlayerCallback.PlayStatusCallback callback) {
        return notSupported();
    }

    @Override
    public boolean seekAbsPlaybackEx(String seekTime, String token, ISMSPlayerCallback.PlayStatusCallback callback) {
        return notSupported();
    }

    @Override
    public long getOSDTime() {
        notSupported();
        return -1;
    }

    @Override
    public boolean setPlaybackSpeed(int speed) {
        return notSupported();
    }

    @Override
    public int getPlaybackSpeed() {
        notSupported();
        return -1;
    }

    @Override
    public void setHardDecodePlay(boolean hardDecode) {
        notSupported();
    }

    @Override
    public void setIVSDrawCallback(ISMSPlayerCallback.IVSDrawCallback callback) {
        notSupported();
    }

    @Override
    public boolean ptzControlDE(int command, int action, int speed) {
        return notSupported();
    }

    @Override
    public boolean ptzCruiseDE(int command, int route) {
        return notSupported();
    }

    @Override
    public boolean ptzPresetDE(int command, int presetIndex) {
        return notSupported();
    }

    @Override
    public boolean ptzSelZoomDE(int startX, int startY, int endX, int endY) {
        return notSupported();
    }

    //============================= inner ================================

    private boolean notSupported() {
        mLastError = ERROR_NOT_SUPPORTED;
        return false;
    }

    /**
     * A new EZ player for the camera, with this player's surface, handler and download callback;
     * the one before is released. Null (and ERROR_NO_PLAYER) before the EZ SDK is initialised.
     */
    private EZPlayer createPlayer(EZDeviceInfo deviceInfo) {
        // Releasing first means at most one EZ player is held, and its queued messages are cleared
        // before the new player can post any.
        releasePlayer();
        EZOpenSDK sdk = EZOpenSDK.getInstance();
        if (sdk == null) {
            mLastError = ERROR_NO_PLAYER;
            return null;
        }
        // The surface, download callback and handler come from stored fields, so values set while
        // nothing was playing still apply to this player.
        mEZPlayer = sdk.createPlayer(deviceInfo.deviceSerial, deviceInfo.channelNum);
        mEZPlayer.setPlayVerifyCode(deviceInfo.verifyCode);
        mEZPlayer.setSurfaceEx(mSurfaceTexture);
        mEZPlayer.setStreamDownloadCallback(mDownloadCallback);
        mEZPlayer.setHandler(mHandler);
        return mEZPlayer;
    }

    /**
     * Releases the EZ player and drops its messages not yet delivered.
     */
    private void releasePlayer() {
        if (mEZPlayer != null) {
            EZOpenSDK sdk = EZOpenSDK.getInstance();
            if (sdk != null) {
                sdk.releasePlayer(mEZPlayer);
            } else {
                mEZPlayer.release();
            }
            mEZPlayer = null;
        }
        // This runs even when no player is held, so no leftover status reaches the callbacks after
        // a stop or a restart.
        mHandler.removeCallbacksAndMessages(null);
    }

    private boolean handleMessage(Message msg) {
        switch (msg.what) {
            case EZRealPlayConstants.MSG_REALPLAY_PLAY_SUCCESS:
            case EZPlaybackConstants.MSG_REMOTEPLAYBACK_PLAY_SUCCESS:
                notifyPlay(ISMSPlayerCallback.Status.SUCCESS, 0);
                break;
            case EZRealPlayConstants.MSG_REALPLAY_PLAY_FAIL:
            case EZPlaybackConstants.MSG_REMOTEPLAYBACK_PLAY_FAIL:
                // The SDK puts its error code in arg1; the code is stored for getLastError and
                // passed to the callback.
                mLastError = msg.arg1;
                notifyPlay(ISMSPlayerCallback.Status.FAILED, msg.arg1);
                break;
            case EZPlaybackConstants.MSG_REMOTEPLAYBACK_PLAY_FINISH:
                notifyPlay(ISMSPlayerCallback.Status.FINISH, 0);
                break;
            case EZRealPlayConstants.MSG_REALPLAY_VOICETALK_SUCCESS:
                notifyTalk(ISMSPlayerCallback.Status.SUCCESS, 0);
                break;
            case EZRealPlayConstants.MSG_REALPLAY_VOICETALK_FAIL:
                mLastError = msg.arg1;
                notifyTalk(ISMSPlayerCallback.Status.FAILED, msg.arg1);
                break;
            // Returning false tells the Handler that this message was not handled here.
            default:
                return false;
        }
        return true;
    }

    private void notifyPlay(ISMSPlayerCallback.Status status, int errorCode) {
        if (mPlayCallback != null) {
            mPlayCallback.onPlayerStatus(status, errorCode);
        }
    }

    private void notifyTalk(ISMSPlayerCallback.Status status, int errorCode) {
        if (mTalkCallback != null) {
            mTalkCallback.onTalkStatus(status, errorCode);
        }
    }

    private Bitmap capture() {
        // A missing player and a capture that returns no bitmap both set ERROR_NO_PLAYER.
        Bitmap picture = mEZPlayer == null ? null : mEZPlayer.capturePicture();
        if (picture == null) {
            mLastError = ERROR_NO_PLAYER;
        }
        return picture;
    }

    private static Bitmap thumbnail(Bitmap picture) {
        // Keeps the aspect ratio at a width of 320px using integer math; for example, 1920 x 1080
        // gives 1080 * 320 / 1920 = 180. The max(1, ...) guards prevent a division by zero and a
        // height of 0, which createScaledBitmap rejects.
        int height = Math.max(1, picture.getHeight() * THUMBNAIL_WIDTH / Math.max(1, picture.getWidth()));
        return Bitmap.createScaledBitmap(picture, THUMBNAIL_WIDTH, height, true);
    }

    private boolean writeJpeg(Bitmap bitmap, String path) {
        File file = new File(path);
        // A path with no parent directory, or a directory that cannot be created, fails before any
        // stream is opened.
        if (file.getParent() == null || !FileUtils.createOrExistsDir(file.getParent())) {
            mLastError = ERROR_WRITE_FILE;
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // try-with-resources closes the stream on every path; compress's result says whether
            // the JPEG was written, and a failing open or close goes to the catch.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            mLastError = ERROR_WRITE_FILE;
            return false;
        }
    }
}
