/*
 * Defines the base binding for the fragment_device_dynamic_msg layout: it exposes the list and the
 * no-data text found in that layout and stores a DeviceListViewModel. Every static inflate and
 * bind method goes through ViewDataBinding with this layout's id, which yields the generated
 * subclass. The overloads without a component pass DataBindingUtil's default component.
 * setViewModel is abstract, so the subclass decides what setting a model triggers.
 */
package com.brivorio.device.databinding;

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

import com.brivorio.device.R;
import com.brivorio.device.ui.dynamicmsg.DeviceListViewModel;

/**
 * Base type for the recently-added device card: the list and its no-data text; viewModel is
 * the card's DeviceListViewModel.
 */
public abstract class DynamicMsgBinding extends ViewDataBinding {
  /**
   * Both view fields are final, set once in the constructor, so callers can keep them for the
   * binding's lifetime.
   */
  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvNoData;

  /**
   * Null until setViewModel is called on the subclass.
   */
  @Bindable
  protected DeviceListViewModel mViewModel;

  /**
   * _localFieldCount is how many observable fields the subclass watches; this layout's subclass
   * passes 0.
   */
  protected DynamicMsgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvList, TextView tvNoData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvList = rvList;
    this.tvNoData = tvNoData;
  }

  public abstract void setViewModel(@Nullable DeviceListViewModel viewModel);

  @Nullable
  public DeviceListViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates with the default binding component. attachToRoot decides whether the view is
   * also added to root.
   */
  @NonNull
  public static DynamicMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DynamicMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id ties this binding to fragment_device_dynamic_msg; attachToRoot true also adds
    // the inflated view to root.
    return ViewDataBinding.<DynamicMsgBinding>inflateInternal(inflater, R.layout.fragment_device_dynamic_msg, root, attachToRoot, component);
  }

  @NonNull
  public static DynamicMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DynamicMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false: the caller must add the returned root view itself, and
    // layout parameters from a parent are not applied.
    return ViewDataBinding.<DynamicMsgBinding>inflateInternal(inflater, R.layout.fragment_device_dynamic_msg, null, false, component);
  }

  /**
   * The view must be the root of an inflated fragment_device_dynamic_msg layout.
   */
  public static DynamicMsgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DynamicMsgBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding that ViewDataBinding returns for this view and layout id.
    return (DynamicMsgBinding)bind(component, view, R.layout.fragment_device_dynamic_msg);
  }
}
