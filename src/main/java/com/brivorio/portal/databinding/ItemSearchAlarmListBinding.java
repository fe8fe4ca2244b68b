/*
 * Exposes the name and time text views of item_search_alarm_list as typed fields, and creates this
 * binding by inflating that layout or by binding a view already inflated from it. The overloads
 * with no component argument fill in DataBindingUtil.getDefaultComponent() and forward to the
 * overloads that call ViewDataBinding.inflateInternal with R.layout.item_search_alarm_list. Both
 * fields are final and are set once, from views that the concrete subclass locates in its
 * constructor.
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
 * Binding for one alarm search result: device name and alarm time.
 */
public abstract class ItemSearchAlarmListBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  /**
   * Receives the two text views already found by the subclass; the parameter order fixes which one
   * becomes tvName and which tvTime.
   */
  protected ItemSearchAlarmListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvName, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  /**
   * Inflates with the default binding component. attachToRoot decides whether the view is
   * also added to root.
   */
  @NonNull
  public static ItemSearchAlarmListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchAlarmListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSearchAlarmListBinding>inflateInternal(inflater, R.layout.item_search_alarm_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSearchAlarmListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must add the returned root to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchAlarmListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSearchAlarmListBinding>inflateInternal(inflater, R.layout.item_search_alarm_list, null, false, component);
  }

  /**
   * The view must be the root of an inflated item_search_alarm_list layout.
   */
  public static ItemSearchAlarmListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSearchAlarmListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSearchAlarmListBinding)bind(component, view, R.layout.item_search_alarm_list);
  }
}
