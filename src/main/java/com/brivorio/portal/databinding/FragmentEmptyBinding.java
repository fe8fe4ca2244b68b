package com.brivorio.portal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivorio.portal.R;

/**
 * Binding for the empty fragment, shown where a message fragment cannot be made.
 */
public abstract class FragmentEmptyBinding extends ViewDataBinding {
  protected FragmentEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Inflates with the default binding component. attachToRoot decides whether the view is
   * also added to root.
   */
  @NonNull
  public static FragmentEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEmptyBinding>inflateInternal(inflater, R.layout.fragment_empty, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentEmptyBinding>inflateInternal(inflater, R.layout.fragment_empty, null, false, component);
  }

  /**
   * The view must be the root of an inflated fragment_empty layout.
   */
  public static FragmentEmptyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEmptyBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentEmptyBinding)bind(component, view, R.layout.fragment_empty);
  }
}
