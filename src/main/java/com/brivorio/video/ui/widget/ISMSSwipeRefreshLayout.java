/*
 * Adds only the two standard constructors to SwipeRefreshLayout and a nested OnRefreshListener,
 * which extends the library listener without new methods, so it can be passed to
 * setOnRefreshListener.
 */
package com.brivorio.video.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 下拉刷新布局 of the video module.
 */
public class ISMSSwipeRefreshLayout extends SwipeRefreshLayout {

    public ISMSSwipeRefreshLayout(Context context) {
        super(context);
    }

    public ISMSSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
    }
}
