/*
 * Abstract data binding class for activity_auth_phone. It exposes the layout's fifteen views as
 * final fields and holds an AuthPhoneViewModel and an OnBackClick as bindable variables, whose
 * setters the generated subclass implements. The static inflate and bind overloads all resolve to
 * ViewDataBinding with R.layout.activity_auth_phone. The overloads without a component argument
 * use DataBindingUtil's default component.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.brivorio.portal.R;
import com.brivorio.portal.ui.password.AuthPhoneViewModel;
import com.brivorio.portal.ui.variable.OnBackClick;

public abstract class ActivityAuthPhoneBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final TextView btnSend;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final View line2;

  @NonNull
  public final View lineBelowNew;

  @NonNull
  public final TextView tvCodeTips;

  @NonNull
  public final TextView tvPass;

  @NonNull
  public final TextView tvPhoneTips;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  /**
   * The subclass keeps this model's code and mPhone fields in two-way sync with the two edit
   * texts.
   */
  @Bindable
  protected AuthPhoneViewModel mViewModel;

  /**
   * Stored for the layout, but the subclass reads it in no binding expression, so changing it
   * triggers no rebind.
   */
  @Bindable
  protected OnBackClick mOnBack;

  /**
   * Arguments arrive in the field order declared above and are stored without checks. The subclass
   * casts each one from its slot in the bindings array.
   */
  protected ActivityAuthPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar, Barrier barrier, Button btnNext, TextView btnSend, EditText etCode,
      EditText etPhone, ImageView ivBack, View line2, View lineBelowNew, TextView tvCodeTips,
      TextView tvPass, TextView tvPhoneTips, TextView tvTime, TextView tvTips, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.barrier = barrier;
    this.btnNext = btnNext;
    this.btnSend = btnSend;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.ivBack = ivBack;
    this.line2 = line2;
    this.lineBelowNew = lineBelowNew;
    this.tvCodeTips = tvCodeTips;
    this.tvPass = tvPass;
    this.tvPhoneTips = tvPhoneTips;
    this.tvTime = tvTime;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  /**
   * Implementations mark the model bit dirty, so the next pass copies code and mPhone into the
   * edit texts.
   */
  public abstract void setViewModel(@Nullable AuthPhoneViewModel viewModel);

  @Nullable
  public AuthPhoneViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The implementation only stores the handler.
   */
  public abstract void setOnBack(@Nullable OnBackClick onBack);

  @Nullable
  public OnBackClick getOnBack() {
    return mOnBack;
  }

  @NonNull
  public static ActivityAuthPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAuthPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the parent only contributes layout parameters; with true the
    // inflated tree is added to it.
    return ViewDataBinding.<ActivityAuthPhoneBinding>inflateInternal(inflater, R.layout.activity_auth_phone, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAuthPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAuthPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so no layout parameters are taken from a container and the view is not
    // attached.
    return ViewDataBinding.<ActivityAuthPhoneBinding>inflateInternal(inflater, R.layout.activity_auth_phone, null, false, component);
  }

  public static ActivityAuthPhoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAuthPhoneBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_auth_phone layout, and the cast assumes
    // the binding for that layout is this class.
    return (ActivityAuthPhoneBinding)bind(component, view, R.layout.activity_auth_phone);
  }
}
