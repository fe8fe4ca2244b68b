/*
 * Shows a pull-to-refresh header made of two children: a DropView and a ProgressBar that starts
 * hidden. While the list is pulled, onMoving passes the pull fraction to the drop, which redraws
 * its shape. When the refresh animation starts, the drop is hidden and the spinner is shown.
 * onFinish swaps them back, so the next pull starts from the drop again.
 */
package com.brivorio.mobile.base.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.brivorio.base.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

/**
 * The app's default pull-to-refresh header: a drop that stretches as the list is pulled down,
 * then a spinner while refreshing.
 */
public class WaterDropHeader extends InternalAbstract implements RefreshHeader {

    private final DropView mDropView;
    private final ProgressBar mProgressBar;

    public WaterDropHeader(Context context) {
        super(context, null, 0);
        // 60dp leaves room for the 48dp drop plus its 6dp top margin.
        setMinimumHeight(SizeUtils.dp2px(60));

        mDropView = new DropView(context);
        LayoutParams dropParams = new LayoutParams(SizeUtils.dp2px(24), SizeUtils.dp2px(48));
        dropParams.addRule(CENTER_HORIZONTAL);
        dropParams.topMargin = SizeUtils.dp2px(6);
        addView(mDropView, dropParams);

        mProgressBar = new ProgressBar(context);
        LayoutParams progressParams = new LayoutParams(SizeUtils.dp2px(28), SizeUtils.dp2px(28));
        progressParams.addRule(CENTER_IN_PARENT);
        // Hidden until onStartAnimator, so only the drop shows while the user pulls.
        mProgressBar.setVisibility(GONE);
        addView(mProgressBar, progressParams);
    }

    /**
     * @param percent how far the header is pulled out: 1 at the header's full height
     */
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // percent goes past 1 when the user drags beyond the header height; clamping keeps the
        // lower circle at no less than half size and inside the view.
        mDropView.setStretch(Math.min(percent, 1f));
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        mDropView.setVisibility(GONE);
        mProgressBar.setVisibility(VISIBLE);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        mProgressBar.setVisibility(GONE);
        mDropView.setVisibility(VISIBLE);
        // Zero is the delay handed back to the refresh layout before it closes the header.
        return 0;
    }

    /**
     * A circle at the top; pulling draws out a smaller circle below it, joined by a neck.
     */
    private static class DropView extends View {

        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();
        /**
         * Pull fraction from 0 to 1, changed only through setStretch.
         */
        private float mStretch;

        DropView(Context context) {
            super(context);
            mPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        }

        void setStretch(float stretch) {
            mStretch = stretch;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cx = getWidth() / 2f;
            float topRadius = cx;
            float topY = topRadius;
            // The lower circle shrinks to half size while sliding to the bottom of the view.
            float bottomRadius = topRadius * (1 - mStretch / 2);
            // Slides from topY down to where the lower circle touches the bottom edge. For a 24 by
            // 48 px view at stretch 1, bottomRadius is 6 and bottomY is 12 + (48 - 12 - 6) = 42,
            // so that circle ends exactly at 48. At stretch 0 both circles sit at y 12 with radius
            // 12.
            float bottomY = topY + mStretch * (getHeight() - topY - bottomRadius);
            float midY = (topY + bottomY) / 2;

            // The path is reused on every draw, so it must be cleared first or old outlines would
            // pile up.
            mPath.reset();
            mPath.moveTo(cx - topRadius, topY);
            // Each side curves from the top circle's edge to the lower circle's edge, with its
            // control point at mid-height, which forms the neck.
            mPath.quadTo(cx - bottomRadius, midY, cx - bottomRadius, bottomY);
            mPath.lineTo(cx + bottomRadius, bottomY);
            mPath.quadTo(cx + bottomRadius, midY, cx + topRadius, topY);
            mPath.close();
            canvas.drawPath(mPath, mPaint);
            canvas.drawCircle(cx, topY, topRadius, mPaint);
            canvas.drawCircle(cx, bottomY, bottomRadius, mPaint);
        }
    }
}
