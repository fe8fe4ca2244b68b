/*
 * Keeps the end compound drawable in step with focus and text. The constructor, focus changes and
 * text changes all call updateClearIcon, which sets or removes the clear drawable and keeps the
 * other three sides. A release over the end area empties the text, and the text change that
 * follows hides the icon again.
 */
package com.brivorio.mobile.base.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.brivorio.base.R;

/**
 * EditText with a clear button at its end, shown while it has focus and text. Tapping the button
 * empties the text.
 */
public class ClearEditText extends AppCompatEditText {

    private Drawable mClearDrawable;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mClearDrawable = ContextCompat.getDrawable(context, R.drawable.b_base_ic_clear);
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set here;
        // their width also sizes the tap area in onTouchEvent.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        // Replaces whatever end drawable the layout set with the clear icon or with nothing.
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Also called by the super constructor, before the drawable exists.
        if (mClearDrawable != null) {
            updateClearIcon();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the right side. The identity check means a tap there counts only while the
        // clear icon is shown.
        Drawable end = getCompoundDrawables()[2];
        // The hit area is the icon's width measured in from the right padding: for example, width
        // 300, padding 20 and icon 40 give x >= 240.
        if (end == mClearDrawable && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - end.getBounds().width()) {
            setText("");
            // The event is consumed, so the editor's own handling of this release is skipped.
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        boolean show = hasFocus() && length() > 0;
        setCompoundDrawables(drawables[0], drawables[1], show ? mClearDrawable : null, drawables[3]);
    }
}
