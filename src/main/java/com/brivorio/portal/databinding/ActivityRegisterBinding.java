/*
 * Declares the register screen's binding: typed references to eleven views of activity_register
 * and a bindable RegisterViewModel slot. Static factories inflate the layout or wrap an existing
 * root. Overloads without a component fill in DataBindingUtil's default one. The rest call
 * ViewDataBinding, which builds the concrete subclass; that subclass hands the views to the
 * protected constructor and implements setViewModel.
 */
package com.brivorio.portal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivorio.portal.R;
import com.brivorio.portal.ui.password.RegisterViewModel;
import com.brivorio.portal.ui.widget.PasswordLevelView;

/**
 * Base type for the register layout: phone, code and password fields, the agree box and
 * the password strength views, bound to a RegisterViewModel.
 */
public abstract class ActivityRegisterBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  @NonNull
  public final TextView btnSend;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCb;

  @NonNull
  public final PasswordLevelView passwordLevelView;

  @NonNull
  public final TextView tvAgreeTerms;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvTime;

  /**
   * Protected so the concrete subclass can store the model; it starts null.
   */
  @Bindable
  protected RegisterViewModel mViewModel;

  /**
   * The eleven views arrive in alphabetical order of their field names and are each assigned
   * unchanged. _localFieldCount goes to ViewDataBinding as the count of observable fields watched.
   */
  protected ActivityRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNext, TextView btnSend, EditText etCode, EditText etPassword, EditText etPhone,
      ImageView ivBack, ImageView ivCb, PasswordLevelView passwordLevelView, TextView tvAgreeTerms,
      TextView tvLevel, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.btnSend = btnSend;
    this.etCode = etCode;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.ivBack = ivBack;
    this.ivCb = ivCb;
    this.passwordLevelView = passwordLevelView;
    this.tvAgreeTerms = tvAgreeTerms;
    this.tvLevel = tvLevel;
    this.tvTime = tvTime;
  }

  /**
   * Abstract: each concrete binding decides how storing the model updates the layout. The
   * annotation allows a null model.
   */
  public abstract void setViewModel(@Nullable RegisterViewModel viewModel);

  @Nullable
  public RegisterViewModel getViewModel() {
    // Returns mViewModel as it stands, or null while no model has been stored in it.
    return mViewModel;
  }

  /**
   * Inflates with the default binding component. attachToRoot decides whether the view is
   * also added to root.
   */
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, R.layout.activity_register, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed on, so the root is returned detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false mean the caller must attach the returned root itself.
    return ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, R.layout.activity_register, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_register layout.
   */
  public static ActivityRegisterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRegisterBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind is typed as ViewDataBinding, so the result is cast to this layout's binding.
    return (ActivityRegisterBinding)bind(component, view, R.layout.activity_register);
  }
}
