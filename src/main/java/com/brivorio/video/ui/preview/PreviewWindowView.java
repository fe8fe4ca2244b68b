package com.brivorio.video.ui.preview;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.blankj.utilcode.util.ToastUtils;
import com.brivorio.video.R;
import com.brivorio.video.data.VideoDataInjection;
import com.brivorio.video.ui.widget.window.WindowItemView;
import com.brivorio.videologic.VideoLogicInjection;
import com.brivorio.videologic.data.InfoCallback;
import com.brivorio.videologic.data.bean.MediaFile;
import com.brivorio.videologic.data.bean.MirrorType;
import com.brivorio.videologic.data.bean.PlayResult;
import com.brivorio.videologic.data.bean.PlayerStatus;
import com.brivorio.videologic.data.bean.ResourceBean;
import com.brivorio.videologic.data.bean.ResourceType;
import com.brivorio.videologic.data.bean.StringDataType;
import com.brivorio.videologic.data.bean.TalkStatus;
import com.brivorio.videologic.player.PlaySuccessCaptureListener;
import com.brivorio.videologic.player.PreviewWindowContract;
import com.brivorio.videologic.player.PreviewWindowPresenter;

import hik.common.isms.player.ISMSPlayerInjection;
import hik.common.isms.player.bean.StreamType;

/**
 * 实时预览窗口: one window of the preview screens with its own presenter and player. It shows the
 * player's status, acts for the toolbars (capture, record, talk, sound, PTZ, mirror, quality), keeps
 * the cameras it plays as recent preview cameras with the thumbnail of their first picture, and
 * stops its stream while off screen, playing again when it comes back.
 */
public class PreviewWindowView extends WindowItemView implements PreviewWindowContract.View, PlaySuccessCaptureListener {

    /**
     * Told whether a voice talk opened (false also when a talk ends).
     */
    public interface OnVoiceTalkOpenListener {
        void openTalkResult(boolean success);
    }

    private PreviewWindowContract.Presenter mPresenter;
    private ResourceBean mResource;
    private OnPlayStatusChangeListener mPlayStatusChangeListener;
    private OnVoiceTalkOpenListener mVoiceTalkOpenListener;
    private TalkStatus mTalkStatus = TalkStatus.IDLE;
    private boolean mOpenAudio;
    private boolean mRecording;
    private boolean mStoppedUnseen;

    public PreviewWindowView(Context context) {
        super(context);
        new PreviewWindowPresenter(this, VideoLogicInjection.provideRemoteDataSource(), ISMSPlayerInjection.provideNetPlayerFactory());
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
        mPresenter.getTalkStatus().observeForever(this::onTalkStatusChanged);
        mStatusText.setOnClickListener(v -> mPresenter.againPlay());
    }

    @Override
    public void setPresenter(PreviewWindowContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        return isAttachedToWindow();
    }

    public void startPlay(ResourceBean bean) {
        mResource = bean;
        mStoppedUnseen = false;
        mPresenter.startPlay(bean);
        VideoDataInjection.provideVideoDataRepository().saveRecentResource(bean, ResourceType.PREVIEW);
    }

    /**
     * Stops the stream, ending a recording or talk first; the camera stays bound for againPlay.
     */
    public void stopPlay() {
        if (mRecording) {
            executeRecord();
        }
        if (mTalkStatus == TalkStatus.SUCCESS || mTalkStatus == TalkStatus.LOADING) {
            mPresenter.closeVoiceTalk();
        }
        mPresenter.stopPlay();
    }

    /**
     * Unbinds the camera; the window is free for another.
     */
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

    public LiveData<TalkStatus> getTalkStatus() {
        return mPresenter.getTalkStatus();
    }

    public StreamType getStreamType() {
        return mPresenter.getStreamType();
    }

    public void changeStream(StreamType streamType) {
        mPresenter.changeStream(streamType);
    }

    /**
     * Opens a voice talk, or closes the one open or opening.
     */
    public void executeTalk() {
        if (mTalkStatus == TalkStatus.SUCCESS || mTalkStatus == TalkStatus.LOADING) {
            mPresenter.closeVoiceTalk();
        } else {
            mPresenter.openVoiceTalk();
        }
    }

    public void closeVoiceTalk() {
        mPresenter.closeVoiceTalk();
    }

    /**
     * Half-duplex talk: true while the user speaks, false while listening.
     */
    public void setVoiceTalkStatus(boolean talking) {
        mPresenter.setVoiceTalkStatus(talking);
    }

    /**
     * supportTalk: 0 no talk, 1 full-duplex, 2 half-duplex.
     */
    public boolean isSupportTalk() {
        return mResource != null && mResource.getSupportTalk() != 0;
    }

    public boolean isOnlyTalkHalf() {
        return mResource != null && mResource.getSupportTalk() == 2;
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

    public boolean isRecording() {
        return mRecording;
    }

    /**
     * Starts a recording, or stops the one running (the player then reports the saved file).
     */
    public void executeRecord() {
        if (mRecording) {
            mRecording = false;
            mPresenter.stopRecord();
        } else {
            mRecording = mPresenter.startRecord(getContext()) != null;
            if (!mRecording) {
                ToastUtils.showShort(R.string.video_record_fail);
            }
        }
    }

    public void executeMirror() {
        mPresenter.ptzMirror(MirrorType.UP_DOWN);
    }

    /**
     * @param action  0 start, 1 stop
     * @param command the PTZ command (e.g. 21 up, 22 down, 23 left, 24 right, 11 zoom in, 13 focus near)
     */
    public void ptzControl(int action, int command) {
        mPresenter.ptzControl(action, command, 0);
    }

    public void setOnPlayStatusChangeListener(OnPlayStatusChangeListener listener) {
        mPlayStatusChangeListener = listener;
    }

    public void setVoiceTalkOpenListener(OnVoiceTalkOpenListener listener) {
        mVoiceTalkOpenListener = listener;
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
            VideoDataInjection.provideVideoDataRepository().updateRecentResource(code, path, ResourceType.PREVIEW);
        }
    }

    private void onPlayerStatusChanged() {
        PlayerStatus status = getPlayerStatus();
        if (status != PlayerStatus.PLAYING) {
            // The player ends sound and recording with the stream.
            mOpenAudio = false;
            mRecording = false;
        }
        PlayResult result = mPresenter.getPlayResult().getValue();
        showPlayStatus(status, mResource == null ? "" : mResource.getMonitorName(),
                getResources().getString(R.string.video_play_fail, result == null ? 0 : result.getErrorCode()));
        if (mPlayStatusChangeListener != null) {
            mPlayStatusChangeListener.onPlayStatusChange(status);
        }
    }

    private void onTalkStatusChanged(TalkStatus status) {
        TalkStatus old = mTalkStatus;
        mTalkStatus = status;
        if (status == old || status == TalkStatus.LOADING) {
            return;
        }
        if (status == TalkStatus.FAIL || status == TalkStatus.EXCEPTION) {
            ToastUtils.showShort(R.string.video_talk_fail);
        }
        if (mVoiceTalkOpenListener != null) {
            mVoiceTalkOpenListener.openTalkResult(status == TalkStatus.SUCCESS);
        }
    }
}
