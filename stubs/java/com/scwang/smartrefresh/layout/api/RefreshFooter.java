package com.scwang.smartrefresh.layout.api;

/**
 * Replaces com.scwang.smartrefresh.layout.api.RefreshFooter of SmartRefreshLayout 1.x (not
 * served): the 2.x RefreshFooter (with boolean setNoMoreData(boolean)) under its 1.x name.
 */
public interface RefreshFooter extends com.scwang.smart.refresh.layout.api.RefreshFooter {
}
