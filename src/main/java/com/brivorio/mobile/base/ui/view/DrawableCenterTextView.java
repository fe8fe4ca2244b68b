package com.brivorio.mobile.base.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that centres its left drawable and its text together, as one block, instead of
 * keeping the drawable at the left edge.
 */
public class DrawableCenterTextView extends AppCompatTextView {

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The block is laid out from the start and then shifted to the centre in onDraw.
        setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            float blockWidth = left.getBounds().width() + getCompoundDrawablePadding()
                    + getPaint().measureText(getText().toString());
            float freeWidth = getWidth() - getPaddingLeft() - getPaddingRight() - blockWidth;
            canvas.translate(freeWidth / 2, 0);
        }
        super.onDraw(canvas);
    }
}
