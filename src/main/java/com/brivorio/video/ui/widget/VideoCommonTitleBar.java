/*
 * Builds a 44dp title bar with a left view, a centered title and two right views, all TextViews
 * inflated from one layout. The constructor reads styled attributes into fields, filling unset
 * ones with theme and resource defaults, and initView then applies those fields to the child
 * views. Public setters change the child views afterwards, some also updating the fields. The
 * second right view is anchored either to the parent's right edge or left of the first right view,
 * depending on whether the first is gone, so setRight2TextViewLayoutParam has to run again
 * whenever the first right view's visibility changes.
 */
package com.brivorio.video.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.brivorio.video.R;
import com.brivorio.video.utils.VideoThemeUtils;

/**
 * 视频模块控件
 *
 */
public class VideoCommonTitleBar extends RelativeLayout {
  /**
   * Fields below hold the attribute values read in loadAttributeSet; text sizes and margins are in
   * pixels.
   */
  private int mBackgroundColor;
  private String mLeftTextStr;
  private float mLeftTextSize;
  private int mLeftTextColor;
  private Drawable mLeftTextImg;
  private String mTitleTextStr;
  private float mTitleTextSize;
  private int mTitleTextColor;
  private String mRight1TextStr;
  private float mRight1TextSize;
  private int mRight1TextColor;
  private Drawable mTitleTextRightImg;
  private TextView mLeftTextView;
  private TextView mTitleTextView;
  private TextView mRight1TextView;
  private TextView mRight2TextView;
  private boolean mLeftTextViewVisible;
  private boolean mRight1TextViewVisible;
  private Drawable mRight1TextImg;
  private String mRight2TextStr;
  private float mRight2TextSize;
  private int mRight2TextColor;
  private Drawable mRight2TextImg;
  private boolean mRight2TextViewVisible;
  /**
   * Applied as layout margins on the left view and the right views, not as view padding.
   */
  private int mPaddingLeft;
  private int mPaddingRight;

  public VideoCommonTitleBar(Context context) {
    this(context, null);
  }

  public VideoCommonTitleBar(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(attrs);
  }

  private void init(AttributeSet attrs) {
    loadAttributeSet(attrs);
    initView();
  }

  private void loadAttributeSet(AttributeSet attrs) {
    Context context = getContext();
    // With null attrs, from the one-argument constructor, every lookup returns its supplied
    // default.
    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VideoCommonTitleBar);
    mBackgroundColor = ta.getColor(
        R.styleable.VideoCommonTitleBar_isms_common_titlebar_bg,
        ContextCompat.getColor(getContext(), R.color.video_skin_titlebar_bg));
    mLeftTextStr = ta.getString(R.styleable.VideoCommonTitleBar_isms_common_titlebar_left_text);
    mLeftTextImg = ta.getDrawable((R.styleable.VideoCommonTitleBar_isms_common_titlebar_left_img));
    mLeftTextColor = ta.getColor(R.styleable.VideoCommonTitleBar_isms_common_titlebar_left_text_color,
        ContextCompat.getColor(getContext(), R.color.video_skin_titlebar_text));
    // The left size uses getDimension and keeps its fraction, while the title and right sizes use
    // getDimensionPixelOffset, which truncates to whole pixels.
    mLeftTextSize = ta.getDimension(R.styleable.VideoCommonTitleBar_isms_common_titlebar_left_text_size,getSpToPx(VideoThemeUtils.getMajorTextSize()));
    mLeftTextViewVisible = ta.getBoolean(R.styleable.VideoCommonTitleBar_isms_common_titlebar_left_visible, true);

    mTitleTextStr = ta.getString(R.styleable.VideoCommonTitleBar_isms_common_titlebar_title_text);
    mTitleTextColor = ta.getColor(R.styleable.VideoCommonTitleBar_isms_common_titlebar_title_text_color,
        ContextCompat.getColor(getContext(), R.color.video_skin_titlebar_text));
    // The default comes from getSpToPx, which truncates: 17sp at a scale of 2.75 gives 46.75,
    // stored as 46.
    mTitleTextSize = ta.getDimensionPixelOffset(R.styleable.VideoCommonTitleBar_isms_common_titlebar_title_text_size,getSpToPx(VideoThemeUtils.getImportantInfoTitleSize()));
    mTitleTextRightImg = ta.getDrawable(R.styleable.VideoCommonTitleBar_isms_common_titlebar_title_right_ic);

    mRight1TextStr = ta.getString(R.styleable.VideoCommonTitleBar_isms_common_titlebar_right1_text);
    mRight1TextImg = ta.getDrawable(R.styleable.VideoCommonTitleBar_isms_common_titlebar_right1_img);
    mRight1TextColor = ta.getColor(R.styleable.VideoCommonTitleBar_isms_common_titlebar_right1_text_color,
        ContextCompat.getColor(getContext(), R.color.video_skin_titlebar_text));
    mRight1TextSize = ta.getDimensionPixelOffset(R.styleable.VideoCommonTitleBar_isms_common_titlebar_right1_text_size,getSpToPx(VideoThemeUtils.getMajorTextSize()));
    mRight1TextViewVisible = ta.getBoolean(R.styleable.VideoCommonTitleBar_isms_common_titlebar_right1_visible, true);

    mRight2TextStr = ta.getString(R.styleable.VideoCommonTitleBar_isms_common_titlebar_right2_text);
    mRight2TextImg = ta.getDrawable(R.styleable.VideoCommonTitleBar_isms_common_titlebar_right2_img);
    mRight2TextColor = ta.getColor(R.styleable.VideoCommonTitleBar_isms_common_titlebar_right2_text_color,
        ContextCompat.getColor(getContext(), R.color.video_skin_titlebar_text));
    mRight2TextSize = ta.getDimensionPixelOffset(R.styleable.VideoCommonTitleBar_isms_common_titlebar_right2_text_size,getSpToPx(VideoThemeUtils.getMajorTextSize()));
    // Unlike the left view and the first right view, the second right view is hidden unless the
    // attribute turns it on.
    mRight2TextViewVisible = ta.getBoolean(R.styleable.VideoCommonTitleBar_isms_common_titlebar_right2_visible, false);

    // Theme margin minus 6dp in pixels; at density 3, 6dp is 18px, so a 48px margin gives a
    // default right padding of 30px.
    int defaultPaddingRight = (int) (VideoThemeUtils.getMarginDimension() - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,getResources().getDisplayMetrics()));
    mPaddingLeft = ta.getDimensionPixelOffset(R.styleable.VideoCommonTitleBar_isms_common_titlebar_padding_left,0);
    mPaddingRight = ta.getDimensionPixelOffset(R.styleable.VideoCommonTitleBar_isms_common_titlebar_padding_right,defaultPaddingRight);
    // Recycled only after every value has been read; the fallbacks and bounds below use the
    // fields, not the array.
    ta.recycle();

    // When no left image is given, the left view falls back to an arrow icon.
    if (null == mLeftTextImg) {
      mLeftTextImg = ContextCompat.getDrawable(getContext(), R.drawable.video_ic_arrow_lg_left_w_white_24);
    }
    setDrawableBounds(mLeftTextImg);
    setDrawableBounds(mRight1TextImg);
    setDrawableBounds(mRight2TextImg);
    setDrawableBounds(mTitleTextRightImg);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int width = MeasureSpec.getSize(widthMeasureSpec);
    int height = (int) TypedValue
        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44,
            getResources().getDisplayMetrics());
    setMeasuredDimension(width, height);
  }

  /**
   * Must run after loadAttributeSet, since every child view is filled from the fields it sets.
   */
  private void initView() {
    setBackgroundColor(mBackgroundColor);
    LayoutInflater.from(getContext()).inflate(
        R.layout.video_layout_view_title_bar, this);
    mLeftTextView = findViewById(R.id.isms_common_titlebar_left_tv);
    mLeftTextView.setText(mLeftTextStr);
    // Stored sizes are already pixels, hence COMPLEX_UNIT_PX here, unlike the public size setters.
    mLeftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLeftTextSize);
    mLeftTextView.setTextColor(mLeftTextColor);
    mLeftTextView.setVisibility(mLeftTextViewVisible ? View.VISIBLE : View.GONE);
    mLeftTextView.setCompoundDrawablesWithIntrinsicBounds(mLeftTextImg, null, null, null);
    setLeftMargin(mLeftTextView, mPaddingLeft);
    mTitleTextView = findViewById(R.id.isms_common_titlebar_title_tv);
    mTitleTextView.setText(mTitleTextStr);
    mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleTextSize);
    mTitleTextView.setTextColor(mTitleTextColor);
    mTitleTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, mTitleTextRightImg, null);

    mRight1TextView = findViewById(R.id.isms_common_titlebar_right1_tv);
    mRight1TextView.setText(mRight1TextStr);
    mRight1TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mRight1TextSize);
    mRight1TextView.setTextColor(mRight1TextColor);
    mRight1TextView.setCompoundDrawablesWithIntrinsicBounds(mRight1TextImg, null, null, null);
    mRight1TextView.setVisibility(mRight1TextViewVisible ? View.VISIBLE : View.GONE);
    setRightMargin(mRight1TextView, mPaddingRight);
    mRight2TextView = findViewById(R.id.isms_common_titlebar_right2_tv);
    mRight2TextView.setText(mRight2TextStr);
    mRight2TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mRight2TextSize);
    mRight2TextView.setTextColor(mRight2TextColor);
    mRight2TextView.setCompoundDrawablesWithIntrinsicBounds(mRight2TextImg, null, null, null);
    mRight2TextView.setVisibility(mRight2TextViewVisible ? View.VISIBLE : View.GONE);
    setRight2TextViewLayoutParam();
  }

  /**
   * Passing 0 as the subject of addRule clears that rule. With the first right view gone, the
   * second one takes its place against the parent edge with the same right margin. Otherwise it
   * sits just left of the first one with no margin.
   */
  private void setRight2TextViewLayoutParam() {
    LayoutParams layoutParams = (LayoutParams) mRight2TextView.getLayoutParams();
    if (View.GONE == mRight1TextView.getVisibility()) {
      setRightMargin(mRight2TextView, mPaddingRight);
      layoutParams.addRule(RelativeLayout.LEFT_OF, 0);
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    } else {
      setRightMargin(mRight2TextView, 0);
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
      layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.isms_common_titlebar_right1_tv);
    }
    mRight2TextView.setLayoutParams(layoutParams);
  }

  private void setRightMargin(TextView textView, int rightMargin) {
    LayoutParams layoutParams = (LayoutParams) textView.getLayoutParams();
    layoutParams.rightMargin = rightMargin;
    textView.setLayoutParams(layoutParams);
  }

  private void setLeftMargin(TextView textView, int leftMargin) {
    LayoutParams layoutParams = (LayoutParams) textView.getLayoutParams();
    layoutParams.leftMargin = leftMargin;
    textView.setLayoutParams(layoutParams);
  }

  /**
   * Clears the left drawable, so setting text removes the default arrow and shows text only.
   */
  public void setLeftTextStr(String leftTextStr) {
    mLeftTextStr = leftTextStr;
    mLeftTextView.setText(mLeftTextStr);
    mLeftTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
  }

  public void setLeftTextViewVisible(boolean mLeftTextViewVisible) {
    this.mLeftTextViewVisible = mLeftTextViewVisible;
    mLeftTextView.setVisibility(mLeftTextViewVisible ? View.VISIBLE : View.GONE);
  }

  /**
   * The reverse of setLeftTextStr: it clears the text and shows only the image.
   */
  public void setLeftTextImg(int imgId) {
    mLeftTextImg = ContextCompat.getDrawable(getContext(), imgId);
    mLeftTextView.setText("");
    mLeftTextView.setCompoundDrawablesWithIntrinsicBounds(mLeftTextImg, null, null, null);
  }

  public void setLeftTextColor(int leftTextColor) {
    this.mLeftTextColor = leftTextColor;
    mLeftTextView.setTextColor(mLeftTextColor);
  }

  public void setLeftTextSize(float leftTextSize) {
    this.mLeftTextSize = leftTextSize;
    // The one-argument setTextSize takes sp, so this value is read differently from the pixel size
    // used in initView; the same holds for setTitleTextSize and setRightViewTextSize.
    mLeftTextView.setTextSize(leftTextSize);
  }

  public void setTitleRightImg(int titleTextRightImg) {
    mTitleTextRightImg = ContextCompat.getDrawable(getContext(), titleTextRightImg);
    mTitleTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, mTitleTextRightImg, null);
  }

  public TextView getLeftView() {
    return mLeftTextView;
  }

  public TextView getCenterView() {
    return mTitleTextView;
  }

  /**
   * Index 0 gives the first right view; any other index gives the second.
   */
  public TextView getRightView(int index) {
    if (index == 0) {
      return mRight1TextView;
    } else {
      return mRight2TextView;
    }
  }

  public void setTitleTextStr(String titleTextStr) {
    this.mTitleTextStr = titleTextStr;
    mTitleTextView.setText(mTitleTextStr);
  }

  public void setTitleTextColor(int titleTextColor) {
    this.mTitleTextColor = titleTextColor;
    mTitleTextView.setTextColor(mTitleTextColor);
  }

  public void setTitleTextSize(float titleTextSize) {
    this.mTitleTextSize = titleTextSize;
    mTitleTextView.setTextSize(titleTextSize);
  }

  /**
   * Indices other than 0 and 1 are ignored.
   */
  public void setRightViewContent(Object text, int index) {
    if (index == 0) {
      setRightViewContent(mRight1TextView, text);
    } else if (index == 1) {
      setRightViewContent(mRight2TextView, text);
    }
  }

  /**
   * 可同时设置右1/右2(暂时仅支持两个)
   *
   * @param texts String/int/Drawable
   */
  public void setRightViewContents(Object... texts) {
    if (null == texts || texts.length == 0) {
      return;
    }
    setRightViewContent(mRight1TextView, texts[0]);
    if (texts.length < 2) {
      return;
    }
    setRightViewContent(mRight2TextView, texts[1]);
  }

  /**
   * Clears both text and drawable first, so the view shows only the new content. Strings become
   * text, Integers are drawable resource ids, and Drawables are used as they are. Any other type,
   * including null, leaves the view empty.
   */
  private void setRightViewContent(TextView textView, Object text) {
    textView.setText("");
    textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    if (text instanceof String) {
      textView.setText((String) text);
    } else if (text instanceof Integer) {
      Drawable drawable = ContextCompat.getDrawable(getContext(), (int) text);
      textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    } else if (text instanceof Drawable) {
      textView.setCompoundDrawablesWithIntrinsicBounds((Drawable) text, null, null, null);
    }
  }

  /**
   * Colors apply by position: the first goes to the first right view, a second to the second, and
   * further values are ignored.
   */
  public void setRightViewTextColor(int... colors) {
    if (colors == null || colors.length == 0) {
      return;
    }
    mRight1TextView.setTextColor(colors[0]);
    if (colors.length < 2) {
      return;
    }
    mRight2TextView.setTextColor(colors[1]);
  }

  public void setRightViewTextSize(float... sizes) {
    if (sizes == null || sizes.length == 0) {
      return;
    }
    mRight1TextView.setTextSize(sizes[0]);
    if (sizes.length < 2) {
      return;
    }
    mRight2TextView.setTextSize(sizes[1]);
  }

  /**
   * Only a change to the first right view moves the second one, so only that branch re-runs the
   * anchoring. This variant does not update the stored visibility fields.
   */
  public void setRightTextViewVisible(boolean visible, int index) {
    if (index == 0) {
      mRight1TextView.setVisibility(visible ? View.VISIBLE : View.GONE);
      setRight2TextViewLayoutParam();
    } else if (index == 1) {
      mRight2TextView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * Unlike the indexed overload, this one also records the flags in the visibility fields.
   */
  public void setRightTextViewVisible(boolean... visibles) {
    if (null == visibles || visibles.length == 0) {
      return;
    }
    mRight1TextViewVisible = visibles[0];
    mRight1TextView.setVisibility(visibles[0] ? View.VISIBLE : View.GONE);
    setRight2TextViewLayoutParam();
    if (visibles.length < 2) {
      return;
    }
    mRight2TextViewVisible = visibles[1];
    mRight2TextView.setVisibility(visibles[1] ? View.VISIBLE : View.GONE);
  }

  public void setRightViewOnClickListener(View.OnClickListener listener, int viewIndex) {
    if (viewIndex == 0) {
      mRight1TextView.setOnClickListener(listener);
    } else if (viewIndex == 1) {
      mRight2TextView.setOnClickListener(listener);
    }
  }

  /**
   * Listeners are assigned by position, like the varargs text and color setters.
   */
  public void setRightViewOnClickListener(View.OnClickListener... listeners) {
    if (null == listeners || listeners.length == 0) {
      return;
    }
    mRight1TextView.setOnClickListener(listeners[0]);
    if (listeners.length < 2) {
      return;
    }
    mRight2TextView.setOnClickListener(listeners[1]);
  }

  public void setLeftViewOnClickListener(View.OnClickListener listener) {
    mLeftTextView.setOnClickListener(listener);
  }

  public void setTitleViewOnClickListener(View.OnClickListener listener) {
    mTitleTextView.setOnClickListener(listener);
  }

  /**
   * Null drawables are skipped, which covers optional right and title images that were never set.
   */
  private void setDrawableBounds(Drawable drawable) {
    if (null != drawable) {
      drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }
  }

  /**
   * Truncates toward zero, so fractional pixel results are dropped.
   */
  private int getSpToPx(float sp) {
    return (int) TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        sp, getResources().getDisplayMetrics());
  }
}
