/*
 * Measures to fit count dots of radius 3dp, 6dp apart, inside 8dp padding, and draws them left to
 * right with the one at position in the selector colour; setCount asks for a new layout only when
 * the count changes.
 */
package com.to.aboomy.pager2banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * Replaces the IndicatorView of the pager2banner library (package com.to.aboomy.pager2banner),
 * which the registry does not serve: a row of dots, one per banner page, the current one in the
 * selector colour. {@link Banner#setIndicator} places it and tells it the count and position.
 */
public class IndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float spacing;
    private int indicatorColor = 0x88FFFFFF;
    private int selectorColor = 0xFFFFFFFF;
    private int count;
    private int position;

    public IndicatorView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        spacing = 6 * density;
        int padding = Math.round(8 * density);
        setPadding(padding, padding, padding, padding);
    }

    public IndicatorView setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
        return this;
    }

    public IndicatorView setIndicatorSelectorColor(int color) {
        selectorColor = color;
        invalidate();
        return this;
    }

    void setCount(int count) {
        if (this.count != count) {
            this.count = count;
            requestLayout();
        }
        invalidate();
    }

    void setCurrentPosition(int position) {
        this.position = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = count == 0 ? 0 : Math.round(count * 2 * radius + (count - 1) * spacing);
        setMeasuredDimension(width + getPaddingLeft() + getPaddingRight(),
                Math.round(2 * radius) + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < count; i++) {
            paint.setColor(i == position ? selectorColor : indicatorColor);
            float cx = getPaddingLeft() + radius + i * (2 * radius + spacing);
            canvas.drawCircle(cx, getPaddingTop() + radius, radius, paint);
        }
    }
}
