/*
 * Holds the page container and the bottom menu bar of the fragment_portal layout as final fields,
 * and offers static ways to obtain an instance. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.fragment_portal. Both bind overloads pass the same
 * layout id to ViewDataBinding.bind and cast the result. The overloads that take no component fill
 * in DataBindingUtil.getDefaultComponent() and hand off to the deprecated forms that take one.
 */
package com.brivorio.portal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivorio.portal.R;

/**
 * Binding for the portal fragment: the page container and the bottom menu bar.
 */
public abstract class FragmentPortalBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final LinearLayout layBottomMenu;

  /**
   * Each view is assigned once into a final field, so the references stay fixed for the life of
   * the binding; _localFieldCount goes unchanged to ViewDataBinding.
   */
  protected FragmentPortalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flContainer, LinearLayout layBottomMenu) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContainer = flContainer;
    this.layBottomMenu = layBottomMenu;
  }

  /**
   * Inflates with the default binding component. attachToRoot decides whether the view is
   * also added to root.
   */
  @NonNull
  public static FragmentPortalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPortalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPortalBinding>inflateInternal(inflater, R.layout.fragment_portal, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPortalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPortalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and attachToRoot is false, so the inflated root gets no layout params
    // from a parent and the caller must add it to a hierarchy.
    return ViewDataBinding.<FragmentPortalBinding>inflateInternal(inflater, R.layout.fragment_portal, null, false, component);
  }

  /**
   * The view must be the root of an inflated fragment_portal layout.
   */
  public static FragmentPortalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPortalBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPortalBinding)bind(component, view, R.layout.fragment_portal);
  }
}
