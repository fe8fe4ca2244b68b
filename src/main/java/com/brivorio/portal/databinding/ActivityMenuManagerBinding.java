/*
 * Declares the binding contract for the menu manager screen. It exposes public final references to
 * a search field, a back icon, a toolbar, three lists and four text views, plus two bindable
 * variables: an edit-mode flag and a back-click handler. Subclasses pass the views in through the
 * constructor and implement the two setters, and the getters only read back the protected fields
 * those setters fill. Every static inflate and bind helper resolves to the activity_menu_manager
 * layout, either inflating it through ViewDataBinding.inflateInternal or attaching to a view tree
 * that is already inflated.
 */
package com.brivorio.portal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brivorio.mobile.base.ui.view.SearchEditText;
import com.brivorio.portal.R;
import com.brivorio.portal.ui.variable.OnBackClick;

public abstract class ActivityMenuManagerBinding extends ViewDataBinding {
  @NonNull
  public final SearchEditText etSearch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final Toolbar layTitle;

  @NonNull
  public final RecyclerView rvAll;

  @NonNull
  public final RecyclerView rvMine;

  @NonNull
  public final RecyclerView rvSearch;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvRightMenu;

  @NonNull
  public final TextView tvTitle;

  /**
   * Boxed so it can be null before a value is set; the implementation unboxes null as false when
   * it computes visibilities and the title.
   */
  @Bindable
  protected Boolean mIsEdit;

  @Bindable
  protected OnBackClick mOnBack;

  /**
   * The views arrive already cast from the mapped bindings array, and _localFieldCount is handed
   * unchanged to ViewDataBinding.
   */
  protected ActivityMenuManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SearchEditText etSearch, ImageView ivBack, Toolbar layTitle, RecyclerView rvAll,
      RecyclerView rvMine, RecyclerView rvSearch, TextView tvEdit, TextView tvHint,
      TextView tvRightMenu, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.ivBack = ivBack;
    this.layTitle = layTitle;
    this.rvAll = rvAll;
    this.rvMine = rvMine;
    this.rvSearch = rvSearch;
    this.tvEdit = tvEdit;
    this.tvHint = tvHint;
    this.tvRightMenu = tvRightMenu;
    this.tvTitle = tvTitle;
  }

  public abstract void setIsEdit(@Nullable Boolean isEdit);

  public abstract void setOnBack(@Nullable OnBackClick onBack);

  @Nullable
  public OnBackClick getOnBack() {
    return mOnBack;
  }

  @Nullable
  public Boolean getIsEdit() {
    return mIsEdit;
  }

  @NonNull
  public static ActivityMenuManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, which is null unless one has been
    // registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMenuManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMenuManagerBinding>inflateInternal(inflater, R.layout.activity_menu_manager, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMenuManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMenuManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the inflated root detached, with no parent
    // layout params applied.
    return ViewDataBinding.<ActivityMenuManagerBinding>inflateInternal(inflater, R.layout.activity_menu_manager, null, false, component);
  }

  public static ActivityMenuManagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMenuManagerBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view tree that is already inflated instead of inflating a new one, so the view
    // passed in must be the root of activity_menu_manager.
    return (ActivityMenuManagerBinding)bind(component, view, R.layout.activity_menu_manager);
  }
}
