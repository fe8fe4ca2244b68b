/*
 * Binds a row of playback controls to whichever PlaybackWindowView is current and keeps them in
 * step with it. setCurrentItemView has to come before any tap or drag, because onClick, barTime
 * and the drag release read the bound window without a null check; setWindowGroupHelper gives the
 * window mode button its group. While the view is attached, a main-thread runnable reads the
 * picture time once a second into the bar, the time text and the listener. A drag stops those
 * readings, reports each position, and on release seeks the window to that second of the day
 * played. Capture and clip first check the storage permission and ask for it when it is missing.
 */
package com.brivorio.video.ui.playback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brivorio.video.R;
import com.brivorio.video.ui.widget.TimePickBottomDialog;
import com.brivorio.video.ui.widget.window.WindowGroup;
import com.brivorio.video.ui.widget.window.WindowGroupAdapter;
import com.brivorio.video.ui.widget.window.WindowItemView;
import com.brivorio.video.utils.PermissionRequest;
import com.brivorio.video.utils.VideoResUtils;
import com.brivorio.videologic.data.bean.PlayerStatus;
import com.brivorio.videologic.data.bean.RecordQueryCondition;
import com.brivorio.videologic.utils.HikTimeUtils;
import com.yanzhenjie.permission.AndPermission;

import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The controls under the playback windows: the day played (a tap picks another in the time
 * dialog), a time bar over that day that follows the picture and seeks where it is let go, and
 * capture, clip, pause, speed (1, 2, 4, 8 times), sound and window mode for the current window.
 */
public class SinglePlaybackControlView extends LinearLayout implements View.OnClickListener {

    /**
     * Told the bar's times in milliseconds: each finger move and the release while dragging, and
     * each second's reading of the picture time otherwise.
     */
    public interface TimeBarControlListener {
        /**
         * @param isStart true while the bar is dragged, false when it is let go
         */
        void onTimeBarDrag(boolean isStart, long recordTime);

        /**
         * Called from updateTime only while the window is playing and the time it reports is not
         * negative.
         */
        void onTimeBarCurrentTime(long recordTime);
    }

    /**
     * The same name is used both to check the permission and to ask for it.
     */
    private static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    /**
     * The speed button doubles the rate up to this value and then starts again: 1, 2, 4, 8, 1.
     */
    private static final int MAX_SPEED = 8;

    private final TextView mDateText;
    private final TextView mTimeText;
    private final SeekBar mTimeBar;
    private final View mCaptureView;
    private final View mClipView;
    private final View mPauseView;
    private final TextView mSpeedView;
    private final View mSoundView;
    private final View mWindowModeView;
    /**
     * Bound to the main looper, so each reading touches the views on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself 1000 ms after each reading, so a single post keeps the loop going until
     * removeCallbacks; the drag release and onDetachedFromWindow remove it before any new post, so
     * two loops never run side by side.
     */
    private final Runnable mTimeUpdate = new Runnable() {
        @Override
        public void run() {
            updateTime();
            mHandler.postDelayed(this, 1000);
        }
    };
    /**
     * The window that taps, drags and readings act on; set through setCurrentItemView.
     */
    private PlaybackWindowView mCurPlayerView;
    private WindowGroupAdapter mWindowHelper;
    private TimeBarControlListener mTimeBarControlListener;
    private PermissionRequest mPermissionRequest;
    /**
     * True between the start and the end of a drag; updateTime leaves the bar alone then, so it
     * does not jump under the finger.
     */
    private boolean mDragging;

    public SinglePlaybackControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.video_layout_single_playback_control_view, this);
        mDateText = findViewById(R.id.playback_date_text);
        mTimeText = findViewById(R.id.playback_current_time_text);
        mTimeBar = findViewById(R.id.playback_time_bar);
        mCaptureView = findViewById(R.id.playback_capture_view);
        mClipView = findViewById(R.id.playback_clip_view);
        mPauseView = findViewById(R.id.playback_pause_view);
        mSpeedView = findViewById(R.id.playback_speed_view);
        mSoundView = findViewById(R.id.playback_sound_view);
        mWindowModeView = findViewById(R.id.playback_window_mode_view);
        for (View view : new View[]{mDateText, mCaptureView, mClipView, mPauseView, mSpeedView, mSoundView, mWindowModeView}) {
            view.setOnClickListener(this);
        }
        // One step per second of a day: 0 is 00:00:00 and 86399 is 23:59:59, the same scale
        // updateTime writes as hours * 3600 + minutes * 60 + seconds.
        mTimeBar.setMax(24 * 3600 - 1);
        mTimeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser leaves out the setProgress calls made by updateTime, so only finger
                // moves are reported as drags.
                if (fromUser && mTimeBarControlListener != null) {
                    mTimeBarControlListener.onTimeBarDrag(true, barTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mDragging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mDragging = false;
                // For example, progress 3600 on the day played gives the start of that day plus
                // 3,600,000 ms, that is 01:00:00.
                long time = barTime(seekBar.getProgress());
                if (mTimeBarControlListener != null) {
                    mTimeBarControlListener.onTimeBarDrag(false, time);
                }
                mCurPlayerView.seekPlayback(time);
                // Reading the picture time moves the presenter's locate point, which the seek is
                // still reading: the next reading waits a second.
                mHandler.removeCallbacks(mTimeUpdate);
                mHandler.postDelayed(mTimeUpdate, 1000);
            }
        });
    }

    public void setCurrentItemView(WindowItemView view) {
        // Only PlaybackWindowView items can be bound; any other kind fails the cast. The buttons
        // are then redrawn for the new window.
        mCurPlayerView = (PlaybackWindowView) view;
        setAllActionButtonStatus();
    }

    public void setWindowGroupHelper(WindowGroup windowGroup) {
        mWindowHelper = windowGroup.getWindowGroupAdapter();
        // Called after the adapter is stored, so the visibility check in showSwitchButton can see
        // the group's window count.
        showSwitchButton(mWindowHelper.getWindowMode());
    }

    public void setTimeBarControlListener(TimeBarControlListener listener) {
        mTimeBarControlListener = listener;
    }

    /**
     * Shows the window mode button (for more than one window) as the mode the group is in.
     */
    public void showSwitchButton(int windowMode) {
        // Shown only when the group holds more than one window, and selected in mode 2, the two
        // modes the tap switches between.
        mWindowModeView.setVisibility(mWindowHelper != null && mWindowHelper.getMaxCount() > 1 ? VISIBLE : GONE);
        mWindowModeView.setSelected(windowMode == 2);
    }

    public void setAllActionButtonStatus() {
        // Every action needs PLAYING, while the date only needs some status other than IDLE, so a
        // bound window that is not playing can still move to another day.
        boolean playing = mCurPlayerView.getPlayerStatus() == PlayerStatus.PLAYING;
        mDateText.setEnabled(mCurPlayerView.getPlayerStatus() != PlayerStatus.IDLE);
        mTimeBar.setEnabled(playing);
        mCaptureView.setEnabled(playing);
        mClipView.setEnabled(playing);
        mClipView.setSelected(playing && mCurPlayerView.isEditing());
        mPauseView.setEnabled(playing);
        mPauseView.setSelected(playing && mCurPlayerView.isPaused());
        mSpeedView.setEnabled(playing);
        // Shows speed 1 whenever the window is not playing.
        mSpeedView.setText(getResources().getString(R.string.video_playback_speed, playing ? mCurPlayerView.getPlaybackSpeed() : 1));
        mSoundView.setEnabled(playing);
        mSoundView.setSelected(playing && mCurPlayerView.isOpenAudio());
        RecordQueryCondition condition = mCurPlayerView.getRecordQueryCondition().getValue();
        // Blank when no condition or day is known; Locale.US keeps the date digits the same
        // whatever the device language.
        mDateText.setText(condition == null || condition.getCurrCalendar() == null ? ""
                : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(condition.getCurrCalendar().getTime()));
        // Moves the bar and time text to the new window at once instead of on the next tick.
        updateTime();
    }

    /**
     * Ends a clip still running and shows the controls of a window that plays nothing.
     */
    public void resetAllControlViewStatus() {
        // The clip is ended on the window itself, since the buttons below are about to lose its
        // selected state.
        if (mCurPlayerView.isEditing()) {
            mCurPlayerView.executeEdit();
        }
        // The window mode button is left out: it acts on the group, not on the window.
        for (View view : new View[]{mDateText, mTimeBar, mCaptureView, mClipView, mPauseView, mSpeedView, mSoundView}) {
            view.setEnabled(false);
            view.setSelected(false);
        }
        mSpeedView.setText(getResources().getString(R.string.video_playback_speed, 1));
        mDateText.setText("");
        mTimeText.setText("");
        mTimeBar.setProgress(0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.playback_date_text) {
            pickDate();
        } else if (id == R.id.playback_capture_view) {
            // Capture and clip both write files, so both go through the storage check; after the
            // clip action the button shows whether a clip really started.
            withStoragePermission(mCurPlayerView::executeCapture);
        } else if (id == R.id.playback_clip_view) {
            withStoragePermission(() -> {
                mCurPlayerView.executeEdit();
                mClipView.setSelected(mCurPlayerView.isEditing());
            });
        } else if (id == R.id.playback_pause_view) {
            mCurPlayerView.executePause();
            mPauseView.setSelected(mCurPlayerView.isPaused());
        } else if (id == R.id.playback_speed_view) {
            int speed = mCurPlayerView.getPlaybackSpeed();
            // For example 2 becomes 4 and 8 becomes 1; the text is then read back from the window,
            // so a refused change shows the rate still in use.
            mCurPlayerView.setPlaybackSpeed(speed >= MAX_SPEED ? 1 : speed * 2);
            mSpeedView.setText(getResources().getString(R.string.video_playback_speed, mCurPlayerView.getPlaybackSpeed()));
        } else if (id == R.id.playback_sound_view) {
            mCurPlayerView.executeSound();
            // Read back from the window, so a refused change leaves the button as it was.
            mSoundView.setSelected(mCurPlayerView.isOpenAudio());
        } else if (id == R.id.playback_window_mode_view && mWindowHelper != null) {
            // Mode 1 goes to 2, and any other mode goes to 1.
            mWindowHelper.setWindowMode(mWindowHelper.getWindowMode() == 1 ? 2 : 1);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts the once-a-second loop each time the view is attached.
        mHandler.post(mTimeUpdate);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before the view is detached, so no reading runs against a detached view.
        mHandler.removeCallbacks(mTimeUpdate);
        super.onDetachedFromWindow();
    }

    /**
     * Plays the day picked in the time dialog, from the dialog's time of day, on the same storage.
     */
    private void pickDate() {
        RecordQueryCondition condition = mCurPlayerView.getRecordQueryCondition().getValue();
        // Nothing is picked for a window without a condition or in IDLE status.
        if (condition == null || mCurPlayerView.getPlayerStatus() == PlayerStatus.IDLE) {
            return;
        }
        TimePickBottomDialog dialog = new TimePickBottomDialog(getContext(), condition);
        dialog.setOnButtonClickListener(calendar -> {
            // For example, a pick of 10:30 on some day queries from that day's start to its end
            // and locates at 10:30, keeping the condition's record position.
            long start = calendar.getTimeInMillis();
            mCurPlayerView.setQueryConditionAndPlay(condition.getRecordPos(), HikTimeUtils.getDayStartTime(start), HikTimeUtils.getDayEndTime(start), start);
        });
        dialog.show();
    }

    private void withStoragePermission(Runnable action) {
        // Does nothing unless the window is playing.
        if (mCurPlayerView.getPlayerStatus() != PlayerStatus.PLAYING) {
            return;
        }
        // Already granted: the action runs at once.
        if (AndPermission.hasPermissions(getContext(), WRITE_EXTERNAL_STORAGE)) {
            action.run();
            return;
        }
        // The action runs only if the user grants the request; on refusal nothing happens. 1002 is
        // the request code passed with it.
        mPermissionRequest = new PermissionRequest(VideoResUtils.getActivity(this), new PermissionRequest.PermissionCallback() {
            @Override
            public void onSuccessful(String permission, int requestCode) {
                action.run();
            }

            @Override
            public void onFailure(String permission, int requestCode) {
            }
        });
        mPermissionRequest.request(WRITE_EXTERNAL_STORAGE, R.string.video_no_storage_permission_tip, 1002);
    }

    /**
     * Moves the bar and the time text to the picture's time, unless the bar is being dragged.
     */
    private void updateTime() {
        if (mCurPlayerView == null || mDragging) {
            return;
        }
        // Reads the picture time only while playing; -1 and any other negative value leave the bar
        // and the text as they were.
        long time = mCurPlayerView.getPlayerStatus() == PlayerStatus.PLAYING ? mCurPlayerView.getSystemTime() : -1;
        if (time < 0) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // For example, 13:05:20 in the default time zone gives 13 * 3600 + 5 * 60 + 20 = 47120.
        mTimeBar.setProgress(calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND));
        mTimeText.setText(HikTimeUtils.time2HHmmss(new Time(time)));
        if (mTimeBarControlListener != null) {
            mTimeBarControlListener.onTimeBarCurrentTime(time);
        }
    }

    /**
     * The time of a bar position: seconds into the day being played.
     */
    private long barTime(int progress) {
        RecordQueryCondition condition = mCurPlayerView.getRecordQueryCondition().getValue();
        long day = condition != null && condition.getCurrCalendar() != null
                ? condition.getCurrCalendar().getTimeInMillis() : System.currentTimeMillis();
        // 1000L makes the product a long before it is added to the day start.
        return HikTimeUtils.getDayStartTime(day) + progress * 1000L;
    }
}
