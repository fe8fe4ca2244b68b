package com.brivorio.video.ui.playback;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.blankj.utilcode.util.ToastUtils;
import com.brivorio.video.R;
import com.brivorio.video.data.VideoDataInjection;
import com.brivorio.video.ui.widget.window.WindowItemView;
import com.brivorio.videologic.VideoLogicInjection;
import com.brivorio.videologic.data.InfoCallback;
import com.brivorio.videologic.data.bean.MediaFile;
import com.brivorio.videologic.data.bean.PlayResult;
import com.brivorio.videologic.data.bean.PlayerStatus;
import com.brivorio.videologic.data.bean.RecordParam;
import com.brivorio.videologic.data.bean.RecordPosition;
import com.brivorio.videologic.data.bean.RecordQueryCondition;
import com.brivorio.videologic.data.bean.ResourceBean;
import com.brivorio.videologic.data.bean.ResourceType;
import com.brivorio.videologic.data.bean.StringDataType;
import com.brivorio.videologic.player.PlaySuccessCaptureListener;
import com.brivorio.videologic.player.PlaybackWindowContract;
import com.brivorio.videologic.player.PlaybackWindowPresenter;

import hik.common.isms.player.ISMSPlayerInjection;

/**
 * 录像回放窗口: one window of the playback screens with its own presenter and player. It shows the
 * player's status ("no recording" when the day has none), acts for the toolbars (capture, clip,
 * pause, speed, sound, seek, another day), keeps the cameras it plays as recent playback cameras
 * with the thumbnail of their first picture, and stops while off screen, playing again from the
 * same point when it comes back.
 */
public class PlaybackWindowView extends WindowItemView implements PlaybackWindowContract.View, PlaySuccessCaptureListener {

    /**
     * The presenter's code for a day without recordings.
     */
    private static final int ERROR_NO_RECORD = 63963153;

    private PlaybackWindowContract.Presenter mPresenter;
    private ResourceBean mResource;
    private OnPlayStatusChangeListener mPlayStatusChangeListener;
    private boolean mOpenAudio;
    private boolean mEditing;
    private boolean mPaused;
    private boolean mStoppedUnseen;

    public PlaybackWindowView(Context context) {
        super(context);
        new PlaybackWindowPresenter(this, VideoLogicInjection.provideRemoteDataSource(), ISMSPlayerInjection.provideNetPlayerFactory());
        mPresenter.setPlaySuccessCaptureListener(this);
        mPresenter.setEzStreamDownloadCallback(new InfoCallback<String>() {
            @Override
            public void onSuccess(String path) {
                ToastUtils.showShort(getResources().getString(R.string.video_record_saved, path));
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.showShort(R.string.video_record_fail);
            }
        });
        mPresenter.getPlayerStatus().observeForever(status -> onPlayerStatusChanged());
        mPresenter.getPlayResult().observeForever(result -> onPlayerStatusChanged());
        mStatusText.setOnClickListener(v -> mPresenter.againPlay());
    }

    @Override
    public void setPresenter(PlaybackWindowContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        return isAttachedToWindow();
    }

    /**
     * Plays the camera's recordings from startTime (milliseconds; 0 for the start of today).
     */
    public void startPlay(long startTime, ResourceBean bean) {
        mResource = bean;
        mStoppedUnseen = false;
        mPresenter.startPlay(startTime, bean);
        VideoDataInjection.provideVideoDataRepository().saveRecentResource(bean, ResourceType.PLAYBACK);
    }

    /**
     * Stops the stream, ending a clip first; the camera stays bound for againPlay.
     */
    public void stopPlay() {
        if (mEditing) {
            executeEdit();
        }
        mPresenter.stopPlay();
    }

    public void release() {
        mStoppedUnseen = false;
        mPresenter.release();
        mResource = null;
    }

    public PlayerStatus getPlayerStatus() {
        return mPresenter.getPlayerStatus().getValue();
    }

    public String getStringDataType(StringDataType type) {
        return mPresenter.getStringDataType(type);
    }

    public LiveData<RecordQueryCondition> getRecordQueryCondition() {
        return mPresenter.getRecordQueryCondition();
    }

    public LiveData<RecordParam> getRecordInfo() {
        return mPresenter.getRecordInfo();
    }

    /**
     * Plays another span (e.g. another day) of the bound camera.
     */
    public void setQueryConditionAndPlay(RecordPosition position, long startTime, long endTime, long locateTime) {
        mPresenter.setQueryConditionAndPlay(position, startTime, endTime, locateTime);
    }

    public boolean seekPlayback(long time) {
        return mPresenter.seekPlayback(time);
    }

    /**
     * The time of the picture in milliseconds, -1 when not playing.
     */
    public long getSystemTime() {
        return mPresenter.getSystemTime();
    }

    /**
     * @param speed 1, 2, 4 or 8 times normal
     */
    public boolean setPlaybackSpeed(int speed) {
        return mPresenter.setPlaybackSpeed(speed);
    }

    public int getPlaybackSpeed() {
        return mPresenter.getPlaybackSpeed();
    }

    public boolean isPaused() {
        return mPaused;
    }

    public void executePause() {
        if (mPaused ? mPresenter.resume() : mPresenter.pause()) {
            mPaused = !mPaused;
        }
    }

    public boolean isOpenAudio() {
        return mOpenAudio;
    }

    public void executeSound() {
        boolean open = !mOpenAudio;
        if (mPresenter.openAudio(open)) {
            mOpenAudio = open;
        }
    }

    public void executeCapture() {
        MediaFile file = mPresenter.capture(getContext());
        if (file != null) {
            ToastUtils.showShort(getResources().getString(R.string.video_capture_saved, file.getMediaFilePath()));
        } else {
            ToastUtils.showShort(R.string.video_capture_fail);
        }
    }

    public boolean isEditing() {
        return mEditing;
    }

    /**
     * Starts a clip of the playback, or stops the one running (the player then reports the file).
     */
    public void executeEdit() {
        if (mEditing) {
            mEditing = false;
            mPresenter.stopEditing();
        } else {
            mEditing = mPresenter.startEditing(getContext());
            if (!mEditing) {
                ToastUtils.showShort(R.string.video_record_fail);
            }
        }
    }

    public void setOnPlayStatusChangeListener(OnPlayStatusChangeListener listener) {
        mPlayStatusChangeListener = listener;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        PlayerStatus status = getPlayerStatus();
        if (!isVisibleToUser && (status == PlayerStatus.PLAYING || status == PlayerStatus.LOADING)) {
            stopPlay();
            mStoppedUnseen = true;
        } else if (isVisibleToUser && mStoppedUnseen) {
            mStoppedUnseen = false;
            mPresenter.againPlay();
        }
    }

    @Override
    public void showPlaySuccessCaptureThumbnail(String path) {
        String code = getStringDataType(StringDataType.CAMERA_INDEX_CODE);
        if (code != null) {
            VideoDataInjection.provideVideoDataRepository().updateRecentResource(code, path, ResourceType.PLAYBACK);
        }
    }

    private void onPlayerStatusChanged() {
        PlayerStatus status = getPlayerStatus();
        if (status != PlayerStatus.PLAYING) {
            // The player ends sound, pause and clips with the stream.
            mOpenAudio = false;
            mEditing = false;
            mPaused = false;
        }
        PlayResult result = mPresenter.getPlayResult().getValue();
        int errorCode = result == null ? 0 : result.getErrorCode();
        showPlayStatus(status, mResource == null ? "" : mResource.getMonitorName(), errorCode == ERROR_NO_RECORD
                ? getResources().getString(R.string.video_playback_no_record)
                : getResources().getString(R.string.video_play_fail, errorCode));
        if (mPlayStatusChangeListener != null) {
            mPlayStatusChangeListener.onPlayStatusChange(status);
        }
    }
}
