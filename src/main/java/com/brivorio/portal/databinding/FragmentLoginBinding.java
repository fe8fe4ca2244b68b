/*
 * Declares the abstract binding for the fragment_login layout. It holds final references to the
 * layout's views, a viewModel and a debug variable with getters, and static factories that inflate
 * or bind R.layout.fragment_login. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones, which call
 * ViewDataBinding.inflateInternal or bind. The concrete subclass supplies the constructor
 * arguments and the two setters.
 */
package com.brivorio.portal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.brivorio.mobile.base.ui.view.ClearEditText;
import com.brivorio.mobile.base.ui.view.PwdEditText;
import com.brivorio.portal.R;
import com.brivorio.portal.ui.login.LoginViewModel;

public abstract class FragmentLoginBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final ClearEditText etH5Address;

  @NonNull
  public final ClearEditText etName;

  @NonNull
  public final PwdEditText etPwd;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final RelativeLayout rlH5Address;

  @NonNull
  public final RelativeLayout rlPassword;

  @NonNull
  public final RelativeLayout rlUsername;

  @NonNull
  public final TextView tvAgreeTips;

  @NonNull
  public final TextView tvAndTips;

  @NonNull
  public final TextView tvForget;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvServiceTerms;

  @NonNull
  public final View verticalLine;

  /**
   * Backing fields for the two layout variables; each is null until a subclass setter assigns it,
   * and the getters return it unchanged.
   */
  @Bindable
  protected LoginViewModel mViewModel;

  @Bindable
  protected Boolean mDebug;

  /**
   * Called by the subclass with views already found in the inflated login hierarchy; verticalLine
   * is held only as a plain View.
   */
  protected FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar, Button btnLogin, ClearEditText etH5Address, ClearEditText etName,
      PwdEditText etPwd, ImageView ivLogo, RelativeLayout rlH5Address, RelativeLayout rlPassword,
      RelativeLayout rlUsername, TextView tvAgreeTips, TextView tvAndTips, TextView tvForget,
      TextView tvPrivacyPolicy, TextView tvRegister, TextView tvServiceTerms, View verticalLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.btnLogin = btnLogin;
    this.etH5Address = etH5Address;
    this.etName = etName;
    this.etPwd = etPwd;
    this.ivLogo = ivLogo;
    this.rlH5Address = rlH5Address;
    this.rlPassword = rlPassword;
    this.rlUsername = rlUsername;
    this.tvAgreeTips = tvAgreeTips;
    this.tvAndTips = tvAndTips;
    this.tvForget = tvForget;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvRegister = tvRegister;
    this.tvServiceTerms = tvServiceTerms;
    this.verticalLine = verticalLine;
  }

  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  @Nullable
  public LoginViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Takes a boxed Boolean, so null can be passed, and getDebug then returns null rather than
   * false.
   */
  public abstract void setDebug(@Nullable Boolean debug);

  @Nullable
  public Boolean getDebug() {
    return mDebug;
  }

  /**
   * attachToRoot decides whether the inflated view is added to root, or whether root only supplies
   * its layout parameters.
   */
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the view is not attached and gets no layout parameters from a
    // container.
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_login instead of inflating a new one.
   */
  public static FragmentLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a ViewDataBinding chosen by the layout id, so the result is cast to
    // this type.
    return (FragmentLoginBinding)bind(component, view, R.layout.fragment_login);
  }
}
