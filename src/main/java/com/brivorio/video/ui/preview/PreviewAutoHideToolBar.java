/*
 * A button bar that acts on one current window, which the screen sets through setCurrentItemView
 * before any button can be used. The click handlers dereference that window without a null check.
 * Stop, sound and quality act on the window directly. Stop goes through OnStopPlayListener so the
 * screen does the stopping. PTZ, focus and talk only report a panel type to
 * OnControlViewShowListener. The screen then reflects each panel's visibility back into the
 * matching button's selected state. Talk first checks the microphone permission and asks for it if
 * needed, opening the talk panel only once it is granted.
 */
package com.brivorio.video.ui.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.brivorio.video.R;
import com.brivorio.video.ui.widget.window.AutoHideToolBar;
import com.brivorio.video.ui.widget.window.WindowItemView;
import com.brivorio.video.utils.PermissionRequest;
import com.brivorio.video.utils.VideoResUtils;
import com.brivorio.videologic.data.bean.PlayerStatus;
import com.yanzhenjie.permission.AndPermission;

import hik.common.isms.player.bean.StreamType;

/**
 * The auto-hiding tool bar of the preview screens: stop, sound and picture quality for the current
 * window, and in landscape the PTZ, focus and talk panels (told to the screen as types 1, 3 and 2).
 */
public class PreviewAutoHideToolBar extends AutoHideToolBar {

    public interface OnStopPlayListener {
        void onStopPlay(WindowItemView windowItemView);
    }

    public interface OnControlViewShowListener {
        void onControlViewShow(int type, boolean isShow);
    }

    private static final String RECORD_AUDIO = "android.permission.RECORD_AUDIO";

    private final View mStopView;
    private final View mSoundView;
    private final TextView mQualityView;
    private final View mTalkView;
    private final View mPtzView;
    private final View mFocusView;
    private PreviewWindowView mCurPlayerView;
    private OnStopPlayListener mStopPlayListener;
    private OnControlViewShowListener mControlViewShowListener;
    private PermissionRequest mPermissionRequest;

    public PreviewAutoHideToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mStopView = findViewById(R.id.auto_hide_stop_view);
        mSoundView = findViewById(R.id.auto_hide_sound_view);
        mQualityView = findViewById(R.id.auto_hide_quality_view);
        mTalkView = findViewById(R.id.auto_hide_talk_view);
        mPtzView = findViewById(R.id.auto_hide_ptz_view);
        mFocusView = findViewById(R.id.auto_hide_focus_view);
        useButtons(new int[]{R.id.auto_hide_stop_view, R.id.auto_hide_sound_view, R.id.auto_hide_quality_view},
                new int[]{R.id.auto_hide_talk_view, R.id.auto_hide_ptz_view, R.id.auto_hide_focus_view});

        mStopView.setOnClickListener(v -> {
            // Stop is offered in any state except IDLE, including loading or failed. The screen
            // receives the window and does the stopping.
            if (mStopPlayListener != null && mCurPlayerView.getPlayerStatus() != PlayerStatus.IDLE) {
                mStopPlayListener.onStopPlay(mCurPlayerView);
            }
        });
        mSoundView.setOnClickListener(v -> {
            // executeSound flips the audio flag only when the presenter accepts the change. The
            // selected state is therefore read back from the window rather than toggled here.
            mCurPlayerView.executeSound();
            mSoundView.setSelected(mCurPlayerView.isOpenAudio());
        });
        mQualityView.setOnClickListener(v -> {
            if (mCurPlayerView.getPlayerStatus() == PlayerStatus.PLAYING) {
                StreamType[] types = StreamType.values();
                // The quality cycles through StreamType in declaration order and wraps around.
                // With n values, ordinal n-1 gives (n-1+1)%n = 0, back to the first. It only acts
                // while the window is PLAYING.
                mCurPlayerView.changeStream(types[(mCurPlayerView.getStreamType().ordinal() + 1) % types.length]);
                // Refreshes the label right away from the window's new stream type.
                initWindowViewQualitySwitchDescParam();
            }
        });
        // PTZ and focus always ask to show their panel. Hiding is left to the panel's own close
        // button.
        mPtzView.setOnClickListener(v -> showControlView(1, true));
        mFocusView.setOnClickListener(v -> showControlView(3, true));
        mTalkView.setOnClickListener(v -> {
            // A selected talk button means the talk panel is open, so the click asks to hide it
            // (isShow false) without any permission check. With the permission already held, the
            // click asks to show it.
            if (mTalkView.isSelected() || AndPermission.hasPermissions(getContext(), RECORD_AUDIO)) {
                showControlView(2, !mTalkView.isSelected());
                return;
            }
            // The permission request is built lazily and reused on later clicks. On a grant it
            // opens the talk panel. A denial does nothing here.
            if (mPermissionRequest == null) {
                mPermissionRequest = new PermissionRequest(VideoResUtils.getActivity(this), new PermissionRequest.PermissionCallback() {
                    @Override
                    public void onSuccessful(String permission, int requestCode) {
                        showControlView(2, true);
                    }

                    @Override
                    public void onFailure(String permission, int requestCode) {
                    }
                });
            }
            mPermissionRequest.request(RECORD_AUDIO, R.string.video_no_voice_permission_tip, 1001);
        });
    }

    @Override
    public void setCurrentItemView(WindowItemView view) {
        // The toolbar only works with PreviewWindowView. Any other WindowItemView fails this cast.
        mCurPlayerView = (PreviewWindowView) view;
        setAllActionButtonStatus();
        initWindowViewQualitySwitchDescParam();
    }

    @Override
    public void setAllActionButtonStatus() {
        // Stop needs only a non-IDLE status, while every other button needs PLAYING. Talk
        // additionally needs the camera to support talk. The selected states of talk, PTZ and
        // focus are left as they are.
        boolean playing = mCurPlayerView.getPlayerStatus() == PlayerStatus.PLAYING;
        mStopView.setEnabled(mCurPlayerView.getPlayerStatus() != PlayerStatus.IDLE);
        mSoundView.setEnabled(playing);
        mSoundView.setSelected(playing && mCurPlayerView.isOpenAudio());
        mQualityView.setEnabled(playing);
        mTalkView.setEnabled(playing && mCurPlayerView.isSupportTalk());
        mPtzView.setEnabled(playing);
        mFocusView.setEnabled(playing);
    }

    @Override
    public void resetAllActionButtonStatus() {
        // Unlike setAllActionButtonStatus, this also clears the selected state of sound, talk, PTZ
        // and focus.
        mStopView.setEnabled(false);
        mSoundView.setEnabled(false);
        mSoundView.setSelected(false);
        mQualityView.setEnabled(false);
        mTalkView.setEnabled(false);
        mTalkView.setSelected(false);
        mPtzView.setEnabled(false);
        mPtzView.setSelected(false);
        mFocusView.setEnabled(false);
        mFocusView.setSelected(false);
    }

    /**
     * Shows the current window's picture quality on the quality button.
     */
    public void initWindowViewQualitySwitchDescParam() {
        StreamType type = mCurPlayerView.getStreamType();
        // MAIN_STREAM_HIGH shows high and SUB_STREAM_LOW shows low. Any other stream type shows
        // standard.
        mQualityView.setText(type == StreamType.MAIN_STREAM_HIGH ? R.string.video_quality_high
                : type == StreamType.SUB_STREAM_LOW ? R.string.video_quality_low : R.string.video_quality_standard);
    }

    public void setFocusControlViewVisible(boolean isVisible) {
        // These three setters only mirror a panel's visibility in the button's selected state.
        // They never show or hide a panel.
        mFocusView.setSelected(isVisible);
    }

    public void setPTZControlViewVisible(boolean isVisible) {
        mPtzView.setSelected(isVisible);
    }

    public void setTalkControlViewVisible(boolean isVisible) {
        mTalkView.setSelected(isVisible);
    }

    public void setOnStopPlayListener(OnStopPlayListener listener) {
        mStopPlayListener = listener;
    }

    public void setOnControlViewShowListener(OnControlViewShowListener listener) {
        mControlViewShowListener = listener;
    }

    private void showControlView(int type, boolean isShow) {
        // With no listener set, the PTZ, focus and talk buttons have no effect.
        if (mControlViewShowListener != null) {
            mControlViewShowListener.onControlViewShow(type, isShow);
        }
    }
}
