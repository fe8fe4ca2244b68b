/*
 * Adds three buttons to AutoHideToolBar that act on one bound PlaybackWindowView.
 * setCurrentItemView must run before any click, since every handler uses that window.
 * setAllActionButtonStatus redraws the buttons from the window, and resetAllActionButtonStatus
 * clears them. Stopping is left to the listener so the host does the cleanup.
 */
package com.brivorio.video.ui.playback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.brivorio.video.R;
import com.brivorio.video.ui.widget.window.AutoHideToolBar;
import com.brivorio.video.ui.widget.window.WindowItemView;
import com.brivorio.videologic.data.bean.PlayerStatus;

/**
 * The auto-hiding tool bar of the playback screens: stop, pause and sound for the current window.
 */
public class PlaybackAutoHideToolBar extends AutoHideToolBar {

    public interface OnStopPlayListener {
        void onStopPlay(WindowItemView windowItemView);

        /**
         * The current window was paused or resumed here.
         */
        void onPausePlay();
    }

    private final View mStopView;
    private final View mPauseView;
    private final View mSoundView;
    private PlaybackWindowView mCurPlayerView;
    private OnStopPlayListener mStopPlayListener;

    public PlaybackAutoHideToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mStopView = findViewById(R.id.auto_hide_stop_view);
        mPauseView = findViewById(R.id.auto_hide_pause_view);
        mSoundView = findViewById(R.id.auto_hide_sound_view);
        useButtons(new int[]{R.id.auto_hide_stop_view, R.id.auto_hide_pause_view, R.id.auto_hide_sound_view}, new int[0]);
        mStopView.setOnClickListener(v -> {
            // Stop does nothing without a listener or on an idle window; the bar never stops the
            // window itself.
            if (mStopPlayListener != null && mCurPlayerView.getPlayerStatus() != PlayerStatus.IDLE) {
                mStopPlayListener.onStopPlay(mCurPlayerView);
            }
        });
        mPauseView.setOnClickListener(v -> {
            mCurPlayerView.executePause();
            // The selected look is read back from the window after the toggle, so it cannot drift
            // from the player.
            mPauseView.setSelected(mCurPlayerView.isPaused());
            if (mStopPlayListener != null) {
                mStopPlayListener.onPausePlay();
            }
        });
        mSoundView.setOnClickListener(v -> {
            mCurPlayerView.executeSound();
            mSoundView.setSelected(mCurPlayerView.isOpenAudio());
        });
    }

    @Override
    public void setCurrentItemView(WindowItemView view) {
        // The cast assumes a playback window. Binding redraws the buttons for the new window at
        // once.
        mCurPlayerView = (PlaybackWindowView) view;
        setAllActionButtonStatus();
    }

    @Override
    public void setAllActionButtonStatus() {
        // Example: a LOADING window enables stop only, while pause and sound stay disabled and
        // unselected until PLAYING.
        boolean playing = mCurPlayerView.getPlayerStatus() == PlayerStatus.PLAYING;
        mStopView.setEnabled(mCurPlayerView.getPlayerStatus() != PlayerStatus.IDLE);
        mPauseView.setEnabled(playing);
        mPauseView.setSelected(playing && mCurPlayerView.isPaused());
        mSoundView.setEnabled(playing);
        mSoundView.setSelected(playing && mCurPlayerView.isOpenAudio());
    }

    @Override
    public void resetAllActionButtonStatus() {
        // Unlike setAllActionButtonStatus, this ignores the window, for use after it was torn
        // down.
        mStopView.setEnabled(false);
        mPauseView.setEnabled(false);
        mPauseView.setSelected(false);
        mSoundView.setEnabled(false);
        mSoundView.setSelected(false);
    }

    /**
     * Shows the window mode button as the mode the group is in.
     */
    public void showSwitchButton(int windowMode) {
        setWindowModeButton(windowMode);
    }

    public void setOnStopPlayListener(OnStopPlayListener listener) {
        mStopPlayListener = listener;
    }
}
