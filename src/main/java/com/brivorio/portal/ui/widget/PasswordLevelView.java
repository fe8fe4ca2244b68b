/*
 * Draws a password-strength bar with one colored block per Level, laid side by side in onMeasure
 * and filled in onDraw. updateLevel stores the current Level and redraws. Blocks up to and
 * including that level take their own level's color, and the rest take the default color. The
 * getters turn the stored level into a number, a string and a color resource id, with fixed
 * results while no level has been set.
 */
package com.brivorio.portal.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.brivorio.portal.R;

import java.util.ArrayList;

/**
 * 密码等级[自定义控件]
 */
public class PasswordLevelView extends View {

    /**
     * These values match the order of the enum constants below, so a Level's mLevel equals its
     * index in Level.values(); getCurrentLevelColor indexes the array by it.
     */
    public static final int LEVEL_LOW = 0;
    public static final int LEVEL_MID = 1;
    public static final int LEVEL_HIGH = 2;

    /**
     * 密码字符串等级对应的颜色定义
     */
    public enum Level {
        LOW(LEVEL_LOW, R.string.b_portal_password_level_low, R.color.b_portal_password_level_low),
        MID(LEVEL_MID, R.string.b_portal_password_level_mid, R.color.b_portal_password_level_mid),
        HIGH(LEVEL_HIGH, R.string.b_portal_password_level_high, R.color.b_portal_password_level_high);

        public int mLevel;
        public int mLevelStringId;
        public int mColorResId;

        Level(int level, int levelStringId, int colorId) {
            mLevel = level;
            mLevelStringId = levelStringId;
            mColorResId = colorId;
        }
    }

    /**
     * 密码等级
     */
    private Level mCurLevel = null;

    /**
     * 每一个等级对应的矩形
     */
    private ArrayList<Rect> levelRectList = new ArrayList<>();

    /**
     * The rect list, layout and draw loop are all sized by this count, so every Level constant
     * gets a block.
     */
    private final static int LEVEL_COUNT = Level.values().length;

    private Paint paint = new Paint();

    /**
     * 色块间距离:10
     */
    private final static int DIVIDER_DISTANCE = 10;

    public PasswordLevelView(Context context) {
        this(context, null);
    }

    public PasswordLevelView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public PasswordLevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // One empty Rect per level is created up front so onMeasure can reposition them in place
        // with set().
        for(int i = 0; i < LEVEL_COUNT; i++){
            levelRectList.add(new Rect(0, 0, 0, 0));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        Level levelArray[] = Level.values();
        for(int i = 0; i < LEVEL_COUNT; i++){
            int colorId = R.color.b_portal_password_level_default;
            // Example with mCurLevel MID (1): LOW and MID pass 1 >= 0 and 1 >= 1 and take their
            // own colors, while HIGH fails 1 >= 2 and stays default; with no level, every block is
            // default.
            if(null != mCurLevel && mCurLevel.mLevel >= levelArray[i].mLevel){
                colorId = levelArray[i].mColorResId;
            }
            paint.setColor(getResources().getColor(colorId));
            canvas.drawRect(levelRectList.get(i), paint);
            paint.reset();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int paddingVer = getPaddingTop() + getPaddingBottom();
        int paddingHoil = getPaddingLeft() + getPaddingRight();
        int measuredHeight = getMeasuredHeight();
        int measureWidth = getMeasuredWidth();

        int sheight = measuredHeight - paddingVer;
        // Width left after padding and the gaps, split evenly: at 330 px, no padding and three
        // levels, (330 - 20) / 3 = 103, giving blocks 0-103, 113-216 and 226-329; integer division
        // leaves any remainder empty on the right.
        int sWidth = (measureWidth - paddingHoil - DIVIDER_DISTANCE * (LEVEL_COUNT - 1)) / LEVEL_COUNT;

        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getPaddingLeft();
        int bottom = sheight + top;
        for(int i = 0; i < LEVEL_COUNT; i++){
            right += sWidth;
            levelRectList.get(i).set(left, top, right, bottom);
            left = right + DIVIDER_DISTANCE;
            right = left;
        }
    }

    /**
     * 设置密码强度等级
     * @param localLevel
     */
    public void updateLevel(Level localLevel){
        // Null is ignored, so once a level is set it cannot be cleared back to no level.
        if(null != localLevel){
            mCurLevel = localLevel;
            invalidate();
        }
    }

    public int getCurrentLevel(){
        // Returns 0 both when no level is set and for LOW.
        return null == mCurLevel ? 0 : mCurLevel.mLevel;
    }

    public String getCurrentLevelString(){
        return null == mCurLevel ? getResources().getString(R.string.b_portal_password_level_dangerous) : getResources().getString(mCurLevel.mLevelStringId);
    }

    public int getCurrentLevelColor(){

        Level levelArray[] = Level.values();
        // Returns a color resource id, not a resolved color: the default id with no level,
        // otherwise the stored level's id.
        int colorId = R.color.b_portal_password_level_default;
        if(null != mCurLevel && mCurLevel.mLevel >= levelArray[mCurLevel.mLevel].mLevel){
            colorId = levelArray[mCurLevel.mLevel].mColorResId;
        }

        return colorId;
    }
}
