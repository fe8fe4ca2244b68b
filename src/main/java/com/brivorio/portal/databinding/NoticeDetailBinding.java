/*
 * Declares the data-binding type for activity_notice_detail. It exposes the back icon, title and
 * content views as final fields, so a screen can fill and wire them directly. The subclass passes
 * those views to the constructor. noticeInfo is kept in mNoticeInfo through setNoticeInfo and
 * returned by getNoticeInfo. Instances come from inflate or bind, whose short overloads pass the
 * default binding component and the fixed layout id to the deprecated ones.
 */
package com.brivorio.portal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivorio.core.bannernotice.bean.NoticeInfo;
import com.brivorio.portal.R;

/**
 * Binding for the notice detail page. noticeInfo is the notice shown; the page fills the
 * views itself.
 */
public abstract class NoticeDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only stored by the subclass; changing it never refreshes the views.
   */
  @Bindable
  protected NoticeInfo mNoticeInfo;

  /**
   * Parameter order is ivBack, tvContent, tvTitle. The subclass passes its mapped views in this
   * order, so changing it means changing that call too.
   */
  protected NoticeDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, TextView tvContent, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  public abstract void setNoticeInfo(@Nullable NoticeInfo noticeInfo);

  @Nullable
  public NoticeInfo getNoticeInfo() {
    return mNoticeInfo;
  }

  /**
   * Inflates with the default binding component. attachToRoot decides whether the view is
   * also added to root.
   */
  @NonNull
  public static NoticeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NoticeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NoticeDetailBinding>inflateInternal(inflater, R.layout.activity_notice_detail, root, attachToRoot, component);
  }

  @NonNull
  public static NoticeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NoticeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and attachToRoot false.
    return ViewDataBinding.<NoticeDetailBinding>inflateInternal(inflater, R.layout.activity_notice_detail, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_notice_detail layout.
   */
  public static NoticeDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NoticeDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of activity_notice_detail.
    return (NoticeDetailBinding)bind(component, view, R.layout.activity_notice_detail);
  }
}
