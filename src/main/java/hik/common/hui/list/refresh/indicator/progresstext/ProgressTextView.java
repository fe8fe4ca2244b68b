/*
 * Load-more footer that pairs an indeterminate circular progress bar with a status text. The
 * loading, failed and no-more states go through show, which sets the spinner's visibility and the
 * text. The hide state makes the whole row invisible, and the row starts hidden. Texts given to
 * the setters are read only the next time their state is shown.
 */
package hik.common.hui.list.refresh.indicator.progresstext;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import hik.common.hui.common.HUICommon;
import hik.common.hui.common.utils.HUIViewUtil;
import hik.common.hui.list.R;

/**
 * 描述：加载更多的指示：圆形进度条加提示文字，分加载中、加载失败、无更多和隐藏四种状态
 */
public class ProgressTextView extends LinearLayout {
    private ProgressBar mProgressBar;
    private TextView mTextView;
    private String mLoadingText;
    private String mFailedText;
    private String mNoMoreText;

    public ProgressTextView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mLoadingText = context.getString(R.string.hui_list_loading);
        mFailedText = context.getString(R.string.hui_list_load_failed);
        mNoMoreText = context.getString(R.string.hui_list_no_more);

        mProgressBar = new ProgressBar(context);
        // The bar is indeterminate from the start, so it spins whenever it is visible, and show
        // only has to set its visibility.
        mProgressBar.setIndeterminate(true);
        // Only the indeterminate drawable is tinted because that is the only one this bar draws;
        // the call needs mProgressBar to exist already.
        setProgressBarColor(HUICommon.getInstance(context.getApplicationContext()).getHUIColor().getBrand());
        int size = HUIViewUtil.dp2px(context, 16);
        addView(mProgressBar, new LayoutParams(size, size));

        mTextView = new TextView(context);
        mTextView.setTextColor(ContextCompat.getColor(context, R.color.hui_neutral_40));
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.hui_font_minor_text));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = HUIViewUtil.dp2px(context, 8);
        addView(mTextView, params);
        setStatusHide();
    }

    /**
     * 加载中：进度条转动，显示加载中的提示语
     */
    public void setStatusLoading() {
        show(true, mLoadingText);
    }

    /**
     * 加载失败：显示加载失败的提示语
     */
    public void setStatusFailed() {
        show(false, mFailedText);
    }

    /**
     * 无更多：显示无更多的提示语
     */
    public void setStatusNoMore() {
        show(false, mNoMoreText);
    }

    /**
     * 隐藏（仍占位）
     */
    public void setStatusHide() {
        // INVISIBLE keeps the row's measured height, so the list footer keeps its height between
        // the hidden and shown states.
        setVisibility(INVISIBLE);
    }

    private void show(boolean progress, String text) {
        // GONE rather than INVISIBLE takes the 16dp spinner out of the layout, so the failed and
        // no-more rows show only the text after its 8dp margin.
        mProgressBar.setVisibility(progress ? VISIBLE : GONE);
        mTextView.setText(text);
        setVisibility(VISIBLE);
    }

    /**
     * 提示语在下次进入该状态时生效
     */
    public void setLoadingText(String str) {
        mLoadingText = str;
    }

    public void setFailedText(String str) {
        mFailedText = str;
    }

    public void setNoMoreText(String str) {
        mNoMoreText = str;
    }

    public void setProgressBarColor(int color) {
        mProgressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
    }

    /**
     * 文字大小，单位 sp
     */
    public void setTextSize(float size) {
        mTextView.setTextSize(size);
    }

    public void setTextColor(int color) {
        mTextView.setTextColor(color);
    }
}
