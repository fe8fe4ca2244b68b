package com.brivorio.video.ui.widget.window;

import java.util.ArrayList;
import java.util.List;

/**
 * The windows of a WindowGroup and how they are shown: in window mode 1 one window fills a page,
 * in mode 2 four windows share a page (2 x 2); pages follow each other left to right. It keeps the
 * current (selected) window and page, and tells its listeners of selection, page, mode and touch
 * events.
 */
public class WindowGroupAdapter {

    public interface OnCurrentSelectedWindowListener {
        void onCurrentSelectedWindow(WindowItemView windowItemView);
    }

    public interface OnPageChangeListener {
        void onPageChange(int page, int windowMode, int pageCount);
    }

    public interface OnChangeWindowScreenModeListener {
        /**
         * Positions are page indexes.
         */
        void onChangeMode(int oldPosition, int curPosition, int oldWindowMode, int curWindowMode);
    }

    public interface OnViewGroupTouchEventListener {
        void onLongPress(WindowItemView windowItemView);

        /**
         * While a long-pressed window is dragged: the window under the finger (null outside any).
         */
        void onReplaceWindowItem(int startPosition, WindowItemView startWindowItem, WindowItemView endWindowItem);

        void onDoubleClick(int windowMode, WindowItemView endWindowItem, int curPosition, int curWindowMode);

        void onLongPressEnd(int startPosition, WindowItemView startWindowItem, WindowItemView endWindowItem);

        void onSnapToScreenEnd(int windowMode, int curPosition, WindowItemView startWindowItem, int newCurPosition, int newWindowMode);
    }

    private final WindowGroup mGroup;
    private final int mMaxCount;
    private final List<WindowItemView> mItems = new ArrayList<>();
    private int mNeedCount;
    private int mWindowMode = 1;
    private int mCurrentPage;
    private int mCurrentPosition;
    private boolean mAllowWindowSwap = true;
    private boolean mIsTouchEnable = true;
    private boolean mIsAllowScroller = true;

    private OnCurrentSelectedWindowListener mSelectedListener;
    private OnPageChangeListener mPageChangeListener;
    private OnChangeWindowScreenModeListener mModeListener;
    private OnViewGroupTouchEventListener mTouchEventListener;

    WindowGroupAdapter(WindowGroup group, int maxCount) {
        mGroup = group;
        mMaxCount = maxCount;
        mNeedCount = maxCount;
    }

    /**
     * How many windows the group shows, at most the count it was made for; applied by
     * notifyDataSetChanged.
     */
    public void setCurrentNeedWindowCount(int count) {
        mNeedCount = Math.max(1, Math.min(count, mMaxCount));
    }

    /**
     * Adds or removes windows to the needed count and lays the group out again.
     */
    public void notifyDataSetChanged() {
        while (mItems.size() < mNeedCount) {
            WindowItemView item = mGroup.createWindowItem();
            mItems.add(item);
            mGroup.addView(item);
        }
        while (mItems.size() > mNeedCount) {
            mGroup.removeView(mItems.remove(mItems.size() - 1));
        }
        mCurrentPosition = Math.min(mCurrentPosition, mItems.size() - 1);
        mCurrentPage = Math.min(mCurrentPage, getPageCount() - 1);
        mGroup.requestLayout();
    }

    public int getMaxCount() {
        return mItems.size();
    }

    public List<WindowItemView> getWindowItemStructAllList() {
        return new ArrayList<>(mItems);
    }

    public WindowItemView getCurrentWindowItem() {
        return mItems.get(mCurrentPosition);
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public int getWindowMode() {
        return mWindowMode;
    }

    /**
     * Switches between one (1) and four (2) windows a page, keeping the current window on screen.
     */
    public void setWindowMode(int windowMode) {
        if (windowMode == mWindowMode || (windowMode != 1 && windowMode != 2)) {
            return;
        }
        int oldPage = mCurrentPage;
        int oldMode = mWindowMode;
        mWindowMode = windowMode;
        mCurrentPage = pageOf(mCurrentPosition);
        mGroup.requestLayout();
        if (mModeListener != null) {
            mModeListener.onChangeMode(oldPage, mCurrentPage, oldMode, windowMode);
        }
        setPageChangeEvent(mCurrentPage, mWindowMode);
    }

    /**
     * Marks the windows of that page visible and the others not, and tells the page listener.
     */
    public void setPageChangeEvent(int page, int windowMode) {
        int perPage = windowMode == 2 ? 4 : 1;
        for (int i = 0; i < mItems.size(); i++) {
            boolean visible = i / perPage == page;
            if (mItems.get(i).getUserVisibleHint() != visible) {
                mItems.get(i).setUserVisibleHint(visible);
            }
        }
        if (mPageChangeListener != null) {
            mPageChangeListener.onPageChange(page, windowMode, getPageCount());
        }
    }

    /**
     * Puts the windows that play (in their order) before the others, so they fill the first pages.
     */
    public void refreshPlayWindowNum(List<? extends WindowItemView> playWindows) {
        WindowItemView current = getCurrentWindowItem();
        List<WindowItemView> ordered = new ArrayList<>();
        for (WindowItemView item : mItems) {
            if (playWindows.contains(item)) {
                ordered.add(item);
            }
        }
        for (WindowItemView item : mItems) {
            if (!ordered.contains(item)) {
                ordered.add(item);
            }
        }
        mItems.clear();
        mItems.addAll(ordered);
        mCurrentPosition = mItems.indexOf(current);
        mCurrentPage = pageOf(mCurrentPosition);
        mGroup.requestLayout();
    }

    public void setAllowWindowSwap(boolean allowWindowSwap) {
        mAllowWindowSwap = allowWindowSwap;
    }

    /**
     * Off: no page swipes and no double-tap mode switch (a long press still drags a window).
     */
    public void setIsTouchEnable(boolean isTouchEnable) {
        mIsTouchEnable = isTouchEnable;
    }

    /**
     * Off: the pages do not scroll.
     */
    public void setIsAllowScroller(boolean isAllowScroller) {
        mIsAllowScroller = isAllowScroller;
    }

    public void setOnCurrentSelectedWindowListener(OnCurrentSelectedWindowListener listener) {
        mSelectedListener = listener;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mPageChangeListener = listener;
    }

    public void setOnChangeWindowScreenModeListener(OnChangeWindowScreenModeListener listener) {
        mModeListener = listener;
    }

    public void setOnWindowGroupTouchEventListener(OnViewGroupTouchEventListener listener) {
        mTouchEventListener = listener;
    }

    //============================= used by WindowGroup ================================

    List<WindowItemView> items() {
        return mItems;
    }

    int getPageCount() {
        int perPage = mWindowMode == 2 ? 4 : 1;
        return Math.max(1, (mItems.size() + perPage - 1) / perPage);
    }

    int pageOf(int position) {
        return position / (mWindowMode == 2 ? 4 : 1);
    }

    boolean isTouchEnable() {
        return mIsTouchEnable;
    }

    boolean isAllowScroller() {
        return mIsAllowScroller;
    }

    void selectWindow(int position) {
        WindowItemView old = getCurrentWindowItem();
        old.setSelected(false);
        mCurrentPosition = position;
        WindowItemView current = getCurrentWindowItem();
        current.setSelected(true);
        if (old != current && mSelectedListener != null) {
            mSelectedListener.onCurrentSelectedWindow(current);
        }
    }

    void setCurrentPage(int page) {
        mCurrentPage = page;
    }

    void onSingleClick(WindowItemView item) {
        int curPosition = mCurrentPosition;
        int position = mItems.indexOf(item);
        selectWindow(position);
        item.performSingleClick(position, curPosition);
    }

    void onDoubleClick(WindowItemView item) {
        selectWindow(mItems.indexOf(item));
        int oldMode = mWindowMode;
        if (mItems.size() > 1) {
            setWindowMode(oldMode == 1 ? 2 : 1);
        }
        if (mTouchEventListener != null) {
            mTouchEventListener.onDoubleClick(oldMode, item, mCurrentPage, mWindowMode);
        }
    }

    void onLongPress(WindowItemView item) {
        if (mTouchEventListener != null) {
            mTouchEventListener.onLongPress(item);
        }
    }

    void onDrag(WindowItemView dragItem, WindowItemView overItem) {
        if (mTouchEventListener != null) {
            mTouchEventListener.onReplaceWindowItem(mItems.indexOf(dragItem), dragItem, overItem);
        }
    }

    /**
     * A dropped window changes places with the one it was dropped on, where swapping is allowed.
     */
    void onDrop(WindowItemView dragItem, WindowItemView overItem) {
        int startPosition = mItems.indexOf(dragItem);
        if (mAllowWindowSwap && overItem != null && overItem != dragItem) {
            WindowItemView current = getCurrentWindowItem();
            int overPosition = mItems.indexOf(overItem);
            mItems.set(startPosition, overItem);
            mItems.set(overPosition, dragItem);
            mCurrentPosition = mItems.indexOf(current);
            mGroup.requestLayout();
        }
        if (mTouchEventListener != null) {
            mTouchEventListener.onLongPressEnd(startPosition, dragItem, overItem);
        }
    }

    void onSnapToScreenEnd(int oldPage) {
        if (mTouchEventListener != null) {
            mTouchEventListener.onSnapToScreenEnd(mWindowMode, oldPage, getCurrentWindowItem(), mCurrentPage, mWindowMode);
        }
    }
}
