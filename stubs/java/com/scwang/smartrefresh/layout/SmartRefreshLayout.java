package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

/**
 * Replaces com.scwang.smartrefresh.layout.SmartRefreshLayout of SmartRefreshLayout 1.x (not
 * served). The served SmartRefreshLayout 2 does the work: finishRefresh, finishLoadMore,
 * autoRefresh, setRefreshHeader/Footer and the static setDefaultRefreshHeaderCreator are its own.
 * Being a 1.x {@link RefreshLayout} too, this layout is what 1.x listeners and components receive.
 * Like 1.x, a layout given no footer gets a default one, without which 2.x never loads more.
 */
public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout implements RefreshLayout {

    static {
        setDefaultRefreshFooterCreator((context, layout) -> new DefaultFooter(context));
    }

    /**
     * The default footer: an empty strip the content pulls up over while more loads.
     */
    private static final class DefaultFooter extends InternalAbstract implements RefreshFooter {
        DefaultFooter(Context context) {
            super(context, null, 0);
        }
    }

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
