/*
 * Load-more footer for the refresh layout that shows a ball-and-text indicator. The refresh layout
 * drives it through the RefreshFooter callbacks. Starting the animator switches the indicator to
 * loading, onFinish shows a completed or failed state by result, and setNoMoreData(true) shows the
 * no-more state. The public setters forward text, color and size settings straight to the single
 * indicator view the constructor creates, so they can be called any time after construction.
 */
package hik.common.hui.list.refresh.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

import hik.common.hui.common.utils.HUIViewUtil;
import hik.common.hui.list.refresh.indicator.balltext.HUIBallTextView;

/**
 * 描述：刷新布局底部布局，文字跟点的样式
 */

public class HUIBallTextFooter extends InternalAbstract implements RefreshFooter {
    private static final String TAG = "HUIProgressTextFooter";
    private HUIBallTextView mView;

    public HUIBallTextFooter(Context context) {
        this(context, null, 0);
    }

    public HUIBallTextFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so initView runs once per footer and mView is set before
     * any callback or setter.
     */
    public HUIBallTextFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mView = new HUIBallTextView(context);
        // The indicator wraps its content, is centered horizontally and keeps 55dp clear below it,
        // converted to pixels for the current screen density.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.bottomMargin = HUIViewUtil.dp2px(context, 55);
        params.addRule(CENTER_HORIZONTAL);
        addView(mView, params);
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        mView.onLoading();
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        if (success) {
            mView.onComplete();
        } else {
            mView.onFailed();
        }
        return 0;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        if (noMoreData) {
            mView.onNoMore();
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
     * @param color 跳动球的颜色
     */
    public void setProgressBarColor(int color) {
        // Only the bouncing balls take this color; the text color is set separately through
        // setTextColor.
        mView.setBallColor(color);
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
