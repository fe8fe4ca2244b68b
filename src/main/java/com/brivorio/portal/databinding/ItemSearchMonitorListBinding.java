/*
 * Exposes the single name text view of item_search_monitor_list as a typed field, and creates this
 * binding by inflating that layout or by binding a view already inflated from it. Overloads
 * without a component pass DataBindingUtil.getDefaultComponent() on to the overloads that call
 * ViewDataBinding.inflateInternal with R.layout.item_search_monitor_list. The field is final and
 * is set once, from the view the concrete subclass finds.
 */
package com.brivorio.portal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivorio.portal.R;

/**
 * Binding for one camera search result: its name.
 */
public abstract class ItemSearchMonitorListBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvName;

  /**
   * Receives the name view already found by the subclass; the base class is told how many
   * observable fields to track.
   */
  protected ItemSearchMonitorListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvName = tvName;
  }

  /**
   * Inflates with the default binding component. attachToRoot decides whether the view is
   * also added to root.
   */
  @NonNull
  public static ItemSearchMonitorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchMonitorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSearchMonitorListBinding>inflateInternal(inflater, R.layout.item_search_monitor_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSearchMonitorListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchMonitorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSearchMonitorListBinding>inflateInternal(inflater, R.layout.item_search_monitor_list, null, false, component);
  }

  /**
   * The view must be the root of an inflated item_search_monitor_list layout.
   */
  public static ItemSearchMonitorListBinding bind(@NonNull View view) {
    // Uses the default component, so the view's layout must be item_search_monitor_list for the
    // cast in the next overload to hold.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSearchMonitorListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSearchMonitorListBinding)bind(component, view, R.layout.item_search_monitor_list);
  }
}
