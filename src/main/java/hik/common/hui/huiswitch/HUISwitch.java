/*
 * Draws a toggle switch as a rounded track with a round thumb and flips its state on each click.
 * The constructor reads the colors and the starting state from the HUISwitch styleable attributes.
 * onDraw paints the track, an optional on/off mark and the thumb from mChecked. After
 * construction, setChecked is where the state changes, the view redraws and the listener is told;
 * performClick goes through it too.
 */
package hik.common.hui.huiswitch;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import hik.common.hui.common.utils.HUIViewUtil;

/**
 * iOS 样式的开关：圆角轨道加圆形滑块，点击切换；颜色和初始状态取 HUISwitch 的 XML 属性
 */
public class HUISwitch extends View {

    /**
     * 开关状态改变的回调
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(HUISwitch switchView, boolean isChecked);
    }

    private boolean mChecked;
    private int mCheckedColor;
    private int mUncheckedColor;
    private int mButtonColor;
    /**
     * 是否在轨道上画开（竖线）关（圆圈）标识
     */
    private boolean mShowIndicator = true;
    private OnCheckedChangeListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public HUISwitch(Context context) {
        this(context, null);
    }

    public HUISwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HUISwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HUISwitch, defStyleAttr, 0);
        mUncheckedColor = a.getColor(R.styleable.HUISwitch_hui_switch_unchecked_color, 0xFFDDDDDD);
        mCheckedColor = a.getColor(R.styleable.HUISwitch_hui_switch_checked_color, 0xFF51D367);
        mButtonColor = a.getColor(R.styleable.HUISwitch_hui_switch_button_color, 0xFFFFFFFF);
        mChecked = a.getBoolean(R.styleable.HUISwitch_hui_switch_checked, false);
        a.recycle();
        // Without clickable set, touches do not end in performClick, so the switch would never
        // toggle.
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 默认 51dp x 31dp
        setMeasuredDimension(resolveSize(HUIViewUtil.dp2px(getContext(), 51), widthMeasureSpec),
                resolveSize(HUIViewUtil.dp2px(getContext(), 31), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        // A half-height radius makes both track ends full semicircles and centers the thumb in
        // either end. Example: at density 2 a 31dp switch is 62px tall, so the radius is 31px and
        // the thumb radius is 31 - 4 = 27px.
        float radius = height / 2;
        // 轨道
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mChecked ? mCheckedColor : mUncheckedColor);
        mRect.set(0, 0, width, height);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        // 标识：开时左侧竖线，关时右侧圆圈
        if (mShowIndicator) {
            // The mark's size is a sixth of the height: the line spans radius - mark to radius +
            // mark, a third of the height, and the ring uses mark as its radius.
            float mark = height / 6;
            mPaint.setStrokeWidth(HUIViewUtil.dp2px(getContext(), 1));
            if (mChecked) {
                mPaint.setColor(mButtonColor);
                canvas.drawLine(radius, radius - mark, radius, radius + mark, mPaint);
            } else {
                // STROKE is set for the ring only; the thumb step sets FILL again before drawing,
                // and the track step sets it at the start of each draw.
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(0xFF999999);
                canvas.drawCircle(width - radius, radius, mark, mPaint);
            }
        }
        // 滑块：开在右，关在左
        float thumbRadius = radius - HUIViewUtil.dp2px(getContext(), 2);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mButtonColor);
        canvas.drawCircle(mChecked ? width - radius : radius, radius, thumbRadius, mPaint);
    }

    /**
     * 点击切换状态
     */
    @Override
    public boolean performClick() {
        setChecked(!mChecked);
        return super.performClick();
    }

    /**
     * 不可用时半透明
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.5f);
    }

    public void setShowIndicator(boolean showIndicator) {
        mShowIndicator = showIndicator;
        invalidate();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    public boolean isChecked() {
        return mChecked;
    }

    /**
     * 状态改变时重画并回调
     */
    public void setChecked(boolean checked) {
        // Returning on an unchanged state means the listener fires only on a real change.
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        invalidate();
        if (mListener != null) {
            mListener.onCheckedChanged(this, checked);
        }
    }

    /**
     * 设置开启时的轨道颜色
     */
    public void setCheckedColor(int checkedColor) {
        mCheckedColor = checkedColor;
        invalidate();
    }
}
