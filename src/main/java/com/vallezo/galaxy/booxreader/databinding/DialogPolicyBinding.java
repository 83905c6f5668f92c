/*
 * Declares the typed handle for the policy dialog layout. It holds a back button, a container, the
 * included loading layout as its own binding, a title, a placeholder view at the end and an
 * OnyxWebView. All six fields are final and set once by the constructor, which the subclass feeds
 * from its bindings array. Each inflate overload ends in inflateInternal with
 * R.layout.dialog_policy and uses DataBindingUtil's default component when none is given; bind
 * wraps a tree that is already inflated.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.android.sdk.webview.OnyxWebView;
import com.vallezo.galaxy.booxreader.R;

public abstract class DialogPolicyBinding extends ViewDataBinding {
  @NonNull
  public final TintImageView btnBack;

  @NonNull
  public final TintConstraintLayout layoutContainer;

  /**
   * A child binding rather than a view; the views of the included dialog_loading layout are
   * reached through it.
   */
  @NonNull
  public final DialogLoadingBinding loading;

  @NonNull
  public final TintTextView tvDialogTitle;

  @NonNull
  public final TintView vPlaceEnd;

  @NonNull
  public final OnyxWebView webView;

  /**
   * _localFieldCount is the number of observed objects; the concrete subclass passes 1, for
   * loading.
   */
  public DialogPolicyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintImageView btnBack, TintConstraintLayout layoutContainer, DialogLoadingBinding loading,
      TintTextView tvDialogTitle, TintView vPlaceEnd, OnyxWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.layoutContainer = layoutContainer;
    this.loading = loading;
    this.tvDialogTitle = tvDialogTitle;
    this.vPlaceEnd = vPlaceEnd;
    this.webView = webView;
  }

  @NonNull
  public static DialogPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogPolicyBinding>inflateInternal(inflater, R.layout.dialog_policy, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and leaves the tree unattached.
    return ViewDataBinding.<DialogPolicyBinding>inflateInternal(inflater, R.layout.dialog_policy, null, false, component);
  }

  public static DialogPolicyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPolicyBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated dialog_policy layout for this cast to hold.
    return (DialogPolicyBinding)bind(component, view, R.layout.dialog_policy);
  }
}
