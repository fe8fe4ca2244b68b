/*
 * Builds and shows a centered modal dialog through a fluent builder. Build collects texts, colors,
 * drawables, width, dim amount and cancel rules, and build() creates the dialog, hands it the
 * builder, then runs init. init inflates the layout into a new Dialog and looks up its views, then
 * setViewStyle shows or hides each part from the builder's values and sets margins by which parts
 * are visible. The button row is inflated from one of three ViewStubs, chosen by how many button
 * labels there are. After build(), callers show and dismiss the dialog, reach its views through
 * getters and attach button listeners by position.
 */
package hik.hui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StyleRes;
import androidx.core.content.ContextCompat;

import java.lang.reflect.Field;

/**
 * 对话框
 */
public class HuiModalDialog {

    /**
     * 构建模态对话框
     */
    public static class Build {
        private final Context mContext;
        /**
         * Theme passed to the Dialog constructor; the one-argument constructor supplies
         * HuiModalDialogTheme.
         */
        @StyleRes
        private final int mModalDialogTheme;
        private String mTitleText;
        private int mTitleTextColor;
        private String mContentText;
        private int mContentTextColor;
        /**
         * Button labels. Their count (0, 1, 2, or 3 and more) picks which button layout is
         * inflated, and only the first three are used.
         */
        private String[] mButtonText;
        /**
         * Colors matched to buttons by index. A button without its own entry takes the first
         * color.
         */
        int[] mButtonTextColor;
        private boolean mDialogInputVisible;
        private String mInputHintText;
        private int mInputHintTextColor;
        private String mInputText;
        private int mInputTextColor;
        private Drawable mDialogImg;
        private Drawable mDialogCloseImg;
        /**
         * Handed to Window.setDimAmount; it stays 0.5 unless setDimAcount is called.
         */
        private float mDimAccount;
        /**
         * Dialog width in pixels; the two-button layout also halves it for each button.
         */
        private int mWidth;
        /**
         * A negative value installs no length filter at all.
         */
        private int mInputMaxLength = 32;
        /**
         * 自定义内容View只支持一个
         */
        private View mChildView;
        /**
         * 点击返回键是否隐藏，默认为false
         */
        private boolean mCancelable;
        /**
         * 点击背景外部是否隐藏，默认为false
         */
        private boolean mCanceledOnTouchOutside;
        /**
         * 对话框背景样式
         */
        @DrawableRes
        private int mBackgroundResource;

        public Build(Context context) {
            this(context, R.style.HuiModalDialogTheme);
        }

        public Build(Context context, @StyleRes int styleId) {
            // Defaults are neutral_70 for the title, content, input and first button text,
            // hui_brand for the second button, and neutral_20 for the hint, plus the default width
            // dimension and the rounded-corner background.
            mDimAccount = 0.5f;
            this.mContext = context;
            this.mModalDialogTheme = styleId;
            this.mTitleTextColor = ContextCompat.getColor(mContext, R.color.hui_neutral_70);
            this.mContentTextColor = ContextCompat.getColor(mContext, R.color.hui_neutral_70);
            this.mInputTextColor = ContextCompat.getColor(mContext, R.color.hui_neutral_70);
            this.mButtonTextColor = new int[] {ContextCompat.getColor(mContext, R.color.hui_neutral_70),
                    ContextCompat.getColor(mContext, R.color.hui_brand)};
            this.mInputHintTextColor = ContextCompat.getColor(mContext, R.color.hui_neutral_20);
            this.mWidth = context.getResources().getDimensionPixelSize(R.dimen.hui_dialog_default_width);
            this.mBackgroundResource = R.drawable.hui_dialog_corner_shape;
        }

        /**
         * 设置标题
         */
        public Build setTitle(String titleText) {
            this.mTitleText = titleText;
            return this;
        }

        /**
         * 设置标题颜色
         */
        public Build setTitleTextColor(@ColorInt int colorId) {
            this.mTitleTextColor = colorId;
            return this;
        }

        /**
         * 设置弹框内容
         */
        public Build setContentText(String contentText) {
            this.mContentText = contentText;
            return this;
        }

        /**
         * 设置弹框内容颜色
         */
        public Build setContentTextColor(@ColorInt int contentTextColor) {
            this.mContentTextColor = contentTextColor;
            return this;
        }

        /**
         * 设置按钮文字
         */
        public Build setButtonText(String... btnTexts) {
            // The varargs array is stored as given, so calling this with no arguments gives no
            // buttons, the same as never calling it.
            this.mButtonText = btnTexts;
            return this;
        }

        /**
         * 设置按钮文字颜色
         */
        public Build setButtonTextColor(@ColorInt int... buttontextColor) {
            // Fewer colors than labels is allowed, and an empty or null array falls back to
            // neutral_70 for every button.
            this.mButtonTextColor = buttontextColor;
            return this;
        }

        /**
         * 设置弹框是否有输入框
         */
        public Build setDialogInputVisible(boolean dialogInputVisible) {
            this.mDialogInputVisible = dialogInputVisible;
            return this;
        }

        /**
         * 设置输入框提示语
         */
        public Build setInputHintText(String inputHintText) {
            this.mInputHintText = inputHintText;
            return this;
        }

        /**
         * 设置输入框提示文字颜色
         */
        public Build setInputHintTextColor(@ColorInt int inputHintTextColor) {
            this.mInputHintTextColor = inputHintTextColor;
            return this;
        }

        /**
         * 设置输入框内容
         */
        public Build setInputText(String inputText) {
            this.mInputText = inputText;
            return this;
        }

        /**
         * 设置输入框内容文字颜色
         */
        public Build setInputTextColor(@ColorInt int inputTextColor) {
            this.mInputTextColor = inputTextColor;
            return this;
        }

        /**
         * 设置弹框顶部图片
         * 不设置，则不显示图片
         */
        public Build setDialogImg(Drawable dialogImg) {
            this.mDialogImg = dialogImg;
            return this;
        }

        /**
         * 设置弹框关闭图片
         * 不设置，则不显示图片
         */
        public Build setDialogCloseImg(Drawable imgRes) {
            this.mDialogCloseImg = imgRes;
            return this;
        }

        /**
         * 窗口背景不透明度
         * 取值：(0, 1)，不设置，默认为0.5
         */
        public Build setDimAcount(float dimAccount) {
            // No range check here; the value goes straight to the window in setDialogStyle.
            this.mDimAccount = dimAccount;
            return this;
        }

        /**
         * 设置弹窗宽度
         */
        public Build setWidth(@DimenRes int width) {
            // Takes a dimension resource id, not pixels, and resolves it at once with the
            // builder's Context.
            this.mWidth = mContext.getResources().getDimensionPixelSize(width);
            return this;
        }

        /**
         * 设置自定义弹框内容
         * @param childView 支持一个
         */
        public Build setChildView(View childView) {
            // The view is added to the dialog's frame in initDialogView. A view that already has a
            // parent makes addView throw IllegalStateException, so one instance cannot be shared
            // by two built dialogs.
            this.mChildView = childView;
            return this;
        }

        /**
         * 设置是否能取消（屏蔽返回键），默认false
         */
        public Build setCancleable(boolean cancelable) {
            this.mCancelable = cancelable;
            return this;
        }

        /**
         * 设置点击背景外部是否隐藏，默认为false
         */
        public Build setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.mCanceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * 设置对话框背景样式
         */
        public Build setBackgroundResource(@DrawableRes int backgroundResId) {
            this.mBackgroundResource = backgroundResId;
            return this;
        }

        /**
         * 设置输入框内容长度，默认为32个字符
         *
         * @param maxLength 输入框内容的最大长度，小于0，则不限制
         */
        public void setInputMaxLength(int maxLength) {
            // Returns void, so unlike the other setters it cannot be chained and must be called as
            // its own statement before build(). Zero installs a filter that accepts no characters.
            this.mInputMaxLength = maxLength;
        }

        /**
         * 生成HuiModalDialog对象
         */
        public HuiModalDialog build() {
            // Every builder value is read once during init, so changing the builder after this
            // call does not change the returned dialog; calling build() again makes a separate
            // dialog.
            HuiModalDialog huiModalDialog = new HuiModalDialog(mContext);
            // setBuild must come before init, because every init step reads mDialogBuild.
            huiModalDialog.setBuild(this);
            huiModalDialog.init();
            return huiModalDialog;
        }

    }

    private final Context mContext;
    /**
     * 对话框
     */
    private Dialog mDialog;
    /**
     * 内容底部的横分割线
     */
    private View mDivideLineView;
    /**
     * 顶部图片
     */
    private ImageView mTopImageView;
    /**
     * 标题view
     */
    private TextView mTitleView;
    /**
     * 内容txt
     */
    private TextView mContentTextView;
    /**
     * 输入框
     */
    private EditText mInputView;
    /**
     * 关闭图片
     */
    private ImageView mCloseImageView;
    /**
     * 按钮显示区域布局
     */
    private ViewStub mButtonLayoutViewStub1, mButtonLayoutViewStub2, mButtonLayoutViewStub3;
    /**
     * 第一个按钮
     */
    private TextView mButtonView1;
    /**
     * 第二个按钮
     */
    private TextView mButtonView2;
    /**
     * 第三个按钮
     */
    private TextView mButtonView3;
    /**
     * Root of the inflated hui_dialog_modal_layout, returned by getContentView.
     */
    private View mContentView;
    private Build mDialogBuild;

    private HuiModalDialog(Context context) {
        mContext = context;
    }

    private void init() {
        // The view lookups in initDialogView must run before setViewStyle, which reads the fields
        // they fill.
        initDialogView();
        setViewStyle();
    }

    /**
     * 加载弹框布局
     */
    private void initDialogView() {
        // The Dialog is created first because setDialogStyle configures its window and sets the
        // content view on it.
        mDialog = new Dialog(mContext, mDialogBuild.mModalDialogTheme);
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.hui_dialog_modal_layout, null);
        setDialogStyle(mContentView);

        LinearLayout dialogLayout = mContentView.findViewById(R.id.hui_dialog_layout);
        dialogLayout.setBackgroundResource(mDialogBuild.mBackgroundResource);
        // The params object is edited in place before the dialog is shown, so the first layout
        // picks up the width. The cast requires the panel's parent to be a LinearLayout.
        LayoutParams layoutParams = (LayoutParams) dialogLayout.getLayoutParams();
        layoutParams.width = mDialogBuild.mWidth;

        FrameLayout addLayout = mContentView.findViewById(R.id.hui_dialog_add_layout);
        if (null != mDialogBuild.mChildView) {
            addLayout.addView(mDialogBuild.mChildView);
        }
        mTopImageView = mContentView.findViewById(R.id.hui_dialog_img);
        mTitleView = mContentView.findViewById(R.id.hui_dialog_title);
        mContentTextView = mContentView.findViewById(R.id.hui_dialog_content);
        mInputView = mContentView.findViewById(R.id.hui_dialog_input);
        mDivideLineView = mContentView.findViewById(R.id.hui_dialog_divide_line);
        // Each stub holds the button row for one, two or three buttons, and at most one of them is
        // inflated.
        mButtonLayoutViewStub1 = mContentView.findViewById(R.id.hui_dialog_button_layout1);
        mButtonLayoutViewStub2 = mContentView.findViewById(R.id.hui_dialog_button_layout2);
        mButtonLayoutViewStub3 = mContentView.findViewById(R.id.hui_dialog_button_layout3);
        mCloseImageView = mContentView.findViewById(R.id.hui_dialog_close_img);
    }

    /**
     * 设置弹框样式
     */
    private void setViewStyle() {

        if (null != mDialogBuild.mDialogImg) {
            mTopImageView.setVisibility(View.VISIBLE);
        } else {
            mTopImageView.setVisibility(View.GONE);
        }
        // The drawable is set even when null, which clears any image the layout declared.
        mTopImageView.setImageDrawable(mDialogBuild.mDialogImg);

        // TextUtils.isEmpty treats both null and "" as no title.
        if (TextUtils.isEmpty(mDialogBuild.mTitleText)) {
            mTitleView.setVisibility(View.GONE);
        } else {
            mTitleView.setVisibility(View.VISIBLE);
        }
        mTitleView.setText(mDialogBuild.mTitleText);
        mTitleView.setTextColor(mDialogBuild.mTitleTextColor);

        if (TextUtils.isEmpty(mDialogBuild.mContentText)) {
            mContentTextView.setVisibility(View.GONE);
        } else {
            mContentTextView.setVisibility(View.VISIBLE);
        }
        mContentTextView.setText(mDialogBuild.mContentText);
        mContentTextView.setTextColor(mDialogBuild.mContentTextColor);

        // Text, colors and hint are applied even when the box is hidden, so showing it later
        // through getEditTextView displays them.
        mInputView.setVisibility(mDialogBuild.mDialogInputVisible ? View.VISIBLE : View.GONE);
        mInputView.setText(mDialogBuild.mInputText);
        mInputView.setTextColor(mDialogBuild.mInputTextColor);
        mInputView.setHint(mDialogBuild.mInputHintText);
        mInputView.setHintTextColor(mDialogBuild.mInputHintTextColor);
        // The filter is installed after setText, so it limits later edits but does not trim
        // mInputText. With the default of 32, a 40-character preset stays whole, while further
        // typing is refused. It also replaces any filters declared in the layout.
        if (mDialogBuild.mInputMaxLength >= 0) {
            mInputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mDialogBuild.mInputMaxLength)});
        }
        setTextCursor(R.drawable.hui_dialog_cursor_shape);

        mCloseImageView.setVisibility(mDialogBuild.mDialogCloseImg != null ? View.VISIBLE : View.GONE);
        mCloseImageView.setImageDrawable(mDialogBuild.mDialogCloseImg);
        // The showing check keeps a tap from dismissing a dialog that is already gone.
        mCloseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });


        // These three run last because they read the visibilities set above.
        setContentTextViewStyle();

        setInputViewStyle();

        setButtonLayoutViewStyle();
    }

    /**
     * Writes the cursor resource id into TextView's private mCursorDrawableRes field, then puts
     * the loaded drawable into the Editor's private mCursorDrawable field, both through
     * reflection. Any reflection exception, such as a field that does not exist on the running
     * platform, is caught and printed, and the remaining steps are skipped.
     */
    private void setTextCursor(@DrawableRes int resource) {
        try {
            Drawable drawable = ContextCompat.getDrawable(mContext, resource);
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            if (field == null) {
                return;
            }
            field.setAccessible(true);
            field.set(mInputView, resource);

            field = TextView.class.getDeclaredField("mEditor");
            field.setAccessible(true);
            Object editor = field.get(mInputView);

            if (editor == null) {
                return;
            }

            field = editor.getClass().getDeclaredField("mCursorDrawable");
            if (field == null) {
                return;
            }
            field.setAccessible(true);
            // Both slots of the two-element array get the same drawable.
            field.set(editor, new Drawable[]{drawable, drawable});

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 设置弹框内容样式
     */
    private void setContentTextViewStyle() {
        // A hidden content block keeps its layout margin and color.
        if (mContentTextView.getVisibility() != View.VISIBLE) {
            return;
        }
        LayoutParams layoutParams = (LayoutParams) mContentTextView.getLayoutParams();
        // Alone, the content sits 24dp from the top in neutral_70; under a visible title it moves
        // to 8dp and turns neutral_40. Either way this replaces the color applied from
        // mContentTextColor in setViewStyle.
        layoutParams.topMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.hui_dialog_24dp);
        mContentTextView.setTextColor(ContextCompat.getColor(mContext, R.color.hui_neutral_70));

        if (mTitleView.getVisibility() == View.VISIBLE) {
            layoutParams.topMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.hui_dialog_8dp);
            mContentTextView.setTextColor(ContextCompat.getColor(mContext, R.color.hui_neutral_40));
        }
        mContentTextView.setLayoutParams(layoutParams);
    }

    /**
     * 设置输入框样式
     */
    private void setInputViewStyle() {
        if (mInputView.getVisibility() != View.VISIBLE) {
            return;
        }
        LayoutParams layoutParams = (LayoutParams) mInputView.getLayoutParams();
        // The margin is 24dp when the input is the first text element and 8dp when a title or
        // content text sits above it; the top image is not counted.
        layoutParams.topMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.hui_dialog_24dp);

        if (mTitleView.getVisibility() == View.VISIBLE || mContentTextView.getVisibility() == View.VISIBLE) {
            layoutParams.topMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.hui_dialog_8dp);
        }
        mInputView.setLayoutParams(layoutParams);
    }

    /**
     * 设置按钮文字、颜色
     */
    private void setButtonLayoutViewStyle() {
        // A null label array counts as zero buttons.
        String[] buttonTexts = mDialogBuild.mButtonText == null ? new String[0] : mDialogBuild.mButtonText;
        @ColorInt int[] buttonColor;
        // Ensures at least one color, so buttonColor[0] below is always a valid index.
        if (mDialogBuild.mButtonTextColor == null || mDialogBuild.mButtonTextColor.length == 0) {
            buttonColor = new int[] {ContextCompat.getColor(mContext, R.color.hui_neutral_70)};
        } else {
            buttonColor = mDialogBuild.mButtonTextColor;
        }

        // Four or more labels still use the three-button layout, so {A, B, C, D} shows A, B and C
        // only. Each ViewStub can be inflated once, which init's single run per instance respects.
        if (buttonTexts.length >= 3) {
            View viewStub3 = mButtonLayoutViewStub3.inflate();
            mButtonView1 = viewStub3.findViewById(R.id.hui_dialog_layout3_button1);
            mButtonView2 = viewStub3.findViewById(R.id.hui_dialog_layout3_button2);
            mButtonView3 = viewStub3.findViewById(R.id.hui_dialog_layout3_button3);
        } else if (buttonTexts.length == 2) {
            View viewStub2 = mButtonLayoutViewStub2.inflate();
            mButtonView1 = viewStub2.findViewById(R.id.hui_dialog_layout2_button1);
            mButtonView2 = viewStub2.findViewById(R.id.hui_dialog_layout2_button2);

            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mButtonView1.getLayoutParams();
            // Each of the two buttons gets half the dialog width, rounded down: 281px gives 140px
            // each.
            layoutParams1.width = mDialogBuild.mWidth / 2;
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) mButtonView2.getLayoutParams();
            layoutParams2.width = mDialogBuild.mWidth / 2;
        } else if (buttonTexts.length == 1) {
            View viewStub1 = mButtonLayoutViewStub1.inflate();
            mButtonView1 = viewStub1.findViewById(R.id.hui_dialog_layout1_button1);
        } else {
            // With no buttons, the line that separates content from buttons is hidden too.
            mDivideLineView.setVisibility(View.GONE);
        }

        // 没有按钮时不设置文字
        if (null != mButtonView1) {
            // A button view is non-null only when its layout was inflated, which the label count
            // already decided, so these label indexes stay within buttonTexts.
            mButtonView1.setText(buttonTexts[0]);
            mButtonView1.setTextColor(buttonColor[0]);
        }
        if (null != mButtonView2) {
            mButtonView2.setText(buttonTexts[1]);
            // Missing colors fall back to the first one: labels {Cancel, OK, More} with colors
            // {gray, blue} come out gray, blue, gray. With the builder defaults, button one is
            // neutral_70 and button two is hui_brand.
            mButtonView2.setTextColor(buttonColor.length >= 2 ? buttonColor[1] : buttonColor[0]);
        }

        if (null != mButtonView3) {
            mButtonView3.setText(buttonTexts[2]);
            mButtonView3.setTextColor(buttonColor.length >= 3 ? buttonColor[2] : buttonColor[0]);
        }
    }

    /**
     * 设置弹框样式
     */

    private void setDialogStyle(View view) {
        // If the Dialog has no window, the method returns before setting the content view or the
        // cancel rules.
        Window dialogWindow = mDialog.getWindow();

        if (dialogWindow == null) {
            return;
        }
        dialogWindow.setGravity(Gravity.CENTER);
        // 0 leaves the background undimmed and 1 makes it fully dark.
        dialogWindow.setDimAmount(mDialogBuild.mDimAccount);
        mDialog.setContentView(view);
        // Back-key and outside-tap dismissal both start off, since the builder's fields default to
        // false.
        mDialog.setCancelable(mDialogBuild.mCancelable);
        mDialog.setCanceledOnTouchOutside(mDialogBuild.mCanceledOnTouchOutside);
    }


    private void setBuild(Build dialogBuild) {
        this.mDialogBuild = dialogBuild;
    }

    /**
     * 显示提示框
     */
    public void show() {
        // Can be called again after dismiss, since the same Dialog object is kept.
        mDialog.show();
    }

    public void isShowing() {
        mDialog.isShowing();
    }

    /**
     * 获取弹框布局View
     */
    public View getContentView() {
        return mContentView;
    }

    /**
     * 获取输入框
     */
    public EditText getEditTextView() {
        // Returned whether or not the input box is visible.
        return mInputView;
    }

    /**
     * 获取标题View
     */
    public TextView getTitleView() {
        return mTitleView;
    }

    /**
     * 获取内容View
     */
    public TextView getContentTextView() {
        return mContentTextView;
    }

    /**
     * 获取弹框顶部图片View
     */
    public ImageView getTopImageView() {
        return mTopImageView;
    }

    /**
     * 获取按钮View
     *
     * @param buttonType 根据按钮下标获取按钮，从0开始，0：第一个按钮
     * @return 返回按钮View
     */
    public TextView getButtonView(int buttonType) {
        // Returns null for any index other than 0, 1 and 2, and for buttons that were not
        // inflated; with two labels, getButtonView(2) is null.
        TextView currentButtonView = null;
        if (buttonType == 0) {
            //第一个按钮
            currentButtonView = mButtonView1;
        } else if (buttonType == 1) {
            //第二个按钮
            currentButtonView = mButtonView2;
        } else if (buttonType == 2) {
            //第三个按钮
            currentButtonView = mButtonView3;
        }
        return currentButtonView;
    }

    /**
     * 设置dialog消失监听
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mDialog.setOnDismissListener(listener);
    }

    /**
     * 设置dialog显示监听
     */
    public void setOnShowListener(DialogInterface.OnShowListener listener) {
        mDialog.setOnShowListener(listener);
    }

    /**
     * 设置按钮点击事件
     */
    public void setOnButtonClickListener(View.OnClickListener... clickListeners) {
        // Listeners pair with buttons by position. Extra listeners are ignored, buttons beyond the
        // listener count keep none, and a null entry clears that button's listener.
        if (clickListeners == null || clickListeners.length == 0) {
            return;
        }
        if (null != mButtonView1) {
            mButtonView1.setOnClickListener(clickListeners[0]);
        }
        if (null != mButtonView2 && clickListeners.length >= 2) {
            mButtonView2.setOnClickListener(clickListeners[1]);
        }
        if (null != mButtonView3 && clickListeners.length >= 3) {
            mButtonView3.setOnClickListener(clickListeners[2]);
        }
    }

    /**
     * 关闭dialog
     */
    public void dismiss() {
        // The guard makes dismiss on a hidden dialog do nothing.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

}
