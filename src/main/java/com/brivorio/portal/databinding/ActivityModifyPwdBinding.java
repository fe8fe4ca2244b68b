/*
 * Declares the binding contract for the modify-password screen. It exposes public final references
 * to an app bar, a barrier, a modify button, two clearable password fields, a back icon, two plain
 * View elements, a password level widget and six text views. It also holds four bindable
 * variables. Subclasses supply the views through the constructor and implement the setters, and
 * each getter returns the protected field that its setter stores. All static inflate and bind
 * helpers target the activity_modify_pwd layout.
 */
package com.brivorio.portal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.brivorio.mobile.base.ui.view.ClearEditText;
import com.brivorio.portal.R;
import com.brivorio.portal.ui.password.ModifyPwdViewModel;
import com.brivorio.portal.ui.variable.OnBackClick;
import com.brivorio.portal.ui.widget.PasswordLevelView;

public abstract class ActivityModifyPwdBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Button btnModify;

  @NonNull
  public final ClearEditText etConfirmPwd;

  @NonNull
  public final ClearEditText etNewPwd;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final View line2;

  @NonNull
  public final View lineBelowNew;

  @NonNull
  public final PasswordLevelView passwordLevelView;

  @NonNull
  public final TextView tvConfirmPwd;

  @NonNull
  public final TextView tvDangerHint;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvNewPwd;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  /**
   * The user name and old password are held as plain strings on the binding, separate from the
   * view model that carries the new and confirmed passwords.
   */
  @Bindable
  protected String mUserName;

  @Bindable
  protected String mOldPwd;

  @Bindable
  protected OnBackClick mOnBack;

  /**
   * Nullable: while it is null, the implementation pushes no password text into the fields and
   * drops edits instead of writing them back.
   */
  @Bindable
  protected ModifyPwdViewModel mViewModel;

  /**
   * The fifteen views arrive already cast from the mapped bindings array, in the order the
   * implementation passes them, and _localFieldCount goes unchanged to ViewDataBinding.
   */
  protected ActivityModifyPwdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar, Barrier barrier, Button btnModify, ClearEditText etConfirmPwd,
      ClearEditText etNewPwd, ImageView ivBack, View line2, View lineBelowNew,
      PasswordLevelView passwordLevelView, TextView tvConfirmPwd, TextView tvDangerHint,
      TextView tvLevel, TextView tvNewPwd, TextView tvTips, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.barrier = barrier;
    this.btnModify = btnModify;
    this.etConfirmPwd = etConfirmPwd;
    this.etNewPwd = etNewPwd;
    this.ivBack = ivBack;
    this.line2 = line2;
    this.lineBelowNew = lineBelowNew;
    this.passwordLevelView = passwordLevelView;
    this.tvConfirmPwd = tvConfirmPwd;
    this.tvDangerHint = tvDangerHint;
    this.tvLevel = tvLevel;
    this.tvNewPwd = tvNewPwd;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  public abstract void setUserName(@Nullable String userName);

  public abstract void setOldPwd(@Nullable String oldPwd);

  public abstract void setOnBack(@Nullable OnBackClick onBack);

  public abstract void setViewModel(@Nullable ModifyPwdViewModel viewModel);

  @Nullable
  public String getUserName() {
    return mUserName;
  }

  @Nullable
  public String getOldPwd() {
    return mOldPwd;
  }

  @Nullable
  public OnBackClick getOnBack() {
    return mOnBack;
  }

  @Nullable
  public ModifyPwdViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityModifyPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, which is null unless one has been
    // registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityModifyPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_modify_pwd under root, honoring attachToRoot, and returns
    // the binding created for it, cast to this type.
    return ViewDataBinding.<ActivityModifyPwdBinding>inflateInternal(inflater, R.layout.activity_modify_pwd, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityModifyPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityModifyPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false means the inflated root comes back detached.
    return ViewDataBinding.<ActivityModifyPwdBinding>inflateInternal(inflater, R.layout.activity_modify_pwd, null, false, component);
  }

  public static ActivityModifyPwdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityModifyPwdBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to views already inflated from activity_modify_pwd rather than inflating new ones.
    return (ActivityModifyPwdBinding)bind(component, view, R.layout.activity_modify_pwd);
  }
}
