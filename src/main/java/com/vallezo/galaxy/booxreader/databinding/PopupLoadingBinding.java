/*
 * Declares the binding type for the popup_loading layout. It exposes a FrameLayout content wrapper
 * and a TintTextView loading label. Each short bind or inflate overload supplies DataBindingUtil's
 * default component and then calls the deprecated overload with the same shape. That overload asks
 * ViewDataBinding to bind or inflate R.layout.popup_loading and casts the result to this type. The
 * fields are final and set once in the constructor, so subclasses must supply both views when they
 * are built.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;

public abstract class PopupLoadingBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout contentViewWrapper;

  @NonNull
  public final TintTextView loadingView;

  /**
   * _localFieldCount is the number of observable fields the binding tracks. The subclass in this
   * package passes 0.
   */
  public PopupLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout contentViewWrapper, TintTextView loadingView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentViewWrapper = contentViewWrapper;
    this.loadingView = loadingView;
  }

  public static PopupLoadingBinding bind(@NonNull View view) {
    // The view must be the root of an inflated popup_loading layout, because the overload it calls
    // binds against that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopupLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the returned root has no parent layout
    // params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopupLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When root is non-null it supplies layout params for the inflated view. attachToRoot decides
    // whether the view is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupLoadingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the binding looked up for R.layout.popup_loading being a
    // PopupLoadingBinding.
    return (PopupLoadingBinding)bind(component, view, R.layout.popup_loading);
  }

  @Deprecated
  @NonNull
  public static PopupLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate paths end here or in the overload below, and both name the same layout id.
    return (PopupLoadingBinding)inflateInternal(inflater, R.layout.popup_loading, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PopupLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false gives a detached view whose layout params are not set from
    // any parent.
    return (PopupLoadingBinding)inflateInternal(inflater, R.layout.popup_loading, null, false, component);
  }
}
