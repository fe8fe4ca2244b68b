package com.scwang.smartrefresh.layout.listener;

/**
 * Replaces com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener of SmartRefreshLayout
 * 1.x (not served). Also a 2.x OnRefreshLoadMoreListener, so the 2.x
 * setOnRefreshLoadMoreListener takes it.
 */
public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener,
        com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener {
}
