/*
 * Exposes the dynamic message card's list and no-data text as public fields and holds a
 * PendingMsgDynamicViewModel. Storing the view model is left to subclasses through setViewModel,
 * and getViewModel reads it back. Static methods inflate fragment_message_dynamic_msg or bind an
 * existing view of it. The short overloads pass DataBindingUtil's default component to the
 * deprecated overloads that take one explicitly.
 */
package com.brivorio.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brivorio.message.R;
import com.brivorio.message.ui.dynamicmsg.PendingMsgDynamicViewModel;

/**
 * Base type for the dynamic message card: the list and its no-data text; viewModel is the
 * card's PendingMsgDynamicViewModel.
 */
public abstract class MessageDynamicMsgBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvNoData;

  /**
   * Marked bindable so the base class can report changes to it under its BR id. It stays null
   * until a subclass stores a value.
   */
  @Bindable
  protected PendingMsgDynamicViewModel mViewModel;

  /**
   * The views arrive already located. _localFieldCount is the number of observable fields the base
   * class tracks.
   */
  protected MessageDynamicMsgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvList, TextView tvNoData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvList = rvList;
    this.tvNoData = tvNoData;
  }

  public abstract void setViewModel(@Nullable PendingMsgDynamicViewModel viewModel);

  @Nullable
  public PendingMsgDynamicViewModel getViewModel() {
    // Returns whatever the subclass last stored, or null if nothing has been stored.
    return mViewModel;
  }

  /**
   * Inflates with the default binding component. attachToRoot decides whether the view is
   * also added to root.
   */
  @NonNull
  public static MessageDynamicMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MessageDynamicMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding. When attachToRoot is false,
    // root only lends layout parameters.
    return ViewDataBinding.<MessageDynamicMsgBinding>inflateInternal(inflater, R.layout.fragment_message_dynamic_msg, root, attachToRoot, component);
  }

  @NonNull
  public static MessageDynamicMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MessageDynamicMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view is neither attached nor given layout parameters from a container.
    return ViewDataBinding.<MessageDynamicMsgBinding>inflateInternal(inflater, R.layout.fragment_message_dynamic_msg, null, false, component);
  }

  /**
   * The view must be the root of an inflated fragment_message_dynamic_msg layout.
   */
  public static MessageDynamicMsgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MessageDynamicMsgBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found for this layout id is a MessageDynamicMsgBinding.
    return (MessageDynamicMsgBinding)bind(component, view, R.layout.fragment_message_dynamic_msg);
  }
}
