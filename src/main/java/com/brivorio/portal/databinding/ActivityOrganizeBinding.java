/*
 * Gives typed access to the back ImageView, the title TextView and the RecyclerView of the
 * activity_organize layout. Static factories inflate that layout or wrap an existing root. The
 * overloads without a component fill in DataBindingUtil's default one and forward to the overloads
 * that take one. Those ask ViewDataBinding for the concrete binding, which supplies the three
 * views through the protected constructor.
 */
package com.brivorio.portal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brivorio.portal.R;

/**
 * Binding for the organization page: back button, title and the organization list.
 */
public abstract class ActivityOrganizeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTitle;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass watches; it is
   * passed on unchanged.
   */
  protected ActivityOrganizeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, RecyclerView recyclerView, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
  }

  /**
   * Inflates with the default binding component. attachToRoot decides whether the view is
   * also added to root.
   */
  @NonNull
  public static ActivityOrganizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOrganizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityOrganizeBinding>inflateInternal(inflater, R.layout.activity_organize, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOrganizeBinding inflate(@NonNull LayoutInflater inflater) {
    // Nothing to attach to, so the root comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOrganizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false leave it to the caller to place the returned view in a parent.
    return ViewDataBinding.<ActivityOrganizeBinding>inflateInternal(inflater, R.layout.activity_organize, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_organize layout.
   */
  public static ActivityOrganizeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOrganizeBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind is typed for any layout, so its ViewDataBinding result is cast to this type.
    return (ActivityOrganizeBinding)bind(component, view, R.layout.activity_organize);
  }
}
