/*
 * Load-more footer that pairs three bouncing balls with a status text, in four states. onLoading
 * shows the balls and starts them. onFailed and onNoMore stop and hide the balls before showing
 * their text. onComplete cancels the animation and makes the whole row invisible while it still
 * takes space, and the row starts in that state. The inner BallView draws every ball from one
 * phase that its animator advances.
 */
package hik.common.hui.list.refresh.indicator.balltext;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import hik.common.hui.common.HUICommon;
import hik.common.hui.common.utils.HUIViewUtil;
import hik.common.hui.list.R;

/**
 * 描述：加载更多的指示：三个跳动的小球加提示文字，分加载中、加载失败、无更多和完成（隐藏）四种状态
 */
public class HUIBallTextView extends LinearLayout {
    private BallView mBallView;
    private TextView mTextView;
    private String mLoadingText;
    private String mFailedText;
    private String mNoMoreText;

    public HUIBallTextView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mLoadingText = context.getString(R.string.hui_list_loading);
        mFailedText = context.getString(R.string.hui_list_load_failed);
        mNoMoreText = context.getString(R.string.hui_list_no_more);

        mBallView = new BallView(context);
        // The outer class sets the color on BallView's private paint directly; Java lets an outer
        // class reach the private members of its nested class.
        mBallView.mPaint.setColor(HUICommon.getInstance(context.getApplicationContext()).getHUIColor().getBrand());
        addView(mBallView, new LayoutParams(HUIViewUtil.dp2px(context, 26), HUIViewUtil.dp2px(context, 16)));

        mTextView = new TextView(context);
        mTextView.setTextColor(ContextCompat.getColor(context, R.color.hui_neutral_40));
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.hui_font_minor_text));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = HUIViewUtil.dp2px(context, 8);
        addView(mTextView, params);
        // Starting in the complete state leaves the row invisible until the first onLoading.
        onComplete();
    }

    /**
     * 加载中：小球跳动，显示加载中的提示语
     */
    public void onLoading() {
        // onFailed and onNoMore set the balls to GONE, so loading must make them visible again
        // before the animator starts.
        mBallView.setVisibility(VISIBLE);
        mBallView.mAnimator.start();
        show(mLoadingText);
    }

    /**
     * 加载失败：显示加载失败的提示语
     */
    public void onFailed() {
        stopBalls();
        show(mFailedText);
    }

    /**
     * 无更多：显示无更多的提示语
     */
    public void onNoMore() {
        stopBalls();
        show(mNoMoreText);
    }

    /**
     * 加载完成：停止并隐藏（仍占位）
     */
    public void onComplete() {
        mBallView.mAnimator.cancel();
        setVisibility(INVISIBLE);
    }

    private void stopBalls() {
        mBallView.mAnimator.cancel();
        mBallView.setVisibility(GONE);
    }

    private void show(String text) {
        mTextView.setText(text);
        setVisibility(VISIBLE);
    }

    /**
     * 提示语在下次进入该状态时生效
     */
    public void setLoadingText(String str) {
        mLoadingText = str;
    }

    public void setFailedText(String str) {
        mFailedText = str;
    }

    public void setNoMoreText(String str) {
        mNoMoreText = str;
    }

    public void setBallColor(int color) {
        mBallView.mPaint.setColor(color);
        mBallView.invalidate();
    }

    /**
     * 文字大小，单位 sp
     */
    public void setTextSize(float size) {
        mTextView.setTextSize(size);
    }

    public void setTextColor(int color) {
        mTextView.setTextColor(color);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling on detach stops the endlessly repeating animator from invalidating a view
        // that is no longer shown.
        mBallView.mAnimator.cancel();
        super.onDetachedFromWindow();
    }

    /**
     * 三个小球，依次错开三分之一周期上下跳动
     */
    private static class BallView extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final ValueAnimator mAnimator = ValueAnimator.ofFloat(0f, 1f);
        private float mPhase;

        BallView(Context context) {
            super(context);
            mAnimator.setDuration(600);
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.addUpdateListener(animation -> {
                mPhase = (float) animation.getAnimatedValue();
                invalidate();
            });
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The radius is a sixth of the height, so a ball swinging two radii off center stays
            // inside the view. Example: at 16px high the radius is about 2.67, centers range over
            // 8 +/- 5.33, and the edges reach 0 and 16.
            float radius = getHeight() / 6f;
            // The width left after three diameters is split into two equal gaps, so the outer
            // balls touch the edges. Example: at 52px wide with a radius of 2.67, the gap is (52 -
            // 16) / 2 = 18.
            float gap = (getWidth() - radius * 6) / 2;
            for (int i = 0; i < 3; i++) {
                // Each ball lags the one before it by a third of the 600ms cycle, 200ms, which
                // turns three sine swings into a travelling wave.
                double angle = 2 * Math.PI * (mPhase - i / 3f);
                float y = getHeight() / 2f - (float) Math.sin(angle) * radius * 2;
                canvas.drawCircle(radius + i * (radius * 2 + gap), y, radius, mPaint);
            }
        }
    }
}
