/*
 * Gives typed access to the FragmentContainerView of the activity_portal layout, plus static
 * factories that inflate that layout or bind an existing root. Overloads without a component use
 * DataBindingUtil's default one. The component-taking overloads go through ViewDataBinding, which
 * creates the concrete binding that supplies the container to the protected constructor.
 */
package com.brivorio.portal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.brivorio.portal.R;

/**
 * Binding for the portal shell: one container for the portal fragment.
 */
public abstract class ActivityPortalBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView portalFragment;

  /**
   * _localFieldCount goes straight to ViewDataBinding as the number of observable fields to watch.
   */
  protected ActivityPortalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView portalFragment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.portalFragment = portalFragment;
  }

  /**
   * Inflates with the default binding component. attachToRoot decides whether the view is
   * also added to root.
   */
  @NonNull
  public static ActivityPortalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPortalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPortalBinding>inflateInternal(inflater, R.layout.activity_portal, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPortalBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root comes back unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPortalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root and false leaves adding the view to a parent to the caller.
    return ViewDataBinding.<ActivityPortalBinding>inflateInternal(inflater, R.layout.activity_portal, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_portal layout.
   */
  public static ActivityPortalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPortalBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, hence the cast to this layout's type.
    return (ActivityPortalBinding)bind(component, view, R.layout.activity_portal);
  }
}
