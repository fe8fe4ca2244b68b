package com.brivorio.video.ui.widget.scrolllayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;

import com.jude.easyrecyclerview.EasyRecyclerView;

/**
 * A refreshable list inside a ScrollLayout, which it can name as the list the sheet's drags
 * defer to.
 */
public class ScrollLayoutRecyclerView extends EasyRecyclerView {

    public ScrollLayoutRecyclerView(Context context) {
        super(context);
    }

    public ScrollLayoutRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Makes this list the one its enclosing ScrollLayout watches.
     */
    public void setAssociatedRecyclerView() {
        ViewParent parent = getParent();
        while (parent != null && !(parent instanceof ScrollLayout)) {
            parent = parent.getParent();
        }
        if (parent != null) {
            ((ScrollLayout) parent).setAssociatedRecyclerView(getRecyclerView());
        }
    }
}
