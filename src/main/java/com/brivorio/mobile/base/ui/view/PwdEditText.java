/*
 * Holds the password visibility in mPwdVisible and applies it in setPwdVisible, which switches the
 * transformation method and the end icon together. The constructor starts in the hidden state, and
 * a touch released over the end area flips it.
 */
package com.brivorio.mobile.base.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.brivorio.base.R;

/**
 * Password EditText, hidden at first, with an eye at its end that shows or hides the password.
 */
public class PwdEditText extends AppCompatEditText {

    private final Drawable mVisibleDrawable;
    private final Drawable mInvisibleDrawable;
    /**
     * False while the text is masked. Only setPwdVisible writes it, so it stays matched to the
     * icon shown.
     */
    private boolean mPwdVisible;

    public PwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVisibleDrawable = ContextCompat.getDrawable(context, R.drawable.b_base_ic_pwd_visible);
        // Bounds are needed because setCompoundDrawables uses them as given; they also set the
        // width of the tap area.
        mVisibleDrawable.setBounds(0, 0, mVisibleDrawable.getIntrinsicWidth(), mVisibleDrawable.getIntrinsicHeight());
        mInvisibleDrawable = ContextCompat.getDrawable(context, R.drawable.b_base_ic_pwd_invisible);
        mInvisibleDrawable.setBounds(0, 0, mInvisibleDrawable.getIntrinsicWidth(), mInvisibleDrawable.getIntrinsicHeight());
        // Runs after both drawables exist because it installs one of them, replacing any end
        // drawable from the layout.
        setPwdVisible(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable end = getCompoundDrawables()[2];
        // setPwdVisible installs one of the two eyes at the end, so no identity check is made. Any
        // release within the icon's width of the right padding toggles: for example, width 300,
        // padding 16 and icon 48 give x >= 236.
        if (event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - end.getBounds().width()) {
            setPwdVisible(!mPwdVisible);
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void setPwdVisible(boolean visible) {
        mPwdVisible = visible;
        // HideReturnsTransformationMethod shows the typed characters, while
        // PasswordTransformationMethod masks them.
        setTransformationMethod(visible ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        // Changing the transformation puts the cursor at the start; typing goes on at the end.
        setSelection(length());
        // Read after the transformation change so the start, top and bottom drawables are passed
        // back unchanged.
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? mVisibleDrawable : mInvisibleDrawable, drawables[3]);
    }
}
