/*
 * Holds the five views of one item_config_msg row, with its icon, title, info text and two action
 * images, plus two bindable variables: a MsgItem and a Boolean added state. Both variables live in
 * protected @Bindable fields. Their setters are abstract for the concrete binding, and the getters
 * only read the fields back. Inflating always goes through ViewDataBinding.inflateInternal with
 * R.layout.item_config_msg, and binding goes through ViewDataBinding.bind with the same id.
 * Overloads without a component use DataBindingUtil.getDefaultComponent().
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

import com.brivorio.core.msg.bean.MsgItem;
import com.brivorio.portal.R;

/**
 * Base type for one message item row of the message settings: its icon, title and info,
 * and the add/remove and move handles.
 */
public abstract class ItemConfigMsgBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ImageView ivMove;

  @NonNull
  public final ImageView ivOperate;

  @NonNull
  public final TextView tvMsgInfo;

  @NonNull
  public final TextView tvMsgTitle;

  @Bindable
  protected MsgItem mMenu;

  /**
   * A boxed Boolean, so it has three states: true, false and null, where null means no value has
   * been set.
   */
  @Bindable
  protected Boolean mIsAdded;

  /**
   * Each view is stored once into a final field; _localFieldCount passes unchanged to
   * ViewDataBinding.
   */
  protected ItemConfigMsgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivMenu, ImageView ivMove, ImageView ivOperate, TextView tvMsgInfo,
      TextView tvMsgTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMenu = ivMenu;
    this.ivMove = ivMove;
    this.ivOperate = ivOperate;
    this.tvMsgInfo = tvMsgInfo;
    this.tvMsgTitle = tvMsgTitle;
  }

  /**
   * Takes null, so a reused row can be cleared of its item.
   */
  public abstract void setMenu(@Nullable MsgItem menu);

  public abstract void setIsAdded(@Nullable Boolean isAdded);

  @Nullable
  public MsgItem getMenu() {
    return mMenu;
  }

  /**
   * May return null; unboxing that straight into a boolean throws NullPointerException, so compare
   * with Boolean.TRUE instead.
   */
  @Nullable
  public Boolean getIsAdded() {
    return mIsAdded;
  }

  /**
   * Inflates with the default binding component. attachToRoot decides whether the view is
   * also added to root.
   */
  @NonNull
  public static ItemConfigMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The binding is returned in both attachToRoot cases, and getRoot() gives the row view itself,
    // not root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemConfigMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemConfigMsgBinding>inflateInternal(inflater, R.layout.item_config_msg, root, attachToRoot, component);
  }

  @NonNull
  public static ItemConfigMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemConfigMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the row gets no parent layout params until it is added to a
    // list or container.
    return ViewDataBinding.<ItemConfigMsgBinding>inflateInternal(inflater, R.layout.item_config_msg, null, false, component);
  }

  /**
   * The view must be the root of an inflated item_config_msg layout.
   */
  public static ItemConfigMsgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemConfigMsgBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemConfigMsgBinding)bind(component, view, R.layout.item_config_msg);
  }
}
