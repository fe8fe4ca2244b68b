/*
 * Lays out a horizontal bar in code: a FrameLayout holding a borderless single-line EditText takes
 * all the width left over, with a cancel TextView to its right. The hint and IME options are read
 * once, from the bar's XML attributes, in the constructor. Callers reach the input through
 * getEditText and getInputLayout, and give cancel a click handler with
 * setRightTextOnClickListener.
 */
package hik.hui.searchbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 搜索栏: an input box and a text button on its right (cancel). The bar's android:hint and
 * android:imeOptions go to its input.
 */
public class HuiBaseSearchBar extends LinearLayout {
    private final FrameLayout mInputLayout;
    private final EditText mEditText;
    private final TextView mRightText;

    public HuiBaseSearchBar(Context context) {
        this(context, null);
    }

    public HuiBaseSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(12);
        // No right padding, because the cancel text carries 12dp of padding on each side.
        setPadding(padding, dp(8), 0, dp(8));

        // The array's order fixes the indexes read below: 0 is the hint, 1 is imeOptions. The
        // TypedArray is recycled once both are read.
        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint, android.R.attr.imeOptions});
        CharSequence hint = ta.getText(0);
        // Falls back to the search action when the attribute is absent.
        int imeOptions = ta.getInt(1, EditorInfo.IME_ACTION_SEARCH);
        ta.recycle();

        mInputLayout = new FrameLayout(context);
        mEditText = new EditText(context);
        mEditText.setBackground(null);
        mEditText.setSingleLine(true);
        mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        mEditText.setImeOptions(imeOptions);
        mEditText.setHint(hint);
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mEditText.setPadding(padding, 0, padding, 0);
        mInputLayout.addView(mEditText, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Width 0 with weight 1 gives the input all the width the cancel text leaves.
        addView(mInputLayout, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

        mRightText = new TextView(context);
        mRightText.setText(android.R.string.cancel);
        // Black with an alpha of 0xE6.
        mRightText.setTextColor(Color.parseColor("#E6000000"));
        mRightText.setGravity(Gravity.CENTER);
        mRightText.setPadding(padding, 0, padding, 0);
        addView(mRightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Replaces any earlier listener; until one is set, tapping cancel does nothing.
     */
    public void setRightTextOnClickListener(OnClickListener listener) {
        mRightText.setOnClickListener(listener);
    }

    public EditText getEditText() {
        return mEditText;
    }

    /**
     * The box around the input, e.g. to give it a background.
     */
    public FrameLayout getInputLayout() {
        return mInputLayout;
    }
}
