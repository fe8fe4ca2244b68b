/*
 * Holds the SmartRefreshLayout and the RecyclerView of the fragment_search_device_list layout,
 * plus static factories that return this type. Every inflate overload reaches
 * ViewDataBinding.inflateInternal with R.layout.fragment_search_device_list. The bind overloads
 * hand that id to ViewDataBinding.bind and cast what comes back. Overloads lacking a component use
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated variants.
 */
package com.brivorio.portal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brivorio.portal.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binding for the device search results: a refreshable list.
 */
public abstract class FragmentSearchDeviceListBinding extends ViewDataBinding {
  @NonNull
  public final SmartRefreshLayout layRefresh;

  @NonNull
  public final RecyclerView rvAlarmList;

  /**
   * The list field is named rvAlarmList in this layout too; both views are final and set only
   * here, and _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected FragmentSearchDeviceListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SmartRefreshLayout layRefresh, RecyclerView rvAlarmList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layRefresh = layRefresh;
    this.rvAlarmList = rvAlarmList;
  }

  /**
   * Inflates with the default binding component. attachToRoot decides whether the view is
   * also added to root.
   */
  @NonNull
  public static FragmentSearchDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The binding is returned whether or not attachToRoot adds the view to root; getRoot() on it
    // yields the inflated layout root, not root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchDeviceListBinding>inflateInternal(inflater, R.layout.fragment_search_device_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSearchDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, LayoutInflater gives the new root no layout params, so the caller must
    // supply them when attaching it.
    return ViewDataBinding.<FragmentSearchDeviceListBinding>inflateInternal(inflater, R.layout.fragment_search_device_list, null, false, component);
  }

  /**
   * The view must be the root of an inflated fragment_search_device_list layout.
   */
  public static FragmentSearchDeviceListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchDeviceListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSearchDeviceListBinding)bind(component, view, R.layout.fragment_search_device_list);
  }
}
