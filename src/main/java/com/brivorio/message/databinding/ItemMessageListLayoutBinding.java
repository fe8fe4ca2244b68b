/*
 * Abstract base of the row binding: it holds the five views and three bindable variables, the
 * message, its unread state and its time text. The setters are abstract and left to a subclass,
 * while the getters read back the protected fields. Static inflate and bind overloads reach
 * ViewDataBinding with R.layout.item_message_list_layout, and those without a component use
 * DataBindingUtil's default.
 */
package com.brivorio.message.databinding;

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

import com.brivorio.message.R;
import com.brivorio.message.bean.HistoryMsgInfo;

/**
 * Base type for one personal message row: icon, title, content, time and the unread dot.
 */
public abstract class ItemMessageListLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivMsgPic;

  @NonNull
  public final ImageView ivUnread;

  @NonNull
  public final TextView tvMsgContent;

  @NonNull
  public final TextView tvMsgTime;

  @NonNull
  public final TextView tvMsgTitle;

  @Bindable
  protected HistoryMsgInfo mItemBean;

  /**
   * A boolean field, so false until set; its getter is getUnread rather than isUnread.
   */
  @Bindable
  protected boolean mUnread;

  @Bindable
  protected String mMsgTime;

  /**
   * Views are positional and share two types, so swapping two ImageViews or two TextViews would
   * still compile but fill the wrong fields.
   */
  protected ItemMessageListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivMsgPic, ImageView ivUnread, TextView tvMsgContent, TextView tvMsgTime,
      TextView tvMsgTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMsgPic = ivMsgPic;
    this.ivUnread = ivUnread;
    this.tvMsgContent = tvMsgContent;
    this.tvMsgTime = tvMsgTime;
    this.tvMsgTitle = tvMsgTitle;
  }

  public abstract void setItemBean(@Nullable HistoryMsgInfo itemBean);

  public abstract void setUnread(boolean unread);

  public abstract void setMsgTime(@Nullable String msgTime);

  @Nullable
  public HistoryMsgInfo getItemBean() {
    // Null until a message is set.
    return mItemBean;
  }

  public boolean getUnread() {
    return mUnread;
  }

  @Nullable
  public String getMsgTime() {
    return mMsgTime;
  }

  /**
   * Inflates with the default binding component. attachToRoot decides whether the view is
   * also added to root.
   */
  @NonNull
  public static ItemMessageListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMessageListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters for the row even when attachToRoot is false.
    return ViewDataBinding.<ItemMessageListLayoutBinding>inflateInternal(inflater, R.layout.item_message_list_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMessageListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMessageListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no root, the row's own layout parameters from the XML are not applied.
    return ViewDataBinding.<ItemMessageListLayoutBinding>inflateInternal(inflater, R.layout.item_message_list_layout, null, false, component);
  }

  /**
   * The view must be the root of an inflated item_message_list_layout layout.
   */
  public static ItemMessageListLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMessageListLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout id given selects this row's binding class.
    return (ItemMessageListLayoutBinding)bind(component, view, R.layout.item_message_list_layout);
  }
}
