/*
 * Holds the icon view of list_item_menu and the three bindable variables that drive one home-grid
 * cell: the Menu, the to-do flag and the click listener. The variables are declared here but
 * written only by abstract setters, which the concrete subclass implements to mark them dirty and
 * schedule a rebind. The getters return whatever was last set, or null before any set. The static
 * inflate and bind methods build the binding for R.layout.list_item_menu, using
 * DataBindingUtil.getDefaultComponent() when no component is given.
 */
package com.brivorio.portal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivorio.core.menu.bean.Menu;
import com.brivorio.portal.R;

/**
 * Base type for one menu cell of the home grid: the icon, the menu name, the to-do dot and
 * the click listener of the cell.
 */
public abstract class ListItemMenuBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivMenuIcon;

  /**
   * Written only through setMenu in the subclass, which also marks it dirty; assigning the field
   * directly would not update the views.
   */
  @Bindable
  protected Menu mMenu;

  /**
   * Boxed, so it may be null; the subclass treats null as false when deciding whether the dot
   * shows.
   */
  @Bindable
  protected Boolean mHasTodo;

  @Bindable
  protected View.OnClickListener mClickListener;

  protected ListItemMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivMenuIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMenuIcon = ivMenuIcon;
  }

  /**
   * Each setter stores the value, marks it dirty and requests a rebind; the views change on the
   * next binding pass, not at once.
   */
  public abstract void setMenu(@Nullable Menu menu);

  public abstract void setHasTodo(@Nullable Boolean hasTodo);

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public Menu getMenu() {
    // Returns the last value given to setMenu, or null if none was set yet.
    return mMenu;
  }

  @Nullable
  public Boolean getHasTodo() {
    return mHasTodo;
  }

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  /**
   * Inflates with the default binding component. attachToRoot decides whether the view is
   * also added to root.
   */
  @NonNull
  public static ListItemMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemMenuBinding>inflateInternal(inflater, R.layout.list_item_menu, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemMenuBinding>inflateInternal(inflater, R.layout.list_item_menu, null, false, component);
  }

  /**
   * The view must be the root of an inflated list_item_menu layout.
   */
  public static ListItemMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemMenuBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemMenuBinding)bind(component, view, R.layout.list_item_menu);
  }
}
