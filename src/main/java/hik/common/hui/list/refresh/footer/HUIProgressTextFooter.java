/*
 * Load-more footer for the refresh layout, and the default one HUIRefreshLayout installs, built
 * around a single progress-and-text view. The layout's callbacks move that view between states:
 * loading when the animator starts, hidden on a successful finish, failed on an unsuccessful one,
 * and no-more on setNoMoreData(true). The public setters pass text, color and size settings
 * straight to that view. The constructor creates the view before any callback or setter can run.
 */
package hik.common.hui.list.refresh.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

import hik.common.hui.common.utils.HUIViewUtil;
import hik.common.hui.list.refresh.indicator.progresstext.ProgressTextView;

/**
 * 描述：刷新布局底部布局，进度条跟文字的样式
 */

public class HUIProgressTextFooter extends InternalAbstract implements RefreshFooter {
    private static final String TAG = "HUIProgressTextFooter";
    private ProgressTextView mView;

    public HUIProgressTextFooter(Context context) {
        this(context, null, 0);
    }

    public HUIProgressTextFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors delegate here, so initView runs once and mView is set before any
     * callback.
     */
    public HUIProgressTextFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mView = new ProgressTextView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The view wraps its content and is centered horizontally, with 12dp above and 32dp below,
        // converted to pixels by screen density.
        params.topMargin = HUIViewUtil.dp2px(context, 12);
        params.bottomMargin = HUIViewUtil.dp2px(context, 32);
        params.addRule(CENTER_HORIZONTAL);
        addView(mView, params);
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        mView.setStatusLoading();
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        if (success) {
            mView.setStatusHide();
        } else {
            mView.setStatusFailed();
        }
        return 0;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        if (noMoreData) {
            mView.setStatusNoMore();
        }
        return false;
    }

    /**
     * 设置加载中的提示语
     *
     * @param str 提示语
     */
    public void setLoadingText(String str) {
        mView.setLoadingText(str);
    }

    /**
     * 设置加载失败时的提示语
     *
     * @param str 提示语
     */
    public void setFailedText(String str) {
        mView.setFailedText(str);
    }

    /**
     * 设置无更多时的提示语
     *
     * @param str 提示语
     */
    public void setNoMoreText(String str) {
        mView.setNoMoreText(str);
    }

    /**
     * 设置进度条的颜色
     *
     * @param color 进度条的颜色
     */
    public void setProgressBarColor(int color) {
        // Colors only the progress bar; the text color is set separately through setTextColor.
        mView.setProgressBarColor(color);
    }

    /**
     * 设置文字大小
     *
     * @param size 文字大小
     */
    public void setTextSize(float size) {
        mView.setTextSize(size);
    }

    /**
     * 设置文字颜色
     *
     * @param color 颜色
     */
    public void setTextColor(int color) {
        mView.setTextColor(color);
    }
}
