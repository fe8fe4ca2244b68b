package com.brivorio.mobile.base.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.KeyboardUtils;
import com.brivorio.base.R;

/**
 * Single-line search field: a magnifier at its start and the clear button of
 * {@link ClearEditText}. Results follow the text as it is typed, so the keyboard's search key only
 * closes the keyboard.
 */
public class SearchEditText extends ClearEditText {

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        Drawable search = ContextCompat.getDrawable(context, R.drawable.b_base_ic_search);
        search.setBounds(0, 0, search.getIntrinsicWidth(), search.getIntrinsicHeight());
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(search, drawables[1], drawables[2], drawables[3]);
    }

    @Override
    public void onEditorAction(int actionCode) {
        if (actionCode == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtils.hideSoftInput(this);
        } else {
            super.onEditorAction(actionCode);
        }
    }
}
