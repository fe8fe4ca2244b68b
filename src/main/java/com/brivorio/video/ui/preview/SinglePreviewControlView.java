/*
 * A scrollable button panel that drives one current SinglePreviewWindowView: capture, record,
 * talk, mirror, PTZ, focus and window-split actions. Button enabled and selected states mirror the
 * player: enabled only while it is PLAYING, re-synced on attach and configuration change, and
 * reset when the window's surface callback fires. Capture, record and talk first check a runtime
 * permission; the shared callback reruns the same check on grant and asks again on denial, telling
 * the actions apart by request codes 1001 to 1003. PTZ, focus and half-duplex talk results are
 * reported to an OnControlViewShowListener instead of being handled here. Most methods read
 * mCurPlayerView without a null check, so they need setCurrentItemView to have run first.
 */
package com.brivorio.video.ui.preview;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.brivorio.video.R;
import com.brivorio.video.ui.widget.window.WindowGroup;
import com.brivorio.video.ui.widget.window.WindowGroupAdapter;
import com.brivorio.video.ui.widget.window.WindowItemView;
import com.brivorio.video.utils.PermissionRequest;
import com.brivorio.video.utils.VideoResUtils;
import com.brivorio.videologic.data.bean.PlayerStatus;
import com.brivorio.videologic.data.bean.TalkStatus;
import com.yanzhenjie.permission.AndPermission;

public class SinglePreviewControlView extends ScrollView implements View.OnClickListener, PreviewWindowView.OnVoiceTalkOpenListener {
    /**
     * The type values used in this view are 1 for PTZ, 2 for half-duplex talk (with the talk
     * result as the flag) and 3 for focus.
     */
    interface OnControlViewShowListener {
        void onControlViewShow(int type, boolean isNeedShow);
    }

    interface OnResourceEntryListener {
        void onResourceEntry();
    }

    /**
     * Null until setWindowGroupHelper runs; switchWindowMode and the talk handling skip the window
     * group while it is null.
     */
    private WindowGroupAdapter mWindowHelper;
    private SinglePreviewWindowView mCurPlayerView;

    private View mCaptureView;
    private View mRecordView;
    private View mTalkView;
    private View mPtzView;
    private View mFocusView;
    private View mReversalView;
    private View mSplitoneView;
    private View mSplitfourView;
    private OnControlViewShowListener mButtonClickListener;

    /**
     * Created on the first missing permission and reused for all three actions.
     */
    private PermissionRequest mPermissionRequest;

    public SinglePreviewControlView(Context context) {
        this(context, null);
    }

    public SinglePreviewControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SinglePreviewControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The cast means any WindowItemView other than a SinglePreviewWindowView throws
     * ClassCastException here. The surface callback and talk listener are registered before the
     * buttons are synced to this window's state.
     */
    public void setCurrentItemView(WindowItemView view) {
        mCurPlayerView = (SinglePreviewWindowView) view;
        mCurPlayerView.setSurfaceCallback(this::resetAllActionButtonStatus);
        mCurPlayerView.setVoiceTalkOpenListener(this);
        setAllActionButtonStatus();
    }

    public void setWindowGroupHelper(WindowGroup mWindowGroup) {
        this.mWindowHelper = mWindowGroup.getWindowGroupAdapter();
    }

    /**
     * 切换窗口
     */
    public void switchWindowMode(int mode) {
        if (mWindowHelper != null) {
            mWindowHelper.setWindowMode(mode);
        }
    }

    /**
     * Modes 1 and 2 both hide both split buttons; any other value leaves their visibility
     * unchanged.
     */
    public void showWindowModeButton(int mode) {
        switch (mode) {
            case 1:
                mSplitoneView.setVisibility(GONE);
                mSplitfourView.setVisibility(GONE);
                break;

            case 2:
                mSplitoneView.setVisibility(GONE);
                mSplitfourView.setVisibility(GONE);
                break;

            default:
                break;
        }
    }

    /**
     * 重置所有按钮状态
     */
    public void resetAllActionButtonStatus() {
        // While a recording or a successful talk is active, executeRecord or executeTalk is called
        // on the window before every button is disabled and deselected.
        if (mCurPlayerView.isRecording()) {
            mCurPlayerView.executeRecord();
        }

        if (mCurPlayerView.getTalkStatus().getValue() == TalkStatus.SUCCESS) {
            mCurPlayerView.executeTalk();
        }
        mCaptureView.setEnabled(false);
        mRecordView.setEnabled(false);
        mRecordView.setSelected(false);
        mTalkView.setEnabled(false);
        mTalkView.setSelected(false);
        mPtzView.setEnabled(false);
        mFocusView.setEnabled(false);
        mReversalView.setEnabled(false);
    }

    /**
     * 设置按钮的状态
     */
    public void setAllActionButtonStatus() {
        // Talk is enabled only when the window reports isSupportTalk, and record and talk are
        // selected from the window's live state; any status other than PLAYING disables and
        // deselects all, without calling into the window.
        if (mCurPlayerView.getPlayerStatus() == PlayerStatus.PLAYING) {
            mCaptureView.setEnabled(true);
            mRecordView.setEnabled(true);
            mRecordView.setSelected(mCurPlayerView.isRecording());
            mTalkView.setEnabled(mCurPlayerView.isSupportTalk());
            mTalkView.setSelected(mCurPlayerView.getTalkStatus().getValue() == TalkStatus.SUCCESS);
            mPtzView.setEnabled(true);
            mFocusView.setEnabled(true);
            mReversalView.setEnabled(true);
        } else {
            mCaptureView.setEnabled(false);
            mRecordView.setEnabled(false);
            mRecordView.setSelected(false);
            mTalkView.setEnabled(false);
            mTalkView.setSelected(false);
            mPtzView.setEnabled(false);
            mFocusView.setEnabled(false);
            mReversalView.setEnabled(false);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Buttons are re-synced here because the window's state may have changed while the view
        // was detached.
        layoutControlView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        layoutControlView();
    }

    @Override
    public void openTalkResult(boolean success) {
        // checkPermissionAndTalk disables the talk button before starting talk; this callback
        // re-enables it only if the player is still PLAYING. On half-duplex windows the listener
        // gets type 2 with the result, so a failed open reports false.
        mTalkView.setEnabled(mCurPlayerView.getPlayerStatus() == PlayerStatus.PLAYING);
        mTalkView.setSelected(success);
        if (mButtonClickListener != null && mCurPlayerView.isOnlyTalkHalf()) {
            mButtonClickListener.onControlViewShow(2, success);
        }
    }

    @Override
    public void onClick(View view) {
        // PTZ and focus only notify the listener and, unlike capture, record and mirror, do not
        // check for PLAYING here.
        int id = view.getId();
        if (id == R.id.play_action_capture_view) {
            handleCaptureAction();

        } else if (id == R.id.play_action_record_view) {
            handleRecordAction();

        } else if (id == R.id.play_action_talk_view) {
            handlerTalkAction();

        } else if (id == R.id.play_action_ptz_view) {
            if (mButtonClickListener != null) {
                mButtonClickListener.onControlViewShow(1, true);
            }

        } else if (id == R.id.play_action_focus_view) {
            if (mButtonClickListener != null) {
                mButtonClickListener.onControlViewShow(3, true);
            }

        } else if (id == R.id.play_action_reversal_view) {
            handlerMirrorAction();

        } else if (id == R.id.play_action_splitone_view_layout) {
            switchWindowMode(1);

        } else if (id == R.id.play_action_splitfour_view_layout) {
            switchWindowMode(2);

        }
    }

    /**
     * Both split buttons start hidden; showWindowModeButton also only hides them.
     */
    private void initView() {
        inflate(getContext(), R.layout.video_layout_single_preview_control_view, this);

        mCaptureView = findViewById(R.id.play_action_capture_view);
        mRecordView = findViewById(R.id.play_action_record_view);
        mTalkView = findViewById(R.id.play_action_talk_view);
        mPtzView = findViewById(R.id.play_action_ptz_view);
        mFocusView = findViewById(R.id.play_action_focus_view);
        mReversalView = findViewById(R.id.play_action_reversal_view);
        mSplitoneView = findViewById(R.id.play_action_splitone_view_layout);
        mSplitfourView = findViewById(R.id.play_action_splitfour_view_layout);

        mSplitoneView.setVisibility(GONE);
        mSplitfourView.setVisibility(GONE);

        mCaptureView.setOnClickListener(this);
        mRecordView.setOnClickListener(this);
        mTalkView.setOnClickListener(this);
        mPtzView.setOnClickListener(this);
        mFocusView.setOnClickListener(this);
        mReversalView.setOnClickListener(this);
        mSplitoneView.setOnClickListener(this);
        mSplitfourView.setOnClickListener(this);
    }


    private void handleCaptureAction() {
        // A tap while the player is not PLAYING is ignored without any feedback.
        if (mCurPlayerView.getPlayerStatus() != PlayerStatus.PLAYING) {
            return;
        }
        checkPermissionAndCapture();
    }

    /**
     * Without WRITE_EXTERNAL_STORAGE a request with code 1002 is made; when granted, the callback
     * calls this method again, which now finds the permission and captures.
     */
    private void checkPermissionAndCapture() {
        if (AndPermission.hasPermissions(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
            mCurPlayerView.executeCapture();
        } else {
            if (mPermissionRequest == null) {
                mPermissionRequest = new PermissionRequest(VideoResUtils.getActivity(this), permissionCallback);
            }
            mPermissionRequest.request("android.permission.WRITE_EXTERNAL_STORAGE", R.string.video_no_storage_permission_tip, 1002);
        }
    }


    private void handleRecordAction() {
        if (mCurPlayerView.getPlayerStatus() != PlayerStatus.PLAYING) {
            return;
        }
        checkPermissionAndRecord();
    }

    private void checkPermissionAndRecord() {
        if (AndPermission.hasPermissions(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
            mCurPlayerView.executeRecord();
            // The selected state is read back after the call, so the button shows whatever
            // recording state executeRecord left.
            mRecordView.setSelected(mCurPlayerView.isRecording());
        } else {
            if (mPermissionRequest == null) {
                mPermissionRequest = new PermissionRequest(VideoResUtils.getActivity(this), permissionCallback);
            }
            mPermissionRequest.request("android.permission.WRITE_EXTERNAL_STORAGE", R.string.video_no_storage_permission_tip, 1003);
        }
    }


    /**
     * Before talking on the current window, every other window in the group has talk ended
     * (SUCCESS through executeTalk, LOADING through closeVoiceTalk) and open audio passed to
     * executeSound; the current window's open audio goes the same way. Every item in the group is
     * cast to PreviewWindowView.
     */
    private void handlerTalkAction() {

        if (mWindowHelper != null) {
            for (WindowItemView item : mWindowHelper.getWindowItemStructAllList()) {
                PreviewWindowView playerView = (PreviewWindowView) item;
                if (!playerView.equals(mCurPlayerView)) {
                    if (playerView.getTalkStatus().getValue() == TalkStatus.SUCCESS) {
                        playerView.executeTalk();
                    }
                    // The status is read again after the SUCCESS branch, so this sees any change
                    // executeTalk made.
                    if (playerView.getTalkStatus().getValue() == TalkStatus.LOADING) {
                        playerView.closeVoiceTalk();
                    }
                }

                if (!playerView.equals(mCurPlayerView) && playerView.isOpenAudio()) {
                    playerView.executeSound();
                }
            }
        }

        if (mCurPlayerView.isOpenAudio()) {
            mCurPlayerView.executeSound();
        }

        // On a half-duplex window whose talk already succeeded, the listener is notified again
        // through openTalkResult(true) without calling executeTalk.
        if (mCurPlayerView.isOnlyTalkHalf()) {
            if (mCurPlayerView.getTalkStatus().getValue() == TalkStatus.SUCCESS) {
                openTalkResult(true);
            } else {
                checkPermissionAndTalk();
            }
        } else {
            checkPermissionAndTalk();
        }
    }

    private void checkPermissionAndTalk() {
        if (AndPermission.hasPermissions(getContext(), "android.permission.RECORD_AUDIO")) {
            // Disabling first ignores repeated taps until openTalkResult re-enables the button.
            mTalkView.setEnabled(false);
            mCurPlayerView.executeTalk();
        } else {
            if (mPermissionRequest == null) {
                mPermissionRequest = new PermissionRequest(VideoResUtils.getActivity(this), permissionCallback);
            }
            mPermissionRequest.request("android.permission.RECORD_AUDIO", R.string.video_no_voice_permission_tip, 1001);
        }
    }

    private void handlerMirrorAction() {
        if (mCurPlayerView.getPlayerStatus() != PlayerStatus.PLAYING) {
            return;
        }
        mCurPlayerView.executeMirror();
    }

    private void layoutControlView() {
        setAllActionButtonStatus();
    }


    void setOnControlViewShowListener(OnControlViewShowListener mButtonClickListener) {
        this.mButtonClickListener = mButtonClickListener;
    }

    /**
     * Request codes map to actions: 1001 talk with RECORD_AUDIO, 1002 capture and 1003 record with
     * WRITE_EXTERNAL_STORAGE. A grant reruns the matching check method, which now passes the
     * permission test and performs the action.
     */
    private final PermissionRequest.PermissionCallback permissionCallback = new PermissionRequest.PermissionCallback() {
        @Override
        public void onSuccessful(String permission, int requestCode) {
            if (requestCode == 1001) {
                checkPermissionAndTalk();
            } else if (requestCode == 1002) {
                checkPermissionAndCapture();
            } else if (requestCode == 1003) {
                checkPermissionAndRecord();
            }
        }

        @Override
        public void onFailure(String permission, int requestCode) {
            // A denial asks for the same permission with the same tip and code; for example,
            // refusing RECORD_AUDIO brings onFailure(1001) and a fresh 1001 request.
            if (requestCode == 1001) {
                mPermissionRequest.request("android.permission.RECORD_AUDIO", R.string.video_no_voice_permission_tip, 1001);
            } else if (requestCode == 1002) {
                mPermissionRequest.request("android.permission.WRITE_EXTERNAL_STORAGE", R.string.video_no_storage_permission_tip, 1002);
            } else if (requestCode == 1003) {
                mPermissionRequest.request("android.permission.WRITE_EXTERNAL_STORAGE", R.string.video_no_storage_permission_tip, 1003);
            }
        }
    };
}
