/*
 * Wraps a platform Switch inside a LinearLayout and draws it with state-list drawables built in
 * code: an oval thumb and a rounded track, one variant each for checked and unchecked. initView
 * reads colours, initial state and thumb size from XML attributes, falling back to fixed defaults.
 * It builds the four GradientDrawables, installs them, adds the Switch as the only child, and
 * bridges its change events to this class's own listener. The colour setters later mutate those
 * same drawable objects, which is why they are kept as fields.
 */
package hik.common.hui.huiswitch;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

public class HUISwitchForAndroid extends LinearLayout {


    /**
     * 定义接口，实现onCheckedChangeListener方法
     */
    public interface OnCheckedChangeListener {
        //当状态改变时调用
        void onCheckedChanged(Switch switchButton, boolean isChecked);
    };

    //滑块大小（单位dp）
    private int mThumbRadius;
    //内部开关控件
    private Switch mSwitch;

    private int uncheckedColor;
    private int checkedColor;
    private int buttonColor;
    private int thumbStrokeColor;
    /**
     * These three flags only carry attribute values into initView; afterwards the real state is
     * read from mSwitch.
     */
    private boolean isChecked;
    private boolean isEnabled = false;
    private boolean isClickable = false;
    private boolean shadowEffect;
    /**
     * Kept so the colour setters can change the drawables that thumb and track already reference.
     */
    private GradientDrawable checkedTrack;
    private GradientDrawable normalTrack;
    private GradientDrawable checkedThumb;
    private GradientDrawable normalThumb;
    private StateListDrawable thumb;
    private StateListDrawable track;
    private OnCheckedChangeListener onCheckedChangeListener;

    /**
     * 构造布局初始化参数
     */
    public HUISwitchForAndroid(Context context) {
        super(context);
        initView(context, null);
    }

    /**
     * 构建初始化参数
     */
    public HUISwitchForAndroid(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * 构建初始化参数
     */
    public HUISwitchForAndroid(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }


    /**
     * 初始化布局
     */
    private void initView(Context context, AttributeSet attrs) {
        mSwitch = new Switch(context);
        // Stays null when there are no attributes; the opt helpers then return their defaults.
        TypedArray a = null;
        if (attrs != null) {
            a = context.obtainStyledAttributes(attrs,
                    R.styleable.HUISwitch);
        }
        //配置未开启颜色设置
        uncheckedColor = optColor(a, R.styleable.HUISwitch_hui_switch_unchecked_color, 0xFFDDDDDD);
        //配置开启颜色设置
        checkedColor = optColor(a, R.styleable.HUISwitch_hui_switch_checked_color, 0xFF51D367);
        //配置开关颜色设置
        buttonColor = optColor(a, R.styleable.HUISwitch_hui_switch_button_color, 0xFFFFFFFF);
        //配置开关描边颜色设置
        thumbStrokeColor = optColor(a, R.styleable.HUISwitch_hui_switch_thumb_stroke_color, 0xFFDDDDDD);
        //开启参数设置
        isChecked = optBoolean(a, R.styleable.HUISwitch_hui_switch_checked, false);
        isEnabled = optBoolean(a, R.styleable.HUISwitch_hui_switch_enabled, true);
        isClickable = optBoolean(a, R.styleable.HUISwitch_hui_switch_clickable, true);
        // The thumb size is 15dp by default, converted with system display metrics.
        mThumbRadius = optPixelSize(a, R.styleable.HUISwitch_hui_switch_thumb_radius, dp2pxInt(15));
        if (a != null) {
            // Recycled only after every attribute has been read.
            a.recycle();
        }
        thumb = new StateListDrawable();
        //选中颜色
        checkedThumb = new GradientDrawable();
        checkedThumb.setShape(GradientDrawable.OVAL);
        //开关颜色设置
        checkedThumb.setColor(buttonColor);
        // The value is used as both width and height of the oval, so it is the thumb's full
        // diameter. For example, 15dp at density 2.0 gives a 30×30 px circle.
        checkedThumb.setSize(mThumbRadius, mThumbRadius);
        //开关描边颜色设置
        checkedThumb.setStroke(dp2pxInt(1), thumbStrokeColor);

        //未选中颜色
        normalThumb = new GradientDrawable();
        normalThumb.setShape(GradientDrawable.OVAL);
        //开关颜色设置
        normalThumb.setColor(buttonColor);
        normalThumb.setSize(mThumbRadius, mThumbRadius);
        //开关描边颜色设置
        normalThumb.setStroke(dp2pxInt(1), thumbStrokeColor);

        //添加开关状态检测
        thumb.addState(new int[]{android.R.attr.state_checked}, checkedThumb);
        // An empty state set matches any state. StateListDrawable uses the first matching entry,
        // so this fallback must be added after the checked entry.
        thumb.addState(new int[]{}, normalThumb);

        //轨道
        track = new StateListDrawable();
        checkedTrack = new GradientDrawable();
        checkedTrack.setShape(GradientDrawable.RECTANGLE);
        //选中轨道颜色
        checkedTrack.setColor(checkedColor);
        //选中轨道圆角
        checkedTrack.setCornerRadius(mThumbRadius);
        //选中轨道和开关之间的描边，表现为开关小圆周的间距
        checkedTrack.setStroke(mThumbRadius / 2, Color.parseColor("#00000000"));

        normalTrack = new GradientDrawable();
        normalTrack.setShape(GradientDrawable.RECTANGLE);
        //未开启颜色
        normalTrack.setColor(uncheckedColor);
        //未开启状态下轨道和开关之间的描边，表现为开关小圆周的间距
        normalTrack.setStroke(mThumbRadius / 2, Color.parseColor("#00000000"));
        //未开启轨道圆角
        normalTrack.setCornerRadius(mThumbRadius);
        //添加开启关闭监测
        track.addState(new int[]{android.R.attr.state_checked}, checkedTrack);
        track.addState(new int[]{}, normalTrack);

        mSwitch.setThumbDrawable(thumb);
        mSwitch.setTrackDrawable(track);
        // Set before the listener is attached, so the initial value never reaches
        // onCheckedChangeListener.
        mSwitch.setChecked(isChecked);
        mSwitch.setEnabled(isEnabled);
        // Clickable can be false while enabled is true, leaving the switch drawn as enabled but
        // ignoring taps.
        mSwitch.setClickable(isClickable);
        addView(mSwitch);
        //为switch添加状态监听器
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Runs for user toggles and for setChecked calls alike. The callback receives the
                // inner Switch, not this layout.
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(mSwitch, isChecked);
                }
            }
        });
    }

    /**
     * The three opt helpers share one rule: a null TypedArray yields the default, otherwise the
     * attribute value or the default when it is unset.
     */
    private static int optColor(TypedArray a, int index, int defaultValue) {
        if (a == null) {
            return defaultValue;
        }
        return a.getColor(index, defaultValue);
    }

    private static boolean optBoolean(TypedArray a, int index, boolean defaultValue) {
        if (a == null) {
            return defaultValue;
        }
        return a.getBoolean(index, defaultValue);
    }

    private static int optPixelSize(TypedArray a, int index, int defaultValue) {
        if (a == null) {
            return defaultValue;
        }
        // getDimensionPixelOffset truncates to an int instead of rounding.
        return a.getDimensionPixelOffset(index, defaultValue);
    }

    private static float dp2px(float dp) {
        float val
                = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
        return val;
    }

    private static int dp2pxInt(float dp) {
        // The cast truncates: 1dp at density 1.5 gives 1.5, which becomes 1px.
        return (int) dp2px(dp);
    }

    /**
     * 对外的回调方法，可以根据相应开关状态实现业务逻辑
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    /**
     * 设置开关状态
     */
    public void setChecked(boolean checked) {
        // mSwitch is assigned only in initView, after the superclass constructor returns. The null
        // checks cover any call made before that.
        if (mSwitch != null) {
            mSwitch.setChecked(checked);
        }
    }

    /**
     * 获取开关状态
     */
    public boolean isChecked() {
        if (mSwitch != null) {
            return mSwitch.isChecked();
        }
        return false;
    }

    /**
     * 动态设置选中轨道颜色
     */
    public void setCheckedColor(int checkedColor) {
        if (mSwitch != null && track != null && checkedTrack != null) {
            //选中轨道颜色
            checkedTrack.setColor(checkedColor);
            //添加开启关闭监测
            track.addState(new int[]{android.R.attr.state_checked}, checkedTrack);
        }
    }

    /**
     * 动态设置未选中颜色
     */
    public void setUnCheckedColor(int unCheckedColor) {
        if (mSwitch != null && track != null && normalTrack != null) {
            //未选中轨道颜色
            normalTrack.setColor(unCheckedColor);
            //添加开启关闭监测
            track.addState(new int[]{}, normalTrack);
        }
    }

    /**
     * 设置开关颜色
     */
    public void setButtonColor(int buttonColor) {
        if (mSwitch != null && thumb != null && checkedThumb != null && normalThumb != null) {
            //开关颜色设置
            checkedThumb.setColor(buttonColor);
            normalThumb.setColor(buttonColor);

            //添加开关状态检测
            thumb.addState(new int[]{android.R.attr.state_checked}, checkedThumb);
            thumb.addState(new int[]{}, normalThumb);
            // Reinstalls the thumb drawable on the Switch after the colour change.
            mSwitch.setThumbDrawable(thumb);
        }
    }

    /**
     * 设置开关描边颜色
     */
    public void setStrokeColor(int strokeColor) {
        if (mSwitch != null && thumb != null && checkedThumb != null && normalThumb != null) {
            //开关描边颜色设置
            checkedThumb.setStroke(dp2pxInt(1), strokeColor);
            // Stroke width stays at 1dp, matching initView; only the colour changes.
            normalThumb.setStroke(dp2pxInt(1), strokeColor);

            //添加开关状态检测
            thumb.addState(new int[]{android.R.attr.state_checked}, checkedThumb);
            thumb.addState(new int[]{}, normalThumb);
            mSwitch.setThumbDrawable(thumb);
        }
    }

    /**
     * 是否可点击
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (mSwitch != null) {
            // Forwards only to the inner Switch; this layout's own enabled flag is left unchanged.
            mSwitch.setEnabled(enabled);
        }
    }

    /**
     * 获取是否可点击
     */
    @Override
    public boolean isEnabled() {
        if (mSwitch != null) {
            return mSwitch.isEnabled();
        }
        // Reports true while no inner Switch exists.
        return true;
    }
}
