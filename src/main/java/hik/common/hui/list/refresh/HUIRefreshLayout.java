/*
 * Refresh layout that supplies its own header and footer when none is given. When the view
 * attaches, it scans its direct children and installs a bar header and a progress-and-text footer
 * only if no child implements the library's header or footer interface. Layouts that declare their
 * own header or footer as children keep them.
 */
package hik.common.hui.list.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

import hik.common.hui.list.refresh.footer.HUIProgressTextFooter;
import hik.common.hui.list.refresh.header.HUIBarHeader;

public class HUIRefreshLayout extends SmartRefreshLayout {
    private Context mContext;

    /**
     * Delegates with null attributes, so a layout created in code applies no XML attributes.
     */
    public HUIRefreshLayout(Context context) {
        this(context, null);
    }

    public HUIRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected void onAttachedToWindow() {
        // Both checks and any default installs happen before the superclass attach code runs, so
        // the defaults already exist at that point.
        if (!checkUserSetHead()) {
            setRefreshHeader(new HUIBarHeader(getContext()));
        }
        if (!checkUserSetFooter()) {
            setRefreshFooter(new HUIProgressTextFooter(getContext()));
        }
        super.onAttachedToWindow();
    }


    /**
     * Looks only at direct children, at the moment of the call; a header nested inside another
     * child is not found, and a default is added anyway.
     */
    private boolean checkUserSetHead() {
        final int childCount = super.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = super.getChildAt(i);
            if (child instanceof RefreshHeader) {
                return true;
            }
        }
        return false;
    }

    private boolean checkUserSetFooter() {
        final int childCount = super.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = super.getChildAt(i);
            if (child instanceof RefreshFooter) {
                return true;
            }
        }
        return false;
    }
}
