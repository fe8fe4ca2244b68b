/*
 * Holds the views of the alarm list screen and three bindable values: whether the list is empty,
 * whether edit mode is on, and a click handler from AlarmListFragment. Each view reference is
 * final and set once by the constructor. A concrete subclass implements the setters and stores
 * into the protected fields that the getters read. Every inflate and bind factory routes to
 * ViewDataBinding with R.layout.fragment_alarm_list. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.brivorio.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brivorio.alarm.R;
import com.brivorio.alarm.ui.alarm.AlarmListFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class FragmentAlarmListBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatCheckedTextView ckDate;

  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivExit;

  /**
   * Binding of the included date selection layout, not a plain view, so the constructor registers
   * it as a child of this binding.
   */
  @NonNull
  public final LayDateSelectBinding layDate;

  @NonNull
  public final LinearLayout layDevice;

  @NonNull
  public final LinearLayout layOperate;

  @NonNull
  public final SmartRefreshLayout layRefresh;

  @NonNull
  public final RecyclerView rvAlarmList;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvAllRead;

  @NonNull
  public final TextView tvCancelEdit;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvDevice;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final AppCompatCheckedTextView tvOnly;

  @NonNull
  public final TextView tvTitle;

  /**
   * Boxed so it can be null, which it stays until setIsEmpty is called; the getter returns that
   * null as is.
   */
  @Bindable
  protected Boolean mIsEmpty;

  @Bindable
  protected Boolean mIsEdit;

  /**
   * Handler the layout uses for clicks; null until setEventClick is called.
   */
  @Bindable
  protected AlarmListFragment.EventClick mEventClick;

  /**
   * _localFieldCount is handed to ViewDataBinding unchanged, and each view argument is assigned to
   * the field of the same name.
   */
  protected FragmentAlarmListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatCheckedTextView ckDate, Guideline guideLine, ImageView ivArrow, ImageView ivEdit,
      ImageView ivExit, LayDateSelectBinding layDate, LinearLayout layDevice,
      LinearLayout layOperate, SmartRefreshLayout layRefresh, RecyclerView rvAlarmList,
      RelativeLayout toolbar, TextView tvAllRead, TextView tvCancelEdit, TextView tvDelete,
      TextView tvDevice, TextView tvNoData, AppCompatCheckedTextView tvOnly, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ckDate = ckDate;
    this.guideLine = guideLine;
    this.ivArrow = ivArrow;
    this.ivEdit = ivEdit;
    this.ivExit = ivExit;
    this.layDate = layDate;
    // Comes after the assignment so the registered binding is the one the field holds; registering
    // lets this binding carry the child's pending bindings and lifecycle along with its own.
    setContainedBinding(this.layDate);
    this.layDevice = layDevice;
    this.layOperate = layOperate;
    this.layRefresh = layRefresh;
    this.rvAlarmList = rvAlarmList;
    this.toolbar = toolbar;
    this.tvAllRead = tvAllRead;
    this.tvCancelEdit = tvCancelEdit;
    this.tvDelete = tvDelete;
    this.tvDevice = tvDevice;
    this.tvNoData = tvNoData;
    this.tvOnly = tvOnly;
    this.tvTitle = tvTitle;
  }

  /**
   * Abstract, so the subclass decides how the new value is stored in mIsEmpty and when the layout
   * is refreshed.
   */
  public abstract void setIsEmpty(@Nullable Boolean isEmpty);

  @Nullable
  public Boolean getIsEmpty() {
    return mIsEmpty;
  }

  public abstract void setIsEdit(@Nullable Boolean isEdit);

  @Nullable
  public Boolean getIsEdit() {
    return mIsEdit;
  }

  public abstract void setEventClick(@Nullable AlarmListFragment.EventClick eventClick);

  @Nullable
  public AlarmListFragment.EventClick getEventClick() {
    return mEventClick;
  }

  /**
   * Uses the default binding component; with attachToRoot true the inflated view is added to root.
   */
  @NonNull
  public static FragmentAlarmListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAlarmListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_alarm_list and returns its binding typed as this class.
    return ViewDataBinding.<FragmentAlarmListBinding>inflateInternal(inflater, R.layout.fragment_alarm_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAlarmListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAlarmListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root with attachToRoot false leaves the view detached, so the caller must add
    // getRoot() to a parent.
    return ViewDataBinding.<FragmentAlarmListBinding>inflateInternal(inflater, R.layout.fragment_alarm_list, null, false, component);
  }

  /**
   * Wraps a view that is already inflated instead of inflating a new one.
   */
  @NonNull
  public static FragmentAlarmListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAlarmListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of a fragment_alarm_list layout.
    return (FragmentAlarmListBinding)bind(component, view, R.layout.fragment_alarm_list);
  }
}
