package com.scwang.smartrefresh.layout.api;

/**
 * Replaces com.scwang.smartrefresh.layout.api.RefreshLayout of SmartRefreshLayout 1.x (not
 * served): the 2.x RefreshLayout under its 1.x name. Only the 1.x SmartRefreshLayout implements it.
 */
public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
