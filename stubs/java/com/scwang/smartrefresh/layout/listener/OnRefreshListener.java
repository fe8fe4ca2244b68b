package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Replaces com.scwang.smartrefresh.layout.listener.OnRefreshListener of SmartRefreshLayout 1.x
 * (not served). A 2.x listener too: the 2.x layout's call, made with the 1.x SmartRefreshLayout
 * itself, goes to the 1.x onRefresh.
 */
public interface OnRefreshListener extends com.scwang.smart.refresh.layout.listener.OnRefreshListener {

    void onRefresh(@NonNull RefreshLayout refreshLayout);

    @Override
    default void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        onRefresh((RefreshLayout) refreshLayout);
    }
}
