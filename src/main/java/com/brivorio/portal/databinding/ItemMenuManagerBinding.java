/*
 * Exposes the icon, name text and add/remove button of the item_menu_manager layout as typed
 * fields, and creates this binding by inflating the layout or by binding an inflated view. Each
 * inflate overload reaches ViewDataBinding.inflateInternal with R.layout.item_menu_manager. The
 * overloads that take no component pass DataBindingUtil.getDefaultComponent() on. The three fields
 * are final and are assigned only in the constructor, from views the concrete subclass has found.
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

import com.brivorio.portal.R;

/**
 * Binding for one menu cell of the menu manager: icon, name and the add/remove button.
 */
public abstract class ItemMenuManagerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ImageView ivOperate;

  @NonNull
  public final TextView tvMenuName;

  /**
   * The views arrive already found and cast by the subclass, and the parameter order, not their
   * slot numbers, decides which view goes into which field.
   */
  protected ItemMenuManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivMenu, ImageView ivOperate, TextView tvMenuName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMenu = ivMenu;
    this.ivOperate = ivOperate;
    this.tvMenuName = tvMenuName;
  }

  /**
   * Inflates with the default binding component. attachToRoot decides whether the view is
   * also added to root.
   */
  @NonNull
  public static ItemMenuManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMenuManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMenuManagerBinding>inflateInternal(inflater, R.layout.item_menu_manager, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMenuManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMenuManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMenuManagerBinding>inflateInternal(inflater, R.layout.item_menu_manager, null, false, component);
  }

  /**
   * The view must be the root of an inflated item_menu_manager layout.
   */
  public static ItemMenuManagerBinding bind(@NonNull View view) {
    // The result is cast to this type, so the view must come from item_menu_manager for the cast
    // to hold.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMenuManagerBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemMenuManagerBinding)bind(component, view, R.layout.item_menu_manager);
  }
}
