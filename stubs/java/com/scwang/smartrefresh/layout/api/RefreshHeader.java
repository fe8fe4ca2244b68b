package com.scwang.smartrefresh.layout.api;

/**
 * Replaces com.scwang.smartrefresh.layout.api.RefreshHeader of SmartRefreshLayout 1.x (not
 * served): the 2.x RefreshHeader under its 1.x name, so a 1.x header goes into a 2.x layout.
 */
public interface RefreshHeader extends com.scwang.smart.refresh.layout.api.RefreshHeader {
}
