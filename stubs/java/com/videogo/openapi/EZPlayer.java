package com.videogo.openapi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants.EZPlaybackConstants;
import com.videogo.openapi.EZConstants.EZRealPlayConstants;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the EZ open SDK's player (com.videogo.openapi.EZPlayer; the SDK is not served): the
 * members the app calls. It "plays" a camera by drawing a plain frame (a colour of the camera's
 * serial with the serial, channel and picture time written on it, sized by the camera's video
 * level) to the surface it is given, and answers with the SDK's messages (EZConstants) on the
 * Handler it is given: play success once it plays (the frame is drawn where the surface takes it;
 * a surface that can't be drawn on, as under Robolectric's native graphics, leaves it undrawn),
 * failure with the error code in arg1 when there is no access token, no surface or nothing recorded. Playback runs a picture clock
 * over the recordings EZOpenSDK finds, at the set rate, and sends the finish message when the clock
 * reaches the end. Captures are that frame as a Bitmap; a local record writes one JPEG frame a
 * second into the file (a motion-JPEG stream) until it is stopped.
 */
public class EZPlayer {

    private static final int[][] FRAME_SIZES = {{640, 360}, {960, 540}, {1280, 720}, {1920, 1080}};

    private final EZOpenSDK sdk;
    private final String deviceSerial;
    private final int cameraNo;
    private final Handler timer = new Handler(Looper.getMainLooper());

    private Handler handler;
    private SurfaceHolder holder;
    private SurfaceTexture texture;
    private String verifyCode;
    private EZOpenSDKListener.EZStreamDownloadCallback downloadCallback;

    private boolean realPlaying;
    private boolean talking;
    private boolean talkPressed;
    private boolean sound;

    private boolean playingBack;
    private List<long[]> records;
    private long playbackStop;
    private long position;
    private long positionClock;
    private boolean paused;
    private int rate = 1;

    private FileOutputStream recordOut;
    private String recordPath;

    private final Runnable recordFrame = new Runnable() {
        @Override
        public void run() {
            synchronized (EZPlayer.this) {
                if (recordOut != null && writeRecordFrame()) {
                    timer.postDelayed(this, 1000);
                }
            }
        }
    };

    private final Runnable playbackFinish = () -> {
        synchronized (EZPlayer.this) {
            if (playingBack) {
                position = playbackStop;
                positionClock = SystemClock.elapsedRealtime();
                stopPlayback();
                send(EZPlaybackConstants.MSG_REMOTEPLAYBACK_PLAY_FINISH, 0);
            }
        }
    };

    EZPlayer(EZOpenSDK sdk, String deviceSerial, int cameraNo) {
        this.sdk = sdk;
        this.deviceSerial = deviceSerial;
        this.cameraNo = cameraNo;
    }

    public synchronized boolean setSurfaceHold(SurfaceHolder surfaceHolder) {
        holder = surfaceHolder;
        texture = null;
        return true;
    }

    public synchronized boolean setSurfaceEx(SurfaceTexture surfaceTexture) {
        texture = surfaceTexture;
        holder = null;
        return true;
    }

    public synchronized boolean setHandler(Handler handler) {
        this.handler = handler;
        return true;
    }

    /**
     * The code an encrypted camera's stream is opened with.
     */
    public synchronized void setPlayVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public synchronized void setStreamDownloadCallback(EZOpenSDKListener.EZStreamDownloadCallback callback) {
        downloadCallback = callback;
    }

    /**
     * Takes the request (true); the outcome comes as MSG_REALPLAY_PLAY_SUCCESS or _FAIL.
     */
    public synchronized boolean startRealPlay() {
        stopPlayback();
        if (sdk.getEZAccessToken() == null) {
            send(EZRealPlayConstants.MSG_REALPLAY_PLAY_FAIL, EZOpenSDK.ERROR_ACCESS_TOKEN);
        } else if (texture == null && holder == null) {
            send(EZRealPlayConstants.MSG_REALPLAY_PLAY_FAIL, EZOpenSDK.ERROR_NO_SURFACE);
        } else {
            drawFrame(System.currentTimeMillis());
            realPlaying = true;
            EZOpenSDK.log("real play " + deviceSerial + ":" + cameraNo);
            send(EZRealPlayConstants.MSG_REALPLAY_PLAY_SUCCESS, 0);
        }
        return true;
    }

    public synchronized boolean stopRealPlay() {
        if (!realPlaying) {
            return false;
        }
        stopLocalRecord();
        realPlaying = false;
        talking = false;
        sound = false;
        return true;
    }

    /**
     * Takes the request (true); the outcome comes as MSG_REALPLAY_VOICETALK_SUCCESS or _FAIL.
     */
    public synchronized boolean startVoiceTalk() {
        if (sdk.getEZAccessToken() == null) {
            send(EZRealPlayConstants.MSG_REALPLAY_VOICETALK_FAIL, EZOpenSDK.ERROR_ACCESS_TOKEN);
        } else {
            talking = true;
            talkPressed = false;
            send(EZRealPlayConstants.MSG_REALPLAY_VOICETALK_SUCCESS, 0);
        }
        return true;
    }

    public synchronized boolean stopVoiceTalk() {
        boolean wasTalking = talking;
        talking = false;
        return wasTalking;
    }

    /**
     * Half-duplex talk: true while the phone side speaks, false while it listens.
     */
    public synchronized boolean setVoiceTalkStatus(boolean pressed) {
        if (!talking) {
            return false;
        }
        talkPressed = pressed;
        return true;
    }

    public synchronized boolean openSound() {
        if (!realPlaying && !playingBack) {
            return false;
        }
        sound = true;
        return true;
    }

    public synchronized boolean closeSound() {
        if (!sound) {
            return false;
        }
        sound = false;
        return true;
    }

    /**
     * The picture being played, or null when nothing plays.
     */
    public synchronized Bitmap capturePicture() {
        if (!realPlaying && !playingBack) {
            return null;
        }
        int[] size = frameSize();
        Bitmap bitmap = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888);
        paintFrame(new Canvas(bitmap), size[0], size[1], pictureTime());
        return bitmap;
    }

    public synchronized boolean startLocalRecordWithFile(String path) {
        if ((!realPlaying && !playingBack) || recordOut != null) {
            return false;
        }
        try {
            recordOut = new FileOutputStream(path);
        } catch (IOException e) {
            return false;
        }
        recordPath = path;
        recordFrame.run();
        return recordOut != null;
    }

    /**
     * Closes the record file and tells the download callback its path.
     */
    public synchronized boolean stopLocalRecord() {
        if (recordOut == null) {
            return false;
        }
        timer.removeCallbacks(recordFrame);
        boolean closed = true;
        try {
            recordOut.close();
        } catch (IOException e) {
            closed = false;
        }
        recordOut = null;
        if (downloadCallback != null) {
            if (closed) {
                downloadCallback.onSuccess(recordPath);
            } else {
                downloadCallback.onError(EZOpenSDKListener.EZStreamDownloadError.ERROR_EZSTREAM_DOWNLOAD_FAILED);
            }
        }
        return closed;
    }

    /**
     * Plays the camera's recordings (device or cloud) from startTime, or from the first recording
     * after it, to stopTime. Takes the request (true); the outcome comes as
     * MSG_REMOTEPLAYBACK_PLAY_SUCCESS or _FAIL, the end as MSG_REMOTEPLAYBACK_PLAY_FINISH.
     */
    public synchronized boolean startPlayback(Calendar startTime, Calendar stopTime, boolean cloud) {
        stopRealPlay();
        stopPlayback();
        List<long[]> found;
        try {
            found = sdk.findRecords(deviceSerial, cameraNo, cloud, startTime, stopTime);
        } catch (BaseException e) {
            send(EZPlaybackConstants.MSG_REMOTEPLAYBACK_PLAY_FAIL, e.getErrorInfo().errorCode);
            return true;
        }
        if (found.isEmpty()) {
            send(EZPlaybackConstants.MSG_REMOTEPLAYBACK_PLAY_FAIL, EZOpenSDK.ERROR_NO_RECORD);
            return true;
        }
        records = found;
        playbackStop = Math.min(stopTime.getTimeInMillis(), found.get(found.size() - 1)[1]);
        rate = 1;
        paused = false;
        playFrom(Math.max(startTime.getTimeInMillis(), found.get(0)[0]));
        return true;
    }

    public synchronized boolean stopPlayback() {
        if (!playingBack) {
            return false;
        }
        stopLocalRecord();
        timer.removeCallbacks(playbackFinish);
        playingBack = false;
        sound = false;
        return true;
    }

    /**
     * Moves the picture clock to seekTime, or to the start of the next recording when it falls in
     * a gap; past the last recording it fails with ERROR_NO_RECORD.
     */
    public synchronized boolean seekPlayback(Calendar seekTime) {
        if (records == null) {
            return false;
        }
        long time = seekTime.getTimeInMillis();
        for (long[] record : records) {
            if (record[1] > time && record[0] < playbackStop) {
                playFrom(Math.max(time, record[0]));
                return true;
            }
        }
        send(EZPlaybackConstants.MSG_REMOTEPLAYBACK_PLAY_FAIL, EZOpenSDK.ERROR_NO_RECORD);
        return true;
    }

    public synchronized boolean pausePlayback() {
        if (!playingBack || paused) {
            return false;
        }
        position = pictureTime();
        paused = true;
        timer.removeCallbacks(playbackFinish);
        return true;
    }

    public synchronized boolean resumePlayback() {
        if (!playingBack || !paused) {
            return false;
        }
        positionClock = SystemClock.elapsedRealtime();
        paused = false;
        scheduleFinish();
        return true;
    }

    /**
     * 1, 2, 4, 8 or 16 times normal speed.
     */
    public synchronized boolean setPlaybackRate(int rate) {
        if (!playingBack || Integer.bitCount(rate) != 1 || rate > 16) {
            return false;
        }
        position = pictureTime();
        positionClock = SystemClock.elapsedRealtime();
        this.rate = rate;
        scheduleFinish();
        return true;
    }

    public synchronized int getPlaybackRate() {
        return rate;
    }

    /**
     * The time of the picture: now in a live view, the picture clock in playback, null when
     * nothing plays.
     */
    public synchronized Calendar getOSDTime() {
        if (!realPlaying && !playingBack) {
            return null;
        }
        return EZOpenSDK.calendar(pictureTime());
    }

    public synchronized void release() {
        stopRealPlay();
        stopPlayback();
        talking = false;
        handler = null;
        timer.removeCallbacksAndMessages(null);
    }

    private void playFrom(long time) {
        if (texture == null && holder == null) {
            send(EZPlaybackConstants.MSG_REMOTEPLAYBACK_PLAY_FAIL, EZOpenSDK.ERROR_NO_SURFACE);
            return;
        }
        drawFrame(time);
        playingBack = true;
        position = time;
        positionClock = SystemClock.elapsedRealtime();
        scheduleFinish();
        EZOpenSDK.log("playback " + deviceSerial + ":" + cameraNo + " at " + time);
        send(EZPlaybackConstants.MSG_REMOTEPLAYBACK_PLAY_SUCCESS, 0);
    }

    private long pictureTime() {
        if (!playingBack) {
            return System.currentTimeMillis();
        }
        if (paused) {
            return position;
        }
        return Math.min(playbackStop, position + (SystemClock.elapsedRealtime() - positionClock) * rate);
    }

    private void scheduleFinish() {
        timer.removeCallbacks(playbackFinish);
        if (!paused) {
            timer.postDelayed(playbackFinish, Math.max(0, (playbackStop - pictureTime()) / rate));
        }
    }

    private boolean writeRecordFrame() {
        Bitmap frame = capturePicture();
        if (frame == null) {
            return false;
        }
        frame.compress(Bitmap.CompressFormat.JPEG, 80, recordOut);
        try {
            recordOut.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private boolean drawFrame(long time) {
        int[] size = frameSize();
        if (texture != null) {
            texture.setDefaultBufferSize(size[0], size[1]);
            Surface surface = new Surface(texture);
            try {
                Canvas canvas = surface.lockCanvas(null);
                paintFrame(canvas, size[0], size[1], time);
                surface.unlockCanvasAndPost(canvas);
                return true;
            } catch (RuntimeException e) {
                return false;
            } finally {
                surface.release();
            }
        }
        if (holder != null) {
            try {
                Canvas canvas = holder.lockCanvas();
                if (canvas == null) {
                    return false;
                }
                paintFrame(canvas, size[0], size[1], time);
                holder.unlockCanvasAndPost(canvas);
                return true;
            } catch (RuntimeException e) {
                return false;
            }
        }
        return false;
    }

    private void paintFrame(Canvas canvas, int width, int height, long time) {
        int hash = deviceSerial.hashCode() * 31 + cameraNo;
        canvas.drawColor(Color.rgb(64 + (hash & 0x7f), 64 + ((hash >> 8) & 0x7f), 64 + ((hash >> 16) & 0x7f)));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(height / 12f);
        canvas.drawText(deviceSerial + " CH" + cameraNo, width / 20f, height / 6f, paint);
        canvas.drawText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(time), width / 20f, height / 6f * 2, paint);
    }

    private int[] frameSize() {
        return FRAME_SIZES[sdk.getVideoLevel(deviceSerial, cameraNo)];
    }

    private void send(int what, int errorCode) {
        if (handler != null) {
            Message.obtain(handler, what, errorCode, 0).sendToTarget();
        }
    }
}
