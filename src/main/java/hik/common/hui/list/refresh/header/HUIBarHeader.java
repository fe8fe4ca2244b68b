/*
 * Refresh header for the SmartRefresh layout that shows a horizontal brand-colored progress bar.
 * While the user drags, the bar fills with the pull fraction. Starting the refresh animation turns
 * the bar indeterminate, and finishing resets it to empty and determinate for the next pull.
 */
package hik.common.hui.list.refresh.header;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

import hik.common.hui.common.HUICommon;
import hik.common.hui.common.utils.HUIViewUtil;

/**
 * 描述：刷新布局头部布局，进度条样式：下拉时进度条随下拉距离增长，刷新中循环滚动
 */
public class HUIBarHeader extends InternalAbstract implements RefreshHeader {
    private ProgressBar mBar;

    public HUIBarHeader(Context context) {
        this(context, null, 0);
    }

    public HUIBarHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HUIBarHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 品牌色进度条，120dp x 3dp，居中；头部至少 60dp 高
     */
    private void initView(Context context) {
        mBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mBar.setMax(100);
        ColorStateList brand = ColorStateList.valueOf(
                HUICommon.getInstance(context.getApplicationContext()).getHUIColor().getBrand());
        mBar.setProgressTintList(brand);
        mBar.setIndeterminateTintList(brand);
        LayoutParams params = new LayoutParams(HUIViewUtil.dp2px(context, 120), HUIViewUtil.dp2px(context, 3));
        params.addRule(CENTER_IN_PARENT);
        addView(mBar, params);
        setMinimumHeight(HUIViewUtil.dp2px(context, 60));
    }

    /**
     * 下拉时进度为下拉距离占头部高度的比例，满 100 为止
     */
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (isDragging) {
            // The pull fraction can pass 1 when the header is pulled past its height, so it is
            // capped: 0.5 gives 50, and 1.4 gives 100 rather than 140.
            mBar.setProgress((int) (Math.min(percent, 1f) * 100));
        }
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        mBar.setIndeterminate(true);
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        mBar.setIndeterminate(false);
        mBar.setProgress(0);
        // Returning 0 lets the layout close the header with no extra delay after the finish.
        return 0;
    }
}
