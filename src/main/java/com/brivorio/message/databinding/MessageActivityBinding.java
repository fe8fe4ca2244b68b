/*
 * Exposes the message page's back button, title text and fragment container as public fields.
 * Static methods give a binding either by inflating b_message_activity_message or by attaching to
 * an existing view of that layout. The shorter overloads pass DataBindingUtil's default component
 * on to the deprecated overloads that take an explicit component.
 */
package com.brivorio.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivorio.message.R;

/**
 * Binding for the message page: back button, title and the message fragment container.
 */
public abstract class MessageActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only subclasses construct this, handing in views already located. _localFieldCount tells the
   * base class how many observable fields it must track.
   */
  protected MessageActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flContainer, ImageView ivBack, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContainer = flContainer;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
  }

  /**
   * Inflates with the default binding component. attachToRoot decides whether the view is
   * also added to root.
   */
  @NonNull
  public static MessageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MessageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding. When attachToRoot is false,
    // root only supplies layout parameters and the view is not added to it.
    return ViewDataBinding.<MessageActivityBinding>inflateInternal(inflater, R.layout.b_message_activity_message, root, attachToRoot, component);
  }

  @NonNull
  public static MessageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MessageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated view is neither attached nor given layout parameters from a
    // container, so the caller must add it somewhere.
    return ViewDataBinding.<MessageActivityBinding>inflateInternal(inflater, R.layout.b_message_activity_message, null, false, component);
  }

  /**
   * The view must be the root of an inflated b_message_activity_message layout.
   */
  public static MessageActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MessageActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found for this layout id is a MessageActivityBinding.
    return (MessageActivityBinding)bind(component, view, R.layout.b_message_activity_message);
  }
}
