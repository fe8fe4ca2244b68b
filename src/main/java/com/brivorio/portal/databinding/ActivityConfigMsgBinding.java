/*
 * Holds typed references to the back ImageView, the title TextView and the RecyclerView of the
 * activity_config_msg layout. Its static factories either inflate that layout or wrap a root that
 * is already inflated. The short overloads add DataBindingUtil's default binding component and
 * defer to the overloads that take one. Those call ViewDataBinding, which creates the concrete
 * binding, and that binding passes the three views up through the protected constructor.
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
 * Binding for the message settings page: back button, title and the item list.
 */
public abstract class ActivityConfigMsgBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTitle;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; it is handed
   * unchanged to ViewDataBinding.
   */
  protected ActivityConfigMsgBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
  public static ActivityConfigMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConfigMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityConfigMsgBinding>inflateInternal(inflater, R.layout.activity_config_msg, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityConfigMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view is inflated detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConfigMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root with attachToRoot false: the caller adds the returned root view itself.
    return ViewDataBinding.<ActivityConfigMsgBinding>inflateInternal(inflater, R.layout.activity_config_msg, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_config_msg layout.
   */
  public static ActivityConfigMsgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityConfigMsgBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind returns a plain ViewDataBinding for any layout id.
    return (ActivityConfigMsgBinding)bind(component, view, R.layout.activity_config_msg);
  }
}
