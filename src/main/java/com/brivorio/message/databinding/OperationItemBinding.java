/*
 * Exposes one operation message's cover image and time text as public fields and holds its
 * OperationInfo bean. Storing the bean is left to subclasses through setItemBean, and getItemBean
 * reads it back. Static methods inflate item_operation_layout or bind an existing view of it. The
 * short overloads pass DataBindingUtil's default component to the deprecated overloads that take
 * one explicitly.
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
import com.brivorio.message.bean.OperationInfo;

/**
 * Base type for one operation message: cover, title and time.
 */
public abstract class OperationItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvTime;

  /**
   * Marked bindable so changes can be reported under BR.itemBean. It stays null until a subclass
   * stores a bean.
   */
  @Bindable
  protected OperationInfo mItemBean;

  /**
   * The views arrive already located. _localFieldCount is the number of observable fields the base
   * class tracks.
   */
  protected OperationItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCover, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
    this.tvTime = tvTime;
  }

  public abstract void setItemBean(@Nullable OperationInfo itemBean);

  @Nullable
  public OperationInfo getItemBean() {
    // Returns the bean last stored by the subclass, or null.
    return mItemBean;
  }

  /**
   * Inflates with the default binding component. attachToRoot decides whether the view is
   * also added to root.
   */
  @NonNull
  public static OperationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OperationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding. When attachToRoot is false,
    // root only lends layout parameters.
    return ViewDataBinding.<OperationItemBinding>inflateInternal(inflater, R.layout.item_operation_layout, root, attachToRoot, component);
  }

  @NonNull
  public static OperationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OperationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view is neither attached nor given layout parameters from a container.
    return ViewDataBinding.<OperationItemBinding>inflateInternal(inflater, R.layout.item_operation_layout, null, false, component);
  }

  /**
   * The view must be the root of an inflated item_operation_layout layout.
   */
  public static OperationItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OperationItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found for this layout id is an OperationItemBinding.
    return (OperationItemBinding)bind(component, view, R.layout.item_operation_layout);
  }
}
