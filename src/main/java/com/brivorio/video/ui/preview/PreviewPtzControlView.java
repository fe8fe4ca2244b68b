/*
 * A panel, hidden at first, whose tagged buttons drive the current window's camera for as long as
 * they are held. The constructor walks the inflated layout once and binds each tagged leaf view to
 * its command. Subclasses pass a different layout to get another set of commands. Visibility
 * changes are reported to OnVisibleChangeListener. setCurrentItemView must be called before any
 * button is touched.
 */
package com.brivorio.video.ui.preview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;

import com.brivorio.video.R;
import com.brivorio.video.ui.widget.window.WindowItemView;

/**
 * 云台控制面板: buttons that move the current window's camera while pressed. Each button of the
 * layout names its PTZ command in its tag (21 up, 22 down, 23 left, 24 right, 11 zoom in, 12 zoom
 * out); pressing sends the start, releasing the stop.
 */
public class PreviewPtzControlView extends FrameLayout {

    public interface OnVisibleChangeListener {
        void onVisibleChange(boolean isVisible);
    }

    private PreviewWindowView mCurPlayerView;
    private OnVisibleChangeListener mVisibleChangeListener;

    public PreviewPtzControlView(Context context) {
        this(context, R.layout.video_layout_preview_ptz_control);
    }

    protected PreviewPtzControlView(Context context, @LayoutRes int layoutId) {
        super(context);
        inflate(context, layoutId, this);
        setVisibility(GONE);
        // Binding happens once, at construction. Views added to the layout later get no command.
        bindCommands(this);
        findViewById(R.id.control_close_view).setOnClickListener(v -> hideSelfView());
    }

    public void setCurrentItemView(WindowItemView view) {
        mCurPlayerView = (PreviewWindowView) view;
    }

    public void setOnVisibleChangeListener(OnVisibleChangeListener listener) {
        mVisibleChangeListener = listener;
    }

    /**
     * Notifies the listener even when the panel is already visible.
     */
    public void showView() {
        setVisibility(VISIBLE);
        if (mVisibleChangeListener != null) {
            mVisibleChangeListener.onVisibleChange(true);
        }
    }

    public void hideSelfView() {
        // Returning early when already GONE keeps the listener from being told "hidden" twice.
        if (getVisibility() == GONE) {
            return;
        }
        setVisibility(GONE);
        if (mVisibleChangeListener != null) {
            mVisibleChangeListener.onVisibleChange(false);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindCommands(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                // Nested groups are searched recursively. A ViewGroup that carries a tag is
                // recursed into but is not bound itself.
                bindCommands((ViewGroup) child);
            } else if (child.getTag() != null) {
                // The tag must be an integer string, or the constructor throws
                // NumberFormatException. Untagged leaf views are left unbound.
                int command = Integer.parseInt(child.getTag().toString());
                child.setOnTouchListener((v, event) -> {
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        v.setPressed(true);
                        // Action 0 starts the command on press. CANCEL is handled like UP, so the
                        // camera stops moving even when a parent takes over the gesture.
                        mCurPlayerView.ptzControl(0, command);
                    } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                            || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                        v.setPressed(false);
                        mCurPlayerView.ptzControl(1, command);
                    }
                    // Consuming every event keeps the rest of the gesture, including the UP,
                    // coming to this listener.
                    return true;
                });
            }
        }
    }
}
