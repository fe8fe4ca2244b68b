/*
 * Holds the seven named views of the fragment_search layout, including the toolbar with its cancel
 * text and a FragmentContainerView for results, together with a SearchViewModel variable. The
 * model lives in the @Bindable field mViewModel. setViewModel is left abstract, and getViewModel
 * only reads the field back. Every inflate overload ends in ViewDataBinding.inflateInternal and
 * every bind overload in ViewDataBinding.bind, both with R.layout.fragment_search.
 * DataBindingUtil.getDefaultComponent() is supplied when no component is passed.
 */
package com.brivorio.portal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.brivorio.mobile.base.ui.view.ClearEditText;
import com.brivorio.portal.R;
import com.brivorio.portal.ui.search.SearchViewModel;

/**
 * Base type for the search page: the search box, the result container and the history
 * list, bound to a SearchViewModel.
 */
public abstract class FragmentSearchBinding extends ViewDataBinding {
  @NonNull
  public final ClearEditText etSearch;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final RecyclerView rvSearchHistory;

  @NonNull
  public final FragmentContainerView searchResultFragment;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSearchHistory;

  @Bindable
  protected SearchViewModel mViewModel;

  /**
   * Each view argument is stored once into a final field; _localFieldCount passes unchanged to
   * ViewDataBinding.
   */
  protected FragmentSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ClearEditText etSearch, FrameLayout flContainer, RecyclerView rvSearchHistory,
      FragmentContainerView searchResultFragment, Toolbar toolbar, TextView tvCancel,
      TextView tvSearchHistory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.flContainer = flContainer;
    this.rvSearchHistory = rvSearchHistory;
    this.searchResultFragment = searchResultFragment;
    this.toolbar = toolbar;
    this.tvCancel = tvCancel;
    this.tvSearchHistory = tvSearchHistory;
  }

  public abstract void setViewModel(@Nullable SearchViewModel viewModel);

  @Nullable
  public SearchViewModel getViewModel() {
    // Returns null until a subclass has assigned mViewModel.
    return mViewModel;
  }

  /**
   * Inflates with the default binding component. attachToRoot decides whether the view is
   * also added to root.
   */
  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchBinding>inflateInternal(inflater, R.layout.fragment_search, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the inflated root gets no parent layout params
    // and is not added to any hierarchy.
    return ViewDataBinding.<FragmentSearchBinding>inflateInternal(inflater, R.layout.fragment_search, null, false, component);
  }

  /**
   * The view must be the root of an inflated fragment_search layout.
   */
  public static FragmentSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSearchBinding)bind(component, view, R.layout.fragment_search);
  }
}
