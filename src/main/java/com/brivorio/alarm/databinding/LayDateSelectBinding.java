/*
 * Typed binding for the lay_date_select layout, exposing its CalendarView to callers. Each inflate
 * or bind overload without a component passes DataBindingUtil's default component to the matching
 * deprecated overload, which does the real work through inflateInternal or bind with
 * R.layout.lay_date_select. LayDateSelectBindingImpl supplies the concrete constructor that fills
 * calendarView.
 */
package com.brivorio.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivorio.alarm.R;

public abstract class LayDateSelectBinding extends ViewDataBinding {
  @NonNull
  public final CalendarView calendarView;

  protected LayDateSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CalendarView calendarView) {
    super(_bindingComponent, _root, _localFieldCount);
    // Set once from the view found by the subclass, so it stays fixed for the binding's lifetime.
    this.calendarView = calendarView;
  }

  @NonNull
  public static LayDateSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayDateSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // As with LayoutInflater, a non-null root with attachToRoot false only supplies layout params;
    // with true the inflated layout is added to root.
    return ViewDataBinding.<LayDateSelectBinding>inflateInternal(inflater, R.layout.lay_date_select, root, attachToRoot, component);
  }

  @NonNull
  public static LayDateSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayDateSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root has no layout params until the caller adds it to a
    // container.
    return ViewDataBinding.<LayDateSelectBinding>inflateInternal(inflater, R.layout.lay_date_select, null, false, component);
  }

  @NonNull
  public static LayDateSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayDateSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of an inflated lay_date_select layout, so the result can
    // be cast to this binding.
    return (LayDateSelectBinding)bind(component, view, R.layout.lay_date_select);
  }
}
