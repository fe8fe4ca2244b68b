/*
 * Exposes one to-do card's title and content text views as public fields. Static methods inflate
 * item_pending_msg_dynamic_layout or bind an existing view of it. The short overloads pass
 * DataBindingUtil's default component to the deprecated overloads that take one explicitly.
 */
package com.brivorio.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivorio.message.R;

/**
 * Binding for one to-do card: its title and content.
 */
public abstract class PendingMsgDynamicBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only subclasses construct this, handing in views already located. Content comes before title
   * in the parameter list.
   */
  protected PendingMsgDynamicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvContent, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  /**
   * Inflates with the default binding component. attachToRoot decides whether the view is
   * also added to root.
   */
  @NonNull
  public static PendingMsgDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PendingMsgDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding. When attachToRoot is false,
    // root only lends layout parameters and the view is not added.
    return ViewDataBinding.<PendingMsgDynamicBinding>inflateInternal(inflater, R.layout.item_pending_msg_dynamic_layout, root, attachToRoot, component);
  }

  @NonNull
  public static PendingMsgDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PendingMsgDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view is neither attached nor given layout parameters from a container.
    return ViewDataBinding.<PendingMsgDynamicBinding>inflateInternal(inflater, R.layout.item_pending_msg_dynamic_layout, null, false, component);
  }

  /**
   * The view must be the root of an inflated item_pending_msg_dynamic_layout layout.
   */
  public static PendingMsgDynamicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PendingMsgDynamicBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found for this layout id is a PendingMsgDynamicBinding.
    return (PendingMsgDynamicBinding)bind(component, view, R.layout.item_pending_msg_dynamic_layout);
  }
}
