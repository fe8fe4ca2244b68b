package com.brivorio.portal.ui.adapter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid lines: every cell keeps a gap of the given width on its right and bottom, painted in the
 * given colour.
 */
public class GridItemDividerDecoration extends RecyclerView.ItemDecoration {

    private final int mDividerSize;
    private final Paint mPaint = new Paint();

    /**
     * @param dividerSize the line width in pixels
     * @param color       the line colour
     */
    public GridItemDividerDecoration(int dividerSize, int color) {
        mDividerSize = dividerSize;
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, 0, mDividerSize, mDividerSize);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // right line, then bottom line (which also covers the corner)
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + mDividerSize, child.getBottom(), mPaint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight() + mDividerSize, child.getBottom() + mDividerSize, mPaint);
        }
    }
}
