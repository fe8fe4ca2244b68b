package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Replaces com.scwang.smartrefresh.layout.SmartRefreshLayout of SmartRefreshLayout 1.x (not
 * served). The served SmartRefreshLayout 2 does the work: finishRefresh, finishLoadMore,
 * autoRefresh, setRefreshHeader/Footer and the static setDefaultRefreshHeaderCreator are its own.
 * Being a 1.x {@link RefreshLayout} too, this layout is what 1.x listeners and components receive.
 */
public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout implements RefreshLayout {

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
