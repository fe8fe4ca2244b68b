/*
 * The constructor inflates the layout and wires two buttons: the mode button switches the
 * WindowGroupAdapter's window mode between 1 and 2, and the full-screen button requests the
 * opposite orientation. showView has the subclass refresh its button states, shows the bar and
 * restarts a 5 s timer that calls hideSelf. hideSelf cancels that timer and notifies the listener
 * only when the bar actually goes from shown to hidden. layoutForOrientation decides which of the
 * seven action buttons show, using the lists a subclass passes to useButtons. It runs at
 * construction, from useButtons and on each configuration change.
 */
package com.brivorio.video.ui.widget.window;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.blankj.utilcode.util.ScreenUtils;
import com.brivorio.video.R;
import com.brivorio.video.utils.VideoResUtils;

/**
 * The tool bar over a WindowGroup that a tap on the playing window shows and that hides itself
 * after a few seconds: the buttons of its subclass, the window mode and full-screen buttons, the
 * page index and, in landscape, the drag-to-close bar. Some buttons show in landscape only, where
 * the screen has no other controls.
 */
public abstract class AutoHideToolBar extends FrameLayout {

    public interface OnVisibilityChangeListener {
        void onVisibilityChange(boolean isVisible);
    }

    private static final long AUTO_HIDE_DELAY = 5000;
    /**
     * These are the action buttons that layoutForOrientation manages; a button id missing from
     * this array keeps whatever visibility the layout gives it.
     */
    private static final int[] ACTION_BUTTONS = {R.id.auto_hide_stop_view, R.id.auto_hide_pause_view,
            R.id.auto_hide_sound_view, R.id.auto_hide_quality_view, R.id.auto_hide_talk_view,
            R.id.auto_hide_ptz_view, R.id.auto_hide_focus_view};

    private final View mBar;
    private final ImageView mDeleteBar;
    private final TextView mIndexText;
    private final View mWindowModeView;
    private final View mFullScreenView;
    /**
     * A single Runnable instance lets removeCallbacks cancel exactly the one that was posted.
     */
    private final Runnable mAutoHide = this::hideSelf;
    private OnVisibilityChangeListener mVisibilityChangeListener;
    /**
     * Both lists stay empty until useButtons, so at construction every managed action button is
     * hidden.
     */
    private int[] mButtons = {};
    private int[] mLandscapeButtons = {};
    protected WindowGroupAdapter mWindowHelper;

    public AutoHideToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.video_layout_auto_hide_toolbar, this);
        mBar = findViewById(R.id.auto_hide_bar);
        mDeleteBar = findViewById(R.id.auto_hide_delete_image);
        mIndexText = findViewById(R.id.auto_hide_window_index_text);
        mWindowModeView = findViewById(R.id.auto_hide_window_mode_view);
        mFullScreenView = findViewById(R.id.auto_hide_fullscreen_view);
        mWindowModeView.setOnClickListener(v -> {
            if (mWindowHelper != null) {
                // Mode 1 becomes 2 and any other mode becomes 1.
                mWindowHelper.setWindowMode(mWindowHelper.getWindowMode() == 1 ? 2 : 1);
            }
        });
        mFullScreenView.setOnClickListener(v -> {
            Activity activity = VideoResUtils.getActivity(this);
            if (activity != null) {
                activity.setRequestedOrientation(ScreenUtils.isLandscape()
                        ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        });
        // This first run uses the empty lists, hiding all action buttons, and sets the full-screen
        // button's selected state to the current orientation.
        layoutForOrientation();
    }

    public abstract void setCurrentItemView(WindowItemView view);

    public abstract void setAllActionButtonStatus();

    public abstract void resetAllActionButtonStatus();

    public void setWindowGroupHelper(WindowGroup windowGroup) {
        mWindowHelper = windowGroup.getWindowGroupAdapter();
        // The adapter must be stored first, because setWindowModeButton reads its max count.
        setWindowModeButton(mWindowHelper.getWindowMode());
    }

    /**
     * Shows the mode button (for a group of more than one window) as the mode it is in.
     */
    public void setWindowModeButton(int windowMode) {
        // With no adapter yet, or a max count of 1, the mode button is hidden.
        mWindowModeView.setVisibility(mWindowHelper != null && mWindowHelper.getMaxCount() > 1 ? VISIBLE : GONE);
        mWindowModeView.setSelected(windowMode == 2);
    }

    public boolean isVisible() {
        return mBar.getVisibility() == VISIBLE;
    }

    public void showView() {
        // The subclass updates its button states before the bar becomes visible.
        setAllActionButtonStatus();
        mBar.setVisibility(VISIBLE);
        // Removing before posting restarts the countdown, so repeated taps keep the bar up until 5
        // s after the last one.
        removeCallbacks(mAutoHide);
        postDelayed(mAutoHide, AUTO_HIDE_DELAY);
        if (mVisibilityChangeListener != null) {
            mVisibilityChangeListener.onVisibilityChange(true);
        }
    }

    public void hideSelf() {
        removeCallbacks(mAutoHide);
        // A bar that is already hidden produces no listener call; the pending timer was still
        // removed above.
        if (mBar.getVisibility() == GONE) {
            return;
        }
        mBar.setVisibility(GONE);
        if (mVisibilityChangeListener != null) {
            mVisibilityChangeListener.onVisibilityChange(false);
        }
    }

    public void setVisibilityChangeListener(OnVisibilityChangeListener listener) {
        mVisibilityChangeListener = listener;
    }

    /**
     * Back in landscape returns to portrait (true); in portrait the back press is not taken.
     */
    public boolean handlerPortraitAction() {
        Activity activity = VideoResUtils.getActivity(this);
        // With no activity found, or in portrait, the press is left to the caller.
        if (activity == null || !ScreenUtils.isLandscape()) {
            return false;
        }
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        return true;
    }

    public void changeDeleteBarColor(boolean isVisible) {
        // Only visibility changes here; the picture and background stay as showDeleteBar last set
        // them.
        mDeleteBar.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void showDeleteBar(@ColorRes int colorResId, @DrawableRes int drawableResId) {
        mDeleteBar.setVisibility(VISIBLE);
        mDeleteBar.setImageResource(drawableResId);
        // The colour resource is applied as the bar's background.
        mDeleteBar.setBackgroundResource(colorResId);
    }

    public void hideWindowIndexText() {
        mIndexText.setVisibility(GONE);
    }

    public void setWindowPageText(String text) {
        mIndexText.setText(text);
        mIndexText.setVisibility(VISIBLE);
    }

    /**
     * The buttons of this tool bar: shown always, and shown in landscape only; the layout's other
     * action buttons go away.
     */
    protected void useButtons(int[] always, int[] landscapeOnly) {
        mButtons = always;
        mLandscapeButtons = landscapeOnly;
        // Applies the new lists at once in the current orientation.
        layoutForOrientation();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        layoutForOrientation();
    }

    private void layoutForOrientation() {
        boolean landscape = ScreenUtils.isLandscape();
        for (int id : ACTION_BUTTONS) {
            // A button shows if it is in the always list, or in the landscape list while in
            // landscape. With always {pause} and landscape {ptz}, portrait shows pause only,
            // landscape shows pause and ptz, and the other five stay hidden.
            findViewById(id).setVisibility(contains(mButtons, id) || (landscape && contains(mLandscapeButtons, id)) ? VISIBLE : GONE);
        }
        // The full-screen button is marked selected exactly while the screen is landscape.
        mFullScreenView.setSelected(landscape);
    }

    private static boolean contains(int[] ids, int id) {
        for (int each : ids) {
            if (each == id) {
                return true;
            }
        }
        return false;
    }
}
