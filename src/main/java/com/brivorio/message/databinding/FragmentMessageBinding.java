/*
 * Abstract base of the binding: it holds the three views, and its static inflate and bind methods
 * all end in ViewDataBinding with R.layout.fragment_message, which yields the concrete binding for
 * that layout. The overloads without a component fill in DataBindingUtil's default one.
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
import androidx.recyclerview.widget.RecyclerView;

import com.brivorio.message.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binding for the personal message list: the list in its refresh layout and the no-data text.
 */
public abstract class FragmentMessageBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final TextView tvNoData;

  /**
   * _localFieldCount is the number of observable fields a subclass watches;
   * FragmentMessageBindingImpl passes 0.
   */
  protected FragmentMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvList, SmartRefreshLayout smartRefresh, TextView tvNoData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvList = rvList;
    this.smartRefresh = smartRefresh;
    this.tvNoData = tvNoData;
  }

  /**
   * Inflates with the default binding component. attachToRoot decides whether the view is
   * also added to root.
   */
  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies the layout parameters for the inflated root even when attachToRoot is false.
    return ViewDataBinding.<FragmentMessageBinding>inflateInternal(inflater, R.layout.fragment_message, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null root and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No root and no attach: the root element's layout parameters from the XML are not applied.
    return ViewDataBinding.<FragmentMessageBinding>inflateInternal(inflater, R.layout.fragment_message, null, false, component);
  }

  /**
   * The view must be the root of an inflated fragment_message layout.
   */
  public static FragmentMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout id given selects this layout's binding class.
    return (FragmentMessageBinding)bind(component, view, R.layout.fragment_message);
  }
}
