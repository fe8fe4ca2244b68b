/*
 * Wraps two EZOpenSDK players for one device: one plays live video onto a caller-supplied
 * SurfaceHolder or SurfaceTexture, the other runs voice talk. Both players post their events to a
 * single Handler built from the constructor's callback. A surface must be set before startRealPlay
 * is called. Each start method stops and releases any earlier player of its own kind before
 * creating a new one. release tears down both players and drops pending handler messages.
 */
package com.mellera.cloudtalksdk;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.EzvizAPI;

public class CloudTalkPlayer {

    /**
     * 播放状态
     */
    public enum State {
        /**
         * 空闲状态
         */
        IDLE,
        /**
         * 准备状态
         */
        LOADING,
        /**
         * 成功
         */
        SUCCESS,
        /**
         * 失败
         */
        FAILURE,
        /**
         * 异常状态
         */
        EXCEPTION,
        /**
         * 结束
         */
        ENDED, ;
    }

    /**
     * Shared by the live and talk players, so all of their events reach the one callback; release
     * clears its queue.
     */
    private final Handler handler;
    private EZPlayer ezPlayer;
    private EZPlayer talkPlayer;
    /**
     * After either setter runs, at most one of holder and texture is non-null, so startRealPlay
     * never has to choose between two surfaces.
     */
    private SurfaceHolder holder;
    private SurfaceTexture texture;
    int streamType;
    String secretKey;

    /**
     * Constructor
     *
     * @param callback 播放器消息回调
     */
    public CloudTalkPlayer(Handler.Callback callback) {
        VIUtils.checkNotNull(callback, "callback == null");
        // Handler(Callback) binds to the Looper of the constructing thread, so player events are
        // delivered on that thread; building this on a thread without a Looper throws.
        handler = new Handler(callback);
    }

    /**
     * 设置直播SurfaceHolder，同时清除已设置的SurfaceTexture
     *
     * @param surfaceHolder
     */
    public boolean setSurfaceHold(SurfaceHolder surfaceHolder) {
        VIUtils.checkNotNull(surfaceHolder, "surfaceHolder == null");
        holder = surfaceHolder;
        // Clearing the texture leaves the holder as the only surface startRealPlay will attach.
        texture = null;
        return true;
    }

    /**
     * 设置直播SurfaceTexture，同时清除已设置的SurfaceHolder
     *
     * @param surfaceTexture
     */
    public boolean setSurfaceEx(SurfaceTexture surfaceTexture) {
        VIUtils.checkNotNull(surfaceTexture, "surfaceTexture == null");
        texture = surfaceTexture;
        holder = null;
        return true;
    }

    /**
     * 启动直播,streamType默认为1
     *
     * @param deviceSerial
     * @return
     */
    public boolean startRealPlay(String deviceSerial) {
        return startRealPlay(deviceSerial, 1);
    }

    /**
     * 启动直播
     *
     * @param deviceSerial
     * @param streamType
     * @return
     */
    public boolean startRealPlay(String deviceSerial, int streamType) {
        // A missing SDK instance throws an unchecked exception here instead of returning false.
        if (EZOpenSDK.getInstance() == null) {
            throw new NullPointerException("\u8bf7\u5148\u521d\u59cb\u5316\u8424\u77f3SDK\u5e76\u8bbe\u7f6eAccessToken");
        }
        // Needs a prior setSurfaceHold or setSurfaceEx call; without one the method throws rather
        // than returning false.
        if (null == holder && null == texture) {
            throw new ExceptionInInitializerError("\u8bf7\u5148\u8bbe\u7f6eSurfaceHolder\u6216SurfaceTexture");
        }
        VIUtils.checkNotEmpty(deviceSerial, "deviceSerial is empty");

        // Stopping and releasing the old live player first means repeated calls replace the player
        // instead of leaving the old one running.
        if (null != ezPlayer) {
            ezPlayer.stopRealPlay();
            EZOpenSDK.getInstance().releasePlayer(ezPlayer);
        }
        ezPlayer = EzvizAPI.getInstance().createPlayerWithDeviceSerial(deviceSerial, streamType, 1);
        if (null == ezPlayer) {
            return false;
        }
        // Attaches the holder if one is set, otherwise the texture; a false from that setter
        // releases the new player and returns false.
        if (null != holder ? !ezPlayer.setSurfaceHold(holder) : !ezPlayer.setSurfaceEx(texture)) {
            EZOpenSDK.getInstance().releasePlayer(ezPlayer);
            return false;
        }
        if (!ezPlayer.setHandler(handler)) {
            EZOpenSDK.getInstance().releasePlayer(ezPlayer);
            return false;
        }

        // True only means the start request was accepted; later playback events arrive through the
        // handler set above.
        if (!ezPlayer.startRealPlay()) {
            EZOpenSDK.getInstance().releasePlayer(ezPlayer);
            return false;
        }
        return true;
    }

    /**
     * 停止直播
     */
    public boolean stopRealPlay() {
        // Returns false if no live player has been created; stopping does not release the player,
        // so a later startRealPlay or release still frees it.
        if (null == this.ezPlayer) {
            return false;
        }
        return ezPlayer.stopRealPlay();
    }

    /**
     * 开启语音对讲
     *
     * @param deviceSerial
     * @return
     */
    public boolean startVoiceTalk(String deviceSerial) {
        if (EZOpenSDK.getInstance() == null) {
            throw new NullPointerException("\u8bf7\u5148\u521d\u59cb\u5316\u8424\u77f3SDK\u5e76\u8bbe\u7f6eAccessToken");
        }

        VIUtils.checkNotEmpty(deviceSerial, "deviceSerial is empty");
        // Follows the same replace-then-create steps as startRealPlay, but attaches no surface
        // because only voice talk is started on this player.
        if (null != talkPlayer) {
            talkPlayer.stopVoiceTalk();
            EZOpenSDK.getInstance().releasePlayer(talkPlayer);
        }
        // The talk player gets its own fixed stream argument, separate from the live stream type.
        talkPlayer = EzvizAPI.getInstance().createPlayerWithDeviceSerial(deviceSerial, 65534, 1);
        if (talkPlayer == null) {
            return false;
        }
        if (!talkPlayer.setHandler(handler)) {
            EZOpenSDK.getInstance().releasePlayer(talkPlayer);
            return false;
        }
        if (!talkPlayer.startVoiceTalk()) {
            EZOpenSDK.getInstance().releasePlayer(talkPlayer);
            return false;
        }
        return true;
    }

    /**
     * 停止语音对讲
     */
    public boolean stopVoiceTalk() {
        if (null == talkPlayer) {
            return false;
        }
        return talkPlayer.stopVoiceTalk();
    }

    public boolean stopLocalRecord() {
        return false;
    }

    public boolean unlockDevice() {
        return false;
    }

    public boolean screenshot(String mPreCapturePath) {
        return false;
    }

    public boolean startLocalRecord(String path) {
        return false;
    }

    public boolean release() {
        // Queued messages are dropped first, so the callback receives nothing left over from
        // players that are being torn down.
        handler.removeCallbacksAndMessages(null);
        if (null != talkPlayer) {
            talkPlayer.release();
        }
        if (null != ezPlayer) {
            ezPlayer.release();
        }
        return true;
    }


    /**
     * Sound control applies only to the live player, never the talk player; passing a null Boolean
     * throws when it is unboxed in the check below.
     */
    public boolean enableAudio(Boolean enable) {
        if (null == ezPlayer) {
            return false;
        }
        if (enable) {
            return ezPlayer.openSound();
        }
        return ezPlayer.closeSound();
    }
}
