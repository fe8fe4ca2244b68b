/*
 * Exposes the views of the item_fragment_msg layout as typed fields and creates instances of this
 * binding, either by inflating the layout or by binding an already inflated view. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with R.layout.item_fragment_msg. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent(), so callers only choose the
 * parent and whether to attach. The two view fields are set once by the constructor, from views a
 * concrete subclass has already found, and then never change.
 */
package com.brivorio.portal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivorio.portal.R;

/**
 * Binding for one message row of the home page: its title and the container of its
 * fragment.
 */
public abstract class ItemFragmentMsgBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout layFragment;

  @NonNull
  public final TextView tvTitleName;

  /**
   * Called by the concrete subclass after it has located both views; _localFieldCount is the
   * number of observable fields that subclass listens to.
   */
  protected ItemFragmentMsgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout layFragment, TextView tvTitleName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layFragment = layFragment;
    this.tvTitleName = tvTitleName;
  }

  /**
   * Inflates with the default binding component. attachToRoot decides whether the view is
   * also added to root.
   */
  @NonNull
  public static ItemFragmentMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFragmentMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemFragmentMsgBinding>inflateInternal(inflater, R.layout.item_fragment_msg, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFragmentMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is returned
    // unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFragmentMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemFragmentMsgBinding>inflateInternal(inflater, R.layout.item_fragment_msg, null, false, component);
  }

  /**
   * The view must be the root of an inflated item_fragment_msg layout.
   */
  public static ItemFragmentMsgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFragmentMsgBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemFragmentMsgBinding)bind(component, view, R.layout.item_fragment_msg);
  }
}
