/*
 * Declares the data-binding type for the list_item_search_history layout. Callers get an instance
 * through inflate or bind, then call setText. The subclass stores the value in mText and pushes it
 * to the row's view on a later binding pass. Every overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() to a deprecated overload, which calls ViewDataBinding's
 * inflateInternal or bind with this layout's fixed id.
 */
package com.brivorio.portal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivorio.portal.R;

/**
 * Base type for one search history row; text is the keyword shown.
 */
public abstract class ListItemSearchHistoryBinding extends ViewDataBinding {
  /**
   * Written by the subclass's setText; getText returns it at once, even before the pending pass
   * has shown it.
   */
  @Bindable
  protected String mText;

  protected ListItemSearchHistoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The subclass implements this by storing the value, marking it dirty and requesting a rebind.
   */
  public abstract void setText(@Nullable String text);

  @Nullable
  public String getText() {
    return mText;
  }

  /**
   * Inflates with the default binding component. attachToRoot decides whether the view is
   * also added to root.
   */
  @NonNull
  public static ListItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Always uses this layout's id, whatever root is given.
    return ViewDataBinding.<ListItemSearchHistoryBinding>inflateInternal(inflater, R.layout.list_item_search_history, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and attachToRoot false, so the view is not
    // attached.
    return ViewDataBinding.<ListItemSearchHistoryBinding>inflateInternal(inflater, R.layout.list_item_search_history, null, false, component);
  }

  /**
   * The view must be the root of an inflated list_item_search_history layout.
   */
  public static ListItemSearchHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemSearchHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of this layout.
    return (ListItemSearchHistoryBinding)bind(component, view, R.layout.list_item_search_history);
  }
}
