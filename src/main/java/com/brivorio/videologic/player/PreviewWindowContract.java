/*
 * Pairs a live-view window with the presenter that plays a camera into it. The window hands over
 * its presenter through setPresenter and supplies the SurfaceTexture the player draws on. The
 * presenter takes play, stream, talk, audio, capture, record and PTZ commands. Playback and talk
 * outcomes are exposed as four LiveData streams rather than as return values, and isActive lets
 * results that arrive after the window is gone be dropped.
 */
package com.brivorio.videologic.player;

import android.content.Context;
import android.graphics.SurfaceTexture;

import androidx.lifecycle.LiveData;

import com.brivorio.videologic.data.InfoCallback;
import com.brivorio.videologic.data.bean.CameraPlayCondition;
import com.brivorio.videologic.data.bean.MediaFile;
import com.brivorio.videologic.data.bean.MirrorType;
import com.brivorio.videologic.data.bean.PlayResult;
import com.brivorio.videologic.data.bean.PlayerStatus;
import com.brivorio.videologic.data.bean.ResourceBean;
import com.brivorio.videologic.data.bean.StringDataType;
import com.brivorio.videologic.data.bean.TalkResult;
import com.brivorio.videologic.data.bean.TalkStatus;

import hik.common.isms.player.bean.StreamType;

/**
 * 实时预览窗口: the window that shows a live view, and the presenter that plays a camera into it.
 */
public interface PreviewWindowContract {

    /**
     * Besides the presenter link, the window declares only a surface and an activity check.
     */
    interface View {

        void setPresenter(Presenter presenter);

        /**
         * False once the window is gone; results arriving then are dropped.
         */
        boolean isActive();

        /**
         * The surface the player draws on.
         */
        SurfaceTexture getSurfaceTexture();
    }

    /**
     * Play can start either from a ResourceBean or from a code plus a StreamType.
     */
    interface Presenter {

        void setCameraPlayCondition(CameraPlayCondition condition);

        void startPlay(ResourceBean bean);

        void startPlay(String code, StreamType streamType);

        void stopPlay();

        void againPlay();

        void release();

        void changeStream(StreamType streamType);

        StreamType getStreamType();

        void setVoiceTalkStatus(boolean isTalking);

        void openVoiceTalk();

        void closeVoiceTalk();

        boolean openAudio(boolean open);

        MediaFile capture(Context context);

        MediaFile startRecord(Context context);

        void stopRecord();

        void setEzStreamDownloadCallback(InfoCallback<String> infoCallback);

        void ptzControl(int ptzAction, int control, int speed);

        void ptzMirror(MirrorType type);

        String getStringDataType(StringDataType type);

        /**
         * Each of these is a LiveData, so a caller reads the latest value and follows later
         * changes.
         */
        LiveData<PlayerStatus> getPlayerStatus();

        LiveData<PlayResult> getPlayResult();

        LiveData<TalkStatus> getTalkStatus();

        LiveData<TalkResult> getTalkResult();

        void setPlaySuccessCaptureListener(PlaySuccessCaptureListener listener);
    }
}
