/*
 * Declares the typed view fields and the view model slot for activity_web_app. It also declares
 * the static inflate and bind entry points. Every inflate overload ends in inflateInternal with
 * R.layout.activity_web_app. bind goes through the registered mapper, which checks the root tag
 * and returns ActivityWebAppBindingImpl. The subclass supplies the views and sets mViewModel.
 */
package com.brivorio.webapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivorio.webapp.R;
import com.brivorio.webapp.ui.WebAppViewModel;

/**
 * Base binding for the activity_web_app layout: the web container and the loading layer (app icon
 * and name, close button) drawn over it.
 */
public abstract class ActivityWebAppBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final TextView tvName;

  @Bindable
  protected WebAppViewModel mViewModel;

  /**
   * The subclass passes the views it found in the layout. They are stored final, so each field
   * keeps the same view for the binding's life.
   */
  protected ActivityWebAppBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flContainer, ImageView ivClose, ImageView ivIcon, LinearLayout llLoading,
      TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContainer = flContainer;
    this.ivClose = ivClose;
    this.ivIcon = ivIcon;
    this.llLoading = llLoading;
    this.tvName = tvName;
  }

  public abstract void setViewModel(@Nullable WebAppViewModel viewModel);

  @Nullable
  public WebAppViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityWebAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Without a component this uses the default component, so both overloads build the same
    // binding.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWebAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWebAppBinding>inflateInternal(inflater, R.layout.activity_web_app, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWebAppBinding inflate(@NonNull LayoutInflater inflater) {
    // This form inflates without a parent and never attaches, so the caller adds the root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWebAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWebAppBinding>inflateInternal(inflater, R.layout.activity_web_app, null, false, component);
  }

  public static ActivityWebAppBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWebAppBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the mapper returns this layout's binding. A view whose tag is wrong
    // throws in DataBinderMapperImpl before any cast.
    return (ActivityWebAppBinding)bind(component, view, R.layout.activity_web_app);
  }
}
