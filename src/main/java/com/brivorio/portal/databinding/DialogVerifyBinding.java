/*
 * Exposes the close icon and SlideView of the slide verification dialog, plus the static ways to
 * get the binding. The inflate overloads without a component fill in the default binding
 * component. They then inflate dialog_verify through ViewDataBinding.inflateInternal. The bind
 * overloads wrap a view that has already been inflated and cast the result.
 */
package com.brivorio.portal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivorio.portal.R;
import com.brivorio.portal.ui.widget.SlideView;

/**
 * Binding for the slide verification dialog: close button and slider.
 */
public abstract class DialogVerifyBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  /**
   * The custom slider view is kept as found in the layout.
   */
  @NonNull
  public final SlideView slideView;

  /**
   * A subclass passes in both views after mapping, and they are stored in the final fields.
   */
  protected DialogVerifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose, SlideView slideView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.slideView = slideView;
  }

  /**
   * Inflates with the default binding component. attachToRoot decides whether the view is
   * also added to root.
   */
  @NonNull
  public static DialogVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates dialog_verify with the given component and casts the result to this type.
    return ViewDataBinding.<DialogVerifyBinding>inflateInternal(inflater, R.layout.dialog_verify, root, attachToRoot, component);
  }

  @NonNull
  public static DialogVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent, so the caller decides where the root view goes.
    return ViewDataBinding.<DialogVerifyBinding>inflateInternal(inflater, R.layout.dialog_verify, null, false, component);
  }

  /**
   * The view must be the root of an inflated dialog_verify layout.
   */
  public static DialogVerifyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogVerifyBinding bind(@NonNull View view, @Nullable Object component) {
    // Gets the binding for the view under the dialog_verify layout id and casts it to this type.
    return (DialogVerifyBinding)bind(component, view, R.layout.dialog_verify);
  }
}
