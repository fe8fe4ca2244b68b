/*
 * Shows a set of player windows in pages side by side, one full-size window a page in mode 1 or a
 * 2 x 2 grid in mode 2, and scrolls horizontally to the current page. The adapter owns the window
 * list, the mode, the current page and the selection, and this view reads them to measure, lay out
 * and scroll. All touch goes first to a gesture detector whose listener turns taps, double taps,
 * long presses and flings into adapter calls. After a long press, the rest of the gesture moves
 * the lifted window instead of reaching the children, until the finger lifts.
 */
package com.brivorio.video.ui.widget.window;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.brivorio.video.R;
import com.brivorio.video.ui.playback.PlaybackWindowView;
import com.brivorio.video.ui.preview.SinglePreviewWindowView;

import java.util.List;

/**
 * 窗口组: the player windows of a screen, laid out by its WindowGroupAdapter in pages (one or four
 * windows a page). The XML attributes video_window_type (preview or playback) and
 * video_window_count (how many windows) decide the windows it makes. A tap selects a window and
 * is handed to it; a double tap switches the window mode; a long press lifts a window to drag
 * (dropping it on another swaps them); a horizontal fling turns the page.
 */
public class WindowGroup extends ViewGroup {

    /**
     * Any other video_window_type value, including the default 0, makes preview windows.
     */
    private static final int TYPE_PLAYBACK = 1;

    private final int mWindowType;
    private final WindowGroupAdapter mAdapter;
    private final GestureDetector mGestureDetector;
    /**
     * Non-null only between a long press and the following up or cancel; while set, every touch
     * event goes to drag.
     */
    private WindowItemView mDragItem;
    /**
     * The finger's down point of the current gesture; the dragged window is shifted by how far the
     * finger has moved from it.
     */
    private float mDragDownX;
    private float mDragDownY;

    public WindowGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.WindowGroup);
        // Must be read before the adapter is made, because notifyDataSetChanged creates the
        // windows through createWindowItem, which reads this type.
        mWindowType = array.getInt(R.styleable.WindowGroup_video_window_type, 0);
        int count = array.getInt(R.styleable.WindowGroup_video_window_count, 1);
        array.recycle();
        mGestureDetector = new GestureDetector(context, new GestureListener());
        mAdapter = new WindowGroupAdapter(this, count);
        mAdapter.notifyDataSetChanged();
    }

    public WindowGroupAdapter getWindowGroupAdapter() {
        return mAdapter;
    }

    /**
     * Selects the first window of the current page.
     */
    public void selectedCurrFirstWindow() {
        // The first window of page p is at position p * perPage, capped at the last window: in
        // mode 2 with 6 windows, page 1 gives min(4, 5) = 4.
        int perPage = mAdapter.getWindowMode() == 2 ? 4 : 1;
        mAdapter.selectWindow(Math.min(mAdapter.getCurrentPage() * perPage, mAdapter.getMaxCount() - 1));
    }

    /**
     * Shows a page (clamped to the pages there are) and tells the page listener.
     */
    public void snapToScreen(int page) {
        // Clamped, so a request past either end stays on the first or last page.
        int target = Math.max(0, Math.min(page, mAdapter.getPageCount() - 1));
        mAdapter.setCurrentPage(target);
        // Pages sit one view width apart in content coordinates, so page 2 of a 1080-pixel-wide
        // group scrolls to x = 2160.
        scrollTo(target * getWidth(), 0);
        mAdapter.setPageChangeEvent(target, mAdapter.getWindowMode());
    }

    WindowItemView createWindowItem() {
        return mWindowType == TYPE_PLAYBACK ? new PlaybackWindowView(getContext()) : new SinglePreviewWindowView(getContext());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // 2:3 of the width, as the camera card and search sheet below leave it (up to what is offered)
        int height = resolveSize((int) (width * 0.667F), heightMeasureSpec);
        // In mode 2 each window gets half the width and half the height: a width of 1080 gives a
        // height of 720 and cells of 540 x 360.
        int columns = mAdapter.getWindowMode() == 2 ? 2 : 1;
        for (WindowItemView item : mAdapter.items()) {
            item.measure(MeasureSpec.makeMeasureSpec(width / columns, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height / columns, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int perPage = mAdapter.getWindowMode() == 2 ? 4 : 1;
        List<WindowItemView> items = mAdapter.items();
        for (int i = 0; i < items.size(); i++) {
            WindowItemView item = items.get(i);
            int cell = i % perPage;
            // The page offset plus, in mode 2, the column offset: window 5 of a 1080-pixel-wide
            // group is on page 1, cell 1, so left = 1080 + 540.
            int left = i / perPage * width + (perPage == 4 ? cell % 2 * item.getMeasuredWidth() : 0);
            int top = perPage == 4 ? cell / 2 * item.getMeasuredHeight() : 0;
            item.layout(left, top, left + item.getMeasuredWidth(), top + item.getMeasuredHeight());
        }
        // Layout can change the page width, so the current page is scrolled into view again.
        scrollTo(mAdapter.getCurrentPage() * width, 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDragDownX = ev.getX();
            mDragDownY = ev.getY();
        }
        // The detector sees every event, including those of a drag, so a long press can start one
        // mid-gesture.
        mGestureDetector.onTouchEvent(ev);
        if (mDragItem != null) {
            drag(ev);
            return true;
        }
        super.dispatchTouchEvent(ev);
        // Always consumes the event, so this group keeps every gesture that starts on it.
        return true;
    }

    private void drag(MotionEvent ev) {
        WindowItemView over = itemAt(ev.getX(), ev.getY(), mDragItem);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mDragItem.setTranslationX(ev.getX() - mDragDownX);
                mDragItem.setTranslationY(ev.getY() - mDragDownY);
                mAdapter.onDrag(mDragItem, over);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                WindowItemView dragItem = mDragItem;
                // Cleared before the drop is reported, so that later gestures reach the children
                // again.
                mDragItem = null;
                dragItem.setTranslationX(0);
                dragItem.setTranslationY(0);
                dragItem.setTranslationZ(0);
                mAdapter.onDrop(dragItem, over);
                break;
            default:
                break;
        }
    }

    /**
     * The window at a point of this view on the current page, other than the one left out.
     */
    private WindowItemView itemAt(float x, float y, WindowItemView except) {
        // Children are laid out across all pages, so the view x is moved into content coordinates
        // by the scroll offset.
        float contentX = x + getScrollX();
        for (WindowItemView item : mAdapter.items()) {
            if (item != except && contentX >= item.getLeft() && contentX < item.getRight()
                    && y >= item.getTop() && y < item.getBottom()) {
                return item;
            }
        }
        return null;
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Claiming the down lets the detector go on to report taps, long presses and flings.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            WindowItemView item = itemAt(e.getX(), e.getY(), null);
            if (item != null) {
                mAdapter.onSingleClick(item);
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            WindowItemView item = itemAt(e.getX(), e.getY(), null);
            if (item != null && mAdapter.isTouchEnable()) {
                mAdapter.onDoubleClick(item);
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            WindowItemView item = itemAt(e.getX(), e.getY(), null);
            if (item == null) {
                return;
            }
            // From here on dispatchTouchEvent sends the rest of this gesture to drag.
            mDragItem = item;
            item.setTranslationZ(getResources().getDimension(R.dimen.video_window_drag_elevation));
            mAdapter.onLongPress(item);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // No page turn while dragging, while touch or scrolling is off, or when the fling is
            // more vertical than horizontal.
            if (mDragItem != null || !mAdapter.isTouchEnable() || !mAdapter.isAllowScroller()
                    || Math.abs(velocityX) < Math.abs(velocityY)) {
                return false;
            }
            int oldPage = mAdapter.getCurrentPage();
            // A leftward fling (negative velocity) goes to the next page.
            snapToScreen(oldPage + (velocityX < 0 ? 1 : -1));
            // At the first or last page the clamp leaves the page unchanged, and then nothing is
            // selected or reported.
            if (mAdapter.getCurrentPage() != oldPage) {
                selectedCurrFirstWindow();
                mAdapter.onSnapToScreenEnd(oldPage);
            }
            return true;
        }
    }
}
