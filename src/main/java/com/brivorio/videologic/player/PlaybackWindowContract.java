package com.brivorio.videologic.player;

import android.content.Context;
import android.graphics.SurfaceTexture;

import androidx.lifecycle.LiveData;

import com.brivorio.videologic.data.InfoCallback;
import com.brivorio.videologic.data.bean.MediaFile;
import com.brivorio.videologic.data.bean.PlayResult;
import com.brivorio.videologic.data.bean.PlayerStatus;
import com.brivorio.videologic.data.bean.RecordParam;
import com.brivorio.videologic.data.bean.RecordPosition;
import com.brivorio.videologic.data.bean.RecordQueryCondition;
import com.brivorio.videologic.data.bean.ResourceBean;
import com.brivorio.videologic.data.bean.StringDataType;

/**
 * 录像回放窗口: the window that shows a playback, and the presenter that finds a camera's
 * recordings and plays them into it.
 */
public interface PlaybackWindowContract {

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

    interface Presenter {

        void startPlay(ResourceBean cameraResource);

        /**
         * Plays from startTime (milliseconds; 0 for the start of today).
         */
        void startPlay(long startTime, ResourceBean cameraResource);

        void setQueryConditionAndPlay(RecordPosition recordPos, Long startCalendarInMillis,
                                      Long endCalendarInMillis, Long locateCalendarInMillis);

        boolean seekPlayback(Long locateCalendarInMillis);

        void againPlay();

        void stopPlay();

        void release();

        boolean pause();

        boolean resume();

        boolean setPlaybackSpeed(int speed);

        int getPlaybackSpeed();

        /**
         * The time of the picture in milliseconds, -1 when not playing.
         */
        long getSystemTime();

        boolean startEditing(Context context);

        void stopEditing();

        MediaFile capture(Context context);

        void setEzStreamDownloadCallback(InfoCallback<String> streamDownloadCallback);

        boolean openAudio(boolean open);

        String getStringDataType(StringDataType stringDataType);

        LiveData<RecordQueryCondition> getRecordQueryCondition();

        LiveData<RecordParam> getRecordInfo();

        LiveData<PlayerStatus> getPlayerStatus();

        LiveData<PlayResult> getPlayResult();

        void setPlaySuccessCaptureListener(PlaySuccessCaptureListener listener);
    }
}
