/*
 * A panel, hidden at first, for talking through the current window's camera. showView opens a talk
 * unless one is already open or opening, and labels the button by duplex mode. Holding the button
 * switches a half-duplex talk to speaking, and releasing it switches back to listening. exitTalk
 * closes any open or opening talk and hides the panel, reporting the change to
 * OnVisibleChangeListener. setCurrentItemView must be called before showView or any press.
 */
package com.brivorio.video.ui.preview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brivorio.video.R;
import com.brivorio.video.ui.widget.window.WindowItemView;
import com.brivorio.videologic.data.bean.TalkStatus;

/**
 * 对讲面板: shown while the current window talks; it opens the talk when shown without one. For a
 * half-duplex camera the user holds the button to speak and lets go to listen; exit ends the talk.
 */
public class PreviewTalkControlView extends FrameLayout {

    public interface OnVisibleChangeListener {
        void onVisibleChange(boolean isVisible);
    }

    private final TextView mTalkButton;
    private PreviewWindowView mCurPlayerView;
    private OnVisibleChangeListener mVisibleChangeListener;

    @SuppressLint("ClickableViewAccessibility")
    public PreviewTalkControlView(Context context) {
        super(context);
        inflate(context, R.layout.video_layout_preview_talk_control, this);
        setVisibility(GONE);
        mTalkButton = findViewById(R.id.talk_press_view);
        mTalkButton.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                v.setPressed(true);
                // true means the user is speaking, false means listening again. CANCEL counts as a
                // release, so an interrupted press does not leave the microphone on.
                mCurPlayerView.setVoiceTalkStatus(true);
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                    || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                v.setPressed(false);
                mCurPlayerView.setVoiceTalkStatus(false);
            }
            return true;
        });
        findViewById(R.id.control_close_view).setOnClickListener(v -> exitTalk());
    }

    public void setCurrentItemView(WindowItemView view) {
        mCurPlayerView = (PreviewWindowView) view;
    }

    public void setOnVisibleChangeListener(OnVisibleChangeListener listener) {
        mVisibleChangeListener = listener;
    }

    public void showView() {
        // A null value (no status yet) counts as no talk, so executeTalk opens one.
        TalkStatus status = mCurPlayerView.getTalkStatus().getValue();
        if (status != TalkStatus.SUCCESS && status != TalkStatus.LOADING) {
            mCurPlayerView.executeTalk();
        }
        // For full-duplex the button is disabled and just reads as talking, because speaking needs
        // no press.
        mTalkButton.setEnabled(mCurPlayerView.isOnlyTalkHalf());
        mTalkButton.setText(mCurPlayerView.isOnlyTalkHalf() ? R.string.video_talk_press : R.string.video_talking);
        setVisibility(VISIBLE);
        if (mVisibleChangeListener != null) {
            mVisibleChangeListener.onVisibleChange(true);
        }
    }

    /**
     * Ends the window's talk and hides the panel.
     */
    public void exitTalk() {
        // The null check lets exitTalk run before any window has been set. The talk is closed even
        // when the panel is already hidden.
        if (mCurPlayerView != null) {
            TalkStatus status = mCurPlayerView.getTalkStatus().getValue();
            if (status == TalkStatus.SUCCESS || status == TalkStatus.LOADING) {
                mCurPlayerView.closeVoiceTalk();
            }
        }
        // Once hidden, the panel returns early so the listener is not told twice.
        if (getVisibility() == GONE) {
            return;
        }
        setVisibility(GONE);
        if (mVisibleChangeListener != null) {
            mVisibleChangeListener.onVisibleChange(false);
        }
    }
}
