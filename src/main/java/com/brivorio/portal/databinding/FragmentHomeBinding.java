/*
 * Declares the abstract binding for the fragment_home layout. It holds final references to the
 * layout's views, four nullable bindable variables with getters, and static factories that inflate
 * or bind that layout. Every factory ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.fragment_home, and the concrete subclass supplies the
 * constructor arguments and the abstract setters. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones.
 */
package com.brivorio.portal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.brivorio.mobile.base.ui.view.DrawableCenterTextView;
import com.brivorio.portal.R;
import com.brivorio.portal.ui.homepage.HomeFragment;
import com.brivorio.portal.ui.homepage.HomeViewModel;
import com.brivorio.portal.ui.widget.MarqueeTextView;
import com.to.aboomy.pager2banner.Banner;

public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final HorizontalScrollView HorScrollView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivNoticeList;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final CoordinatorLayout layCoordinator;

  @NonNull
  public final LinearLayout layTabContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView rvMenu;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvEditH;

  @NonNull
  public final MarqueeTextView tvLocation;

  @NonNull
  public final TextView tvNoticeTitle;

  @NonNull
  public final DrawableCenterTextView tvSearch;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final Banner vpBanner;

  /**
   * Backing fields for the layout variables, written by the subclass setters; each stays null
   * until its setter runs, and the getters below return it unchanged.
   */
  @Bindable
  protected Boolean mIsVertical;

  @Bindable
  protected Boolean mHasMsg;

  @Bindable
  protected HomeFragment.EventClick mEventClick;

  @Bindable
  protected HomeViewModel mViewModel;

  /**
   * Called only by the subclass after it has located each view in the inflated hierarchy;
   * _localFieldCount goes to the base class, which uses it to size its tracking of observable
   * fields.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HorizontalScrollView HorScrollView, AppBarLayout appBarLayout, ImageView ivMore,
      ImageView ivNoticeList, ImageView ivSearch, CoordinatorLayout layCoordinator,
      LinearLayout layTabContainer, RecyclerView recyclerView, RecyclerView rvMenu, TabLayout tabs,
      Toolbar toolbar, TextView tvEdit, TextView tvEditH, MarqueeTextView tvLocation,
      TextView tvNoticeTitle, DrawableCenterTextView tvSearch, ViewPager2 viewPager,
      Banner vpBanner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.HorScrollView = HorScrollView;
    this.appBarLayout = appBarLayout;
    this.ivMore = ivMore;
    this.ivNoticeList = ivNoticeList;
    this.ivSearch = ivSearch;
    this.layCoordinator = layCoordinator;
    this.layTabContainer = layTabContainer;
    this.recyclerView = recyclerView;
    this.rvMenu = rvMenu;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.tvEdit = tvEdit;
    this.tvEditH = tvEditH;
    this.tvLocation = tvLocation;
    this.tvNoticeTitle = tvNoticeTitle;
    this.tvSearch = tvSearch;
    this.viewPager = viewPager;
    this.vpBanner = vpBanner;
  }

  /**
   * The subclass implementation stores the value, marks it dirty and requests a rebind; null is
   * accepted and counts as false when the views are updated.
   */
  public abstract void setIsVertical(@Nullable Boolean isVertical);

  @Nullable
  public Boolean getIsVertical() {
    return mIsVertical;
  }

  public abstract void setHasMsg(@Nullable Boolean hasMsg);

  @Nullable
  public Boolean getHasMsg() {
    return mHasMsg;
  }

  /**
   * Unlike setIsVertical and setHasMsg, the subclass implementation of this setter and of
   * setViewModel only stores the reference and schedules no rebind.
   */
  public abstract void setEventClick(@Nullable HomeFragment.EventClick eventClick);

  @Nullable
  public HomeFragment.EventClick getEventClick() {
    return mEventClick;
  }

  public abstract void setViewModel(@Nullable HomeViewModel viewModel);

  @Nullable
  public HomeViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot true the inflated hierarchy is added to root; with false, root only supplies
   * layout parameters for the new root view.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view gets no layout parameters from a container until
    // it is added to one.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_home instead of inflating a new one.
   */
  public static FragmentHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a ViewDataBinding, so the result is cast to this type.
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }
}
