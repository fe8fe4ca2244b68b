package com.brivorio.video.ui.widget.scrolllayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A sheet that the user drags between full screen (CLOSED, scrollY 0) and opened (OPENED, its
 * content pushed down by the max offset); released, it settles on the nearer one. Listeners hear
 * the progress (0 full screen, 1 opened) as it moves and the status it settles on. A drag down on
 * the full screen sheet is left to the associated list until that list is at its top.
 */
public class ScrollLayout extends FrameLayout {
    private static final int SETTLE_DURATION = 250;

    private final Scroller mScroller;
    private final int mTouchSlop;
    private int mMaxOffset;
    private int mExitOffset;
    private boolean mEnable = true;
    private boolean mAllowScrollTo = true;
    private Status mStatus = Status.OPENED;
    private OnScrollChangedListener mListener;
    private RecyclerView mAssociatedRecyclerView;
    private float mDownY;
    private float mLastY;
    private boolean mDragging;

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        mListener = listener;
    }

    /**
     * Whether the user can drag the sheet.
     */
    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    /**
     * Whether the sheet may be moved at all, by the user or by code.
     */
    public void setAllowScrollTo(boolean allowScrollTo) {
        mAllowScrollTo = allowScrollTo;
    }

    public int getMaxOffset() {
        return mMaxOffset;
    }

    public void setMaxOffset(int maxOffset) {
        mMaxOffset = maxOffset;
    }

    public void setExitOffset(int exitOffset) {
        mExitOffset = exitOffset;
    }

    /**
     * The list whose scroll position decides whether a downward drag moves the sheet.
     */
    public void setAssociatedRecyclerView(RecyclerView recyclerView) {
        mAssociatedRecyclerView = recyclerView;
    }

    /**
     * Opens the sheet at once.
     */
    public void setToOpen() {
        if (!mAllowScrollTo) {
            return;
        }
        scrollTo(0, -mMaxOffset);
        settled(Status.OPENED);
    }

    /**
     * Opens the sheet, animated.
     */
    public void scrollToOpen() {
        settleTo(-mMaxOffset);
    }

    @Override
    public void scrollTo(int x, int y) {
        if (mAllowScrollTo) {
            super.scrollTo(x, y);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null) {
            mListener.onScrollProgressChanged(mMaxOffset == 0 ? 0 : Math.min(1f, Math.max(0f, -t / (float) mMaxOffset)));
            mListener.onChildScroll(-t);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mEnable || !mAllowScrollTo) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mLastY = mDownY;
                mDragging = false;
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mDownY;
                if (Math.abs(dy) > mTouchSlop && movesSheet(dy)) {
                    mDragging = true;
                    mLastY = event.getY();
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    /**
     * A drag moves the sheet unless it is full screen and the drag is up, or down while the list
     * can still scroll up.
     */
    private boolean movesSheet(float dy) {
        if (getScrollY() < 0) {
            return true;
        }
        if (dy < 0) {
            return false;
        }
        return mAssociatedRecyclerView == null || !mAssociatedRecyclerView.canScrollVertically(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnable || !mAllowScrollTo) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                // a touch above the pushed-down content is not the sheet's: it goes to the views below
                return event.getY() + getScrollY() >= 0;
            case MotionEvent.ACTION_MOVE:
                int y = (int) (getScrollY() - (event.getY() - mLastY));
                scrollTo(0, Math.max(-mMaxOffset, Math.min(0, y)));
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                settleTo(-getScrollY() > mMaxOffset / 2 ? -mMaxOffset : 0);
                return true;
            default:
                return true;
        }
    }

    private void settleTo(int y) {
        if (!mAllowScrollTo) {
            return;
        }
        mScroller.startScroll(0, getScrollY(), 0, y - getScrollY(), SETTLE_DURATION);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            if (mScroller.isFinished()) {
                settled(getScrollY() == 0 ? Status.CLOSED : Status.OPENED);
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    private void settled(Status status) {
        mStatus = status;
        if (mListener != null) {
            mListener.onScrollFinished(status);
        }
    }

    public Status getCurrentStatus() {
        return mStatus;
    }

    /**
     * OPENED: pushed down by the max offset; CLOSED: full screen; EXIT: down by the exit offset.
     */
    public enum Status {
        OPENED,
        CLOSED,
        EXIT
    }

    public interface OnScrollChangedListener {
        /**
         * @param progress 0 full screen to 1 opened
         */
        void onScrollProgressChanged(float progress);

        /**
         * @param top how far the content is pushed down
         */
        void onChildScroll(int top);

        void onScrollFinished(Status currentStatus);
    }
}
