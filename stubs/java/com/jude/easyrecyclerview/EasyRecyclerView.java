/*
 * Wraps a RecyclerView in a SwipeRefreshLayout that stays disabled until a refresh listener is
 * set, and has none of EasyRecyclerView's progress, empty or error views.
 */
package com.jude.easyrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Replaces com.jude.easyrecyclerview.EasyRecyclerView of EasyRecyclerView (not served): a
 * RecyclerView inside a pull-to-refresh layout. Its one user (ScrollLayoutRecyclerView in
 * RegionResListView) shows progress and empty states with views of its own, so none are drawn
 * here.
 */
public class EasyRecyclerView extends FrameLayout {
    private final SwipeRefreshLayout mSwipeToRefresh;
    private final RecyclerView mRecyclerView;

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSwipeToRefresh = new SwipeRefreshLayout(context);
        mSwipeToRefresh.setEnabled(false);
        mRecyclerView = new RecyclerView(context);
        mSwipeToRefresh.addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mSwipeToRefresh, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public SwipeRefreshLayout getSwipeToRefresh() {
        return mSwipeToRefresh;
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        mRecyclerView.setLayoutManager(manager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecyclerView.addItemDecoration(decoration);
    }

    public void scrollToPosition(int position) {
        mRecyclerView.scrollToPosition(position);
    }

    /**
     * Pull-to-refresh is on once a listener is set.
     */
    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        mSwipeToRefresh.setEnabled(true);
        mSwipeToRefresh.setOnRefreshListener(listener);
    }

    public void setRefreshingColorResources(int... colorRes) {
        int[] colors = new int[colorRes.length];
        for (int i = 0; i < colorRes.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), colorRes[i]);
        }
        mSwipeToRefresh.setColorSchemeColors(colors);
    }

    public void setRefreshing(boolean refreshing) {
        mSwipeToRefresh.setRefreshing(refreshing);
    }

    /**
     * This stub only sets the adapter, unlike EasyRecyclerView, which also shows its progress view
     * while the adapter has no items.
     */
    public void setAdapterWithProgress(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }
}
