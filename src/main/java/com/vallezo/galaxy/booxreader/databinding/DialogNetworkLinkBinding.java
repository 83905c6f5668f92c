/*
 * Declares the typed handle for the network link dialog layout, which exposes one
 * EllipsizingTextView, along with the static ways to obtain it. Each inflate overload ends in
 * inflateInternal with R.layout.dialog_network_link and fills in DataBindingUtil's default
 * component when none is passed. bind wraps a view tree that is already inflated.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.ui.EllipsizingTextView;
import com.vallezo.galaxy.booxreader.R;

public abstract class DialogNetworkLinkBinding extends ViewDataBinding {
  @NonNull
  public final EllipsizingTextView textView;

  public DialogNetworkLinkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EllipsizingTextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    // Final and set once, from the view the subclass casts out of slot 1 of its bindings array.
    this.textView = textView;
  }

  @NonNull
  public static DialogNetworkLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogNetworkLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogNetworkLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root; with false, root only supplies layout
    // params, and a null root supplies none.
    return ViewDataBinding.<DialogNetworkLinkBinding>inflateInternal(inflater, R.layout.dialog_network_link, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogNetworkLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogNetworkLinkBinding>inflateInternal(inflater, R.layout.dialog_network_link, null, false, component);
  }

  public static DialogNetworkLinkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogNetworkLinkBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated dialog_network_link layout for this cast to hold.
    return (DialogNetworkLinkBinding)bind(component, view, R.layout.dialog_network_link);
  }
}
