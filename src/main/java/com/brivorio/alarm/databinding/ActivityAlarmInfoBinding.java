/*
 * Abstract binding for activity_alarm_info. It holds the layout's views as public final fields and
 * the bindable click-event variable, while ActivityAlarmInfoBindingImpl supplies setClickEvent and
 * the binding logic. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.activity_alarm_info, and bind ends in the library lookup that reaches
 * DataBinderMapperImpl.getDataBinder. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.brivorio.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brivorio.alarm.R;
import com.brivorio.alarm.ui.alarm.AlarmInfoActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class ActivityAlarmInfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvAlarm;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvPlayback;

  @NonNull
  public final TextView tvPreview;

  @NonNull
  public final TextView tvTitle;

  /**
   * Written only through the subclass's setClickEvent; read back by getClickEvent and by
   * executeBindings when it builds the click listeners.
   */
  @Bindable
  protected AlarmInfoActivity.AlarmInfoClickEvent mClickEvent;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks, and the Impl passes
   * 0. The view arguments arrive already found by mapBindings.
   */
  protected ActivityAlarmInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, RecyclerView rvAlarm, SmartRefreshLayout smartRefresh,
      RelativeLayout toolbar, TextView tvPlayback, TextView tvPreview, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.rvAlarm = rvAlarm;
    this.smartRefresh = smartRefresh;
    this.toolbar = toolbar;
    this.tvPlayback = tvPlayback;
    this.tvPreview = tvPreview;
    this.tvTitle = tvTitle;
  }

  public abstract void setClickEvent(@Nullable AlarmInfoActivity.AlarmInfoClickEvent clickEvent);

  @Nullable
  public AlarmInfoActivity.AlarmInfoClickEvent getClickEvent() {
    return mClickEvent;
  }

  @NonNull
  public static ActivityAlarmInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAlarmInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAlarmInfoBinding>inflateInternal(inflater, R.layout.activity_alarm_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAlarmInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAlarmInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the layout root gets no LayoutParams from a container and is not attached
    // anywhere.
    return ViewDataBinding.<ActivityAlarmInfoBinding>inflateInternal(inflater, R.layout.activity_alarm_info, null, false, component);
  }

  @NonNull
  public static ActivityAlarmInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAlarmInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the mapper returns ActivityAlarmInfoBindingImpl for this layout id;
    // the view's tag must be "layout/activity_alarm_info_0" or the mapper throws.
    return (ActivityAlarmInfoBinding)bind(component, view, R.layout.activity_alarm_info);
  }
}
