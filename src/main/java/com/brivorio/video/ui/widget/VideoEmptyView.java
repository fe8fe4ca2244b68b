package com.brivorio.video.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.blankj.utilcode.util.SizeUtils;
import com.brivorio.video.R;
import com.brivorio.video.utils.VideoResUtils;

/**
 * 空视图: a picture and a text for "nothing here", or for a failed load with a retry text that
 * calls the error click listener.
 */
public class VideoEmptyView extends LinearLayout {
    private final ImageView mImageView;
    private final TextView mTextView;
    private final TextView mRetryView;
    @StringRes
    private int mEmptyText = R.string.video_no_data;
    @DrawableRes
    private int mEmptyImage = R.drawable.video_default_no_data_md;

    public VideoEmptyView(Context context) {
        this(context, null);
    }

    public VideoEmptyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mImageView = new ImageView(context);
        addView(mImageView, new LayoutParams(SizeUtils.dp2px(120), SizeUtils.dp2px(120)));
        mTextView = new TextView(context);
        mTextView.setTextColor(VideoResUtils.getColor(R.color.video_neutral_50));
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mRetryView = new TextView(context);
        mRetryView.setText(R.string.video_click_retry);
        mRetryView.setTextColor(VideoResUtils.getColor(R.color.video_brand));
        mRetryView.setPadding(0, SizeUtils.dp2px(8), 0, 0);
        addView(mRetryView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        showEmptyView();
    }

    /**
     * Called when the retry text of the error view is tapped.
     */
    public void setErrorTextClickListener(OnClickListener listener) {
        mRetryView.setOnClickListener(listener);
    }

    public void showEmptyView() {
        mImageView.setImageResource(mEmptyImage);
        mTextView.setText(mEmptyText);
        mRetryView.setVisibility(GONE);
    }

    public void showErrorView() {
        mImageView.setImageResource(R.drawable.video_default_load_failed_md);
        mTextView.setText(R.string.video_load_failed);
        mRetryView.setVisibility(VISIBLE);
    }

    /**
     * The empty view's text from now on, shown at once.
     */
    public void setEmptyText(@StringRes int textRes) {
        mEmptyText = textRes;
        mTextView.setText(textRes);
    }

    /**
     * The empty view's picture from now on, shown at once.
     */
    public void setEmptyImageRes(@DrawableRes int imageRes) {
        mEmptyImage = imageRes;
        mImageView.setImageResource(imageRes);
    }
}
