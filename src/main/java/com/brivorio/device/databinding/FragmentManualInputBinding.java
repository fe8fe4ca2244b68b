/*
 * Defines the base binding for the fragment_manual_input layout: it exposes the seven views the
 * layout names, plus the bound ManualInputViewModel. The static inflate and bind methods go
 * through ViewDataBinding with this layout's id, which yields the generated subclass. Overloads
 * without a component supply DataBindingUtil's default component. The subclass implements
 * setViewModel, and that is where setting a model schedules the fields to be refreshed from it.
 */
package com.brivorio.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivorio.device.R;
import com.brivorio.device.ui.manual.ManualInputViewModel;

/**
 * Holds the views of R.layout.fragment_manual_input plus its viewModel: the serial and validate
 * code fields (two-way bound to the view model's deviceSerial and validateCode), the organization
 * row showing orgFullPath, and the Add button.
 */
public abstract class FragmentManualInputBinding extends ViewDataBinding {
  /**
   * Every view field is final, set once from what the subclass mapped out of the layout.
   */
  @NonNull
  public final Button btnAdd;

  @NonNull
  public final EditText etDeviceSerial;

  @NonNull
  public final EditText etValidateCode;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llOrganization;

  @NonNull
  public final TextView tvOrganization;

  @NonNull
  public final TextView tvTitle;

  /**
   * Read by the subclass's text listeners on each edit and by each binding pass. While it is null,
   * typed text is not copied anywhere.
   */
  @Bindable
  protected ManualInputViewModel mViewModel;

  /**
   * The subclass passes 1 for _localFieldCount: one LiveData, orgFullPath, is observed.
   */
  protected FragmentManualInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAdd, EditText etDeviceSerial, EditText etValidateCode, ImageView ivBack,
      LinearLayout llOrganization, TextView tvOrganization, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAdd = btnAdd;
    this.etDeviceSerial = etDeviceSerial;
    this.etValidateCode = etValidateCode;
    this.ivBack = ivBack;
    this.llOrganization = llOrganization;
    this.tvOrganization = tvOrganization;
    this.tvTitle = tvTitle;
  }

  /**
   * Setting a model here marks the binding dirty and schedules a pass that fills both edit fields
   * from the model.
   */
  public abstract void setViewModel(@Nullable ManualInputViewModel viewModel);

  @Nullable
  public ManualInputViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentManualInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true also adds the inflated view to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentManualInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentManualInputBinding>inflateInternal(inflater, R.layout.fragment_manual_input, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentManualInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentManualInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false: the caller attaches the returned root view, and parent
    // layout parameters are not applied.
    return ViewDataBinding.<FragmentManualInputBinding>inflateInternal(inflater, R.layout.fragment_manual_input, null, false, component);
  }

  /**
   * The view must be the root of an inflated fragment_manual_input layout.
   */
  public static FragmentManualInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentManualInputBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding that ViewDataBinding returns for this view and layout id.
    return (FragmentManualInputBinding)bind(component, view, R.layout.fragment_manual_input);
  }
}
