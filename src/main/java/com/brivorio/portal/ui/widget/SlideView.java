/*
 * A slide-to-verify control: the user drags a thumb bitmap right along a rounded track while a
 * progress bar fills behind it and the hint text fades. onMeasure sizes everything from the width
 * spec and the thumb height, and starts an RxJava timer that shifts a gradient shader across the
 * text every 100 ms. On release, onTouchEvent hands off to startAnimator, which either runs the
 * thumb to the end, switches the text and calls the UnlockListener, or springs it back to 0.
 * mMoveX is the shared thumb position, written by touch and animation and read by onDraw.
 */
package com.brivorio.portal.ui.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.blankj.utilcode.util.SizeUtils;
import com.brivorio.portal.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.concurrent.TimeUnit;

/**
 * 滑动解锁控件
 * 左右滑动
 */
public class SlideView extends View {

    private Bitmap thumbNormal;
    private Bitmap thumbPress;

    /**
     * Set on ACTION_DOWN and cleared on UP or CANCEL; onDraw picks the thumb bitmap from it.
     */
    private boolean isPressed = false;

    private Paint mPaint;
    private LinearGradient mGradient;
    private Matrix mMatrix = new Matrix();
    private int[] mGradientColors;
    private int mGradientIndex; // 扫光渐变的偏移量
    private int mSlidableLength; // 滑块可滑动的长度
    private int mEffectiveLength; // 有效滑动长度
    private Rect mSliderRect; // 滑块的静止位置
    private String mText; // 验证文字显示
    private int mTextSize;
    private int mTextLeft;
    private Paint mSliPaint;
    private int mR; // 滑块是正方形的，此长是边长的一半（半径）
    /**
     * Recorded on ACTION_DOWN; later events are handled only while this point lies inside
     * mSliderRect, so a drag must begin on the resting thumb.
     */
    private float mStartX;
    private float mStartY;
    private float mLastX;
    private float mMoveX; // 滑块的显示位置,绘制滑块左侧距离View最左侧
    private ValueAnimator mValueAnimator; // 松开后自动滑动的动画
    private Interpolator mInterpolator;

    private static final Long DRAW_INTERVAL = 100L;
    private static final int STEP_LENGTH = 2; // 扫光每次移动的步长

    private VelocityTracker mVelocityTracker;
    /**
     * In pixels per second; it is the floor for animation speed and, doubled, the release speed
     * that unlocks without a full drag.
     */
    private float mEffectiveVelocity = 1000; // 有效速度,决定动画时间的快慢
    private int mMaxVelocity;

    private float mDensity;

    private UnlockListener mUnlockListener;

    /**
     * Inset of the track and progress bar only; the thumb is drawn from x = 0.
     */
    private int margin = SizeUtils.dp2px(16);
    private int bgMarginTop = SizeUtils.dp2px(12);
    private int bgMarginBottom = SizeUtils.dp2px(16);
    private Paint mBgPaint;
    private Paint mProgressPaint;
    private final CompositeDisposable mDisposable = new CompositeDisposable();

    public SlideView(Context context) {
        this(context, null);
    }

    public SlideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SlideView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Density scales the text fade so it spans a similar dp distance on any screen.
        mDensity = getResources().getDisplayMetrics().density;
        // 获取当前设备支持的以像素为单位的最大滑动速度
        mMaxVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        mInterpolator = new AccelerateDecelerateInterpolator();
        thumbNormal = BitmapFactory.decodeResource(getResources(), R.drawable.button_slide_nor);
        thumbPress = BitmapFactory.decodeResource(getResources(), R.drawable.button_slide_ok);
        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
        mGradientIndex = 0;
        mSlidableLength = 200;
        mText = "请向右滑动滑块验证";
        mTextSize = SizeUtils.sp2px(14);
        mTextLeft = SizeUtils.dp2px(8);
        mMoveX = 0;
        mGradientIndex = 0;

        mSliPaint = new Paint();
        mSliPaint.setAntiAlias(true);

        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        mBgPaint.setColor(getResources().getColor(R.color.black_8));

        mProgressPaint = new Paint();
        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setColor(getResources().getColor(R.color.seekbar_progress_bg));

        mPaint = new Paint();
        mPaint.setColor(getResources().getColor(R.color.black_70));
        mPaint.setTextSize(mTextSize);
        mPaint.setAntiAlias(true);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onMeasure(int wms, int hms) {
        super.onMeasure(wms, hms);
        int w = MeasureSpec.getSize(wms);
        // The drawing's height comes from the normal thumb bitmap, which a wrap_content height
        // takes too. Width comes from the spec size.
        int h = thumbNormal.getHeight();
        setMeasuredDimension(w, resolveSize(h, hms));
        width = w;
        height = h;

        // Example with width 600 and thumb height 100: mR is 50, mMoveX can reach 500, a drag over
        // 480 px unlocks, the resting thumb rect is 0-100 square, and the text is centered at x =
        // 310.
        mTextLeft = w / 2 + 10;
        mR = h / 2; // 滑块高度的一半作为半径
        mSlidableLength = w - mR * 2;
        mEffectiveLength = mSlidableLength - 20; // 设置个有效滑动长度
        mSliderRect = new Rect(0, 0, mR * 2, mR * 2);

        mGradientColors = new int[] { Color.argb(0xFF, 120, 120, 120), Color.argb(0xFF, 120, 120, 120),
                Color.argb(0xFF, 0xFF, 0xFF, 0xFF) };

        // Gray fills the first 70% of a 300 px span, then blends to white, mirrored beyond it;
        // play shifts it by mGradientIndex so the light band sweeps across the text.
        mGradient = new LinearGradient(0, 0, w / 2, 0, mGradientColors, new float[] { 0, 0.7f, 1 }, Shader.TileMode.MIRROR);

        play();
    }

    RectF bgOval;
    RectF progressOval;
    private int width;
    private int height;
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        bgOval = new RectF(margin,
                bgMarginTop,
                width - margin,
                height - bgMarginBottom
        );
        // The track spans the width less margin on each side, and the height less the top and
        // bottom insets.
        canvas.drawRoundRect(bgOval, height / 2.0F, height / 2.0F, mBgPaint);
        // The right edge follows the thumb at margin + mMoveX + half the height, so even at mMoveX
        // 0 a stub shows under the thumb.
        progressOval = new RectF(margin,
                bgMarginTop,
                margin + mMoveX + height / 2,
                height - bgMarginBottom
        );
        canvas.drawRoundRect(progressOval, height / 2.0F, height / 2.0F, mProgressPaint);

        mPaint.setShader(mGradient);
        // Subtracting the mean of top and bottom from the vertical center puts the text's visual
        // middle there; the extra 6 px lifts it slightly.
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        float top = fontMetrics.top;// 为基线到字体上边框的距离
        float bottom = fontMetrics.bottom;// 为基线到字体下边框的距离
        // 基线中间点的y轴计算公式
        int baseLineY = (int) (height / 2 - top / 2 - bottom / 2) - 6;
        // 绘制提示文字
        canvas.drawText(mText, mTextLeft, baseLineY, mPaint);

        canvas.drawBitmap(isPressed?thumbPress:thumbNormal, mMoveX, 0, mSliPaint); // 绘制滑块
    }

    /**
     * Cancels any slide animation and puts the thumb back at 0 with opaque text; nothing is
     * invalidated here, so the change shows at the next redraw.
     */
    public void reset() {
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
        }
        mMoveX = 0;
        mPaint.setAlpha(255);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        Log.e("111",""+event.getAction());
        // ACTION_DOWN always passes so it can record the start point; other events pass only if
        // that point fell inside the resting thumb rect, otherwise a release just clears isPressed
        // below.
        if (event.getAction() == MotionEvent.ACTION_DOWN || mSliderRect.contains((int) mStartX, (int) mStartY)) {
            acquireVelocityTrackerAndAddMovement(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isPressed = true;
                    mStartX = event.getX();
                    mStartY = event.getY();
                    mLastX = mStartX;
                    Log.e("111","按下");
                    break;
                case MotionEvent.ACTION_MOVE:
                    Log.e("111","移动");
                    mLastX = event.getX();
                    if (mLastX > mStartX) { // 滑块滑动方向：左->右
                        // Fade example with density 2: a 100 px drag gives distance 150 and alpha
                        // 105, and from about 170 px on the alpha is 0.
                        float distance = (mLastX - mStartX) * 3 / mDensity;
                        float i = 255;
                        if ((i - distance) > 1) {
                            mPaint.setAlpha((int) (i - distance)); // 可以用来控制文字透明度
                        } else {
                            mPaint.setAlpha(0);
                        }

                        // 超过滑块滑动范围
                        if (mLastX - mStartX > mSlidableLength) {
                            // Clamping mLastX as well caps the drag length measured on release at
                            // mSlidableLength.
                            mLastX = mStartX + mSlidableLength;
                            mMoveX = mSlidableLength;
                        } else {
                            mMoveX = (int) (mLastX - mStartX);
                        }
                    } else {
                        // Moving left of the start pins the thumb at 0 and counts as no drag.
                        mLastX = mStartX;
                        mMoveX = 0;
                    }
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    isPressed = false;
                    final float movLen = mLastX - mStartX;
                    // Pixels per second, capped at the device's maximum fling speed; a leftward
                    // fling is negative, so it never unlocks by speed.
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxVelocity);
                    float velocity = mVelocityTracker.getXVelocity();
                    Log.e("111","速度"+velocity);
                    // Unlocks if the drag passed mEffectiveLength or the speed exceeds 2000 px/s;
                    // otherwise the thumb animates back to 0 with no unlock.
                    if (movLen > mEffectiveLength || velocity / 2 > mEffectiveVelocity) {
                        startAnimator(mLastX - mStartX, mSlidableLength, velocity, true);
                    } else {
                        startAnimator(mLastX - mStartX, 0, velocity, false);
                    }
                    // The next ACTION_DOWN obtains a fresh tracker.
                    releaseVelocityTracker();

                    break;
            }
        }else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
            isPressed = false;
        }
        // setClickable(true) makes the base View consume these events, so the rest of the gesture
        // keeps arriving here.
        return super.onTouchEvent(event);
    }

    private void startAnimator(float start, float end, float velocity, boolean isUnlock) {
        // Slower or negative speeds are raised to 1000 px/s so the duration stays positive and
        // finite; example: 300 to 500 at 400 px/s gives 200 * 1000 / 1000 = 200 ms.
        velocity = velocity >= mEffectiveVelocity ? velocity : mEffectiveVelocity;
        int during = (int) (Math.abs(end - start) * 1000 / velocity);
        mValueAnimator = ValueAnimator.ofFloat(start, end);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mMoveX = (float) animation.getAnimatedValue();
                // The same fade as during the drag, so text alpha keeps tracking the thumb while
                // it animates.
                float distance = mMoveX * 3 / mDensity;
                float i = 255;
                if ((i - distance) > 1) {
                    mPaint.setAlpha((int) (i - distance));
                } else {
                    mPaint.setAlpha(0);
                }

                invalidate();
            }
        });
        mValueAnimator.setDuration(during);
        mValueAnimator.setInterpolator(mInterpolator);

        // Only the forward run gets an end listener; springing back just moves the thumb.
        if (isUnlock) {
            mValueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Success swaps the hint to the success text in opaque white before notifying
                    // the listener.
                    mText = "验证通过";
                    mPaint.setColor(getResources().getColor(R.color.white));
                    mPaint.setAlpha(0xFF);
                    invalidate();
                    if (mUnlockListener != null) {
                        mUnlockListener.onUnlock();
                    }

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
        mValueAnimator.start();
    }

    private void acquireVelocityTrackerAndAddMovement(MotionEvent event) {
        // Created on the first handled event and reused until releaseVelocityTracker.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    private void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private void play() {
        mDisposable.clear(); // each measure pass starts it again
        mDisposable.add(Observable.interval(DRAW_INTERVAL, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(l -> {
                    // Each tick moves the mirrored gradient 2 px, so the band sweeps at 20 px per
                    // second.
                    mMatrix.setTranslate(mGradientIndex, 0); // 通过矩阵移动
                    mGradient.setLocalMatrix(mMatrix);
                    invalidate();
                    mGradientIndex += STEP_LENGTH;
                    if (mGradientIndex >= Integer.MAX_VALUE) {
                        mGradientIndex = 0;
                    }
                }));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The next attach measures the view again, which starts the sweep again.
        mDisposable.clear();
    }

    // 自定义解锁动作接口
    public interface UnlockListener {
        /**
         * Called when the forward slide animation ends.
         */
        void onUnlock();
    }

    /**
     * Holds one listener; a later call replaces it, and null is allowed since the caller checks
     * for it.
     */
    public void setUnlockListener(UnlockListener listener) {
        mUnlockListener = listener;
    }

}
