/*
 * Declares the typed handle for the policy guide dialog layout. It holds a container, the included
 * loading layout as its own binding, agree and disagree texts, a title, and a RichTextView kept in
 * the field webView. The fields are final and set once by the constructor, which the subclass
 * fills from its bindings array. Each inflate overload ends in inflateInternal with
 * R.layout.dialog_policy_guide and uses DataBindingUtil's default component when none is passed;
 * bind wraps a tree that is already inflated.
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
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.common.view.RichTextView;

public abstract class DialogPolicyGuideBinding extends ViewDataBinding {
  @NonNull
  public final TintConstraintLayout layoutContainer;

  /**
   * A child binding for the included dialog_loading layout; its own views are reached through it.
   */
  @NonNull
  public final DialogLoadingBinding layoutLoading;

  @NonNull
  public final TintTextView tvAgree;

  @NonNull
  public final TintTextView tvDialogTitle;

  @NonNull
  public final TintTextView tvDisagree;

  @NonNull
  public final RichTextView webView;

  /**
   * Parameters come in field order, not slot order, so the subclass passes bindings[5] as tvAgree
   * before bindings[3] as tvDialogTitle.
   */
  public DialogPolicyGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintConstraintLayout layoutContainer, DialogLoadingBinding layoutLoading,
      TintTextView tvAgree, TintTextView tvDialogTitle, TintTextView tvDisagree,
      RichTextView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutContainer = layoutContainer;
    this.layoutLoading = layoutLoading;
    this.tvAgree = tvAgree;
    this.tvDialogTitle = tvDialogTitle;
    this.tvDisagree = tvDisagree;
    this.webView = webView;
  }

  @NonNull
  public static DialogPolicyGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogPolicyGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPolicyGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogPolicyGuideBinding>inflateInternal(inflater, R.layout.dialog_policy_guide, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogPolicyGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and not attached, so the tree gets no parent layout params.
    return ViewDataBinding.<DialogPolicyGuideBinding>inflateInternal(inflater, R.layout.dialog_policy_guide, null, false, component);
  }

  public static DialogPolicyGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPolicyGuideBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated dialog_policy_guide layout for this cast to hold.
    return (DialogPolicyGuideBinding)bind(component, view, R.layout.dialog_policy_guide);
  }
}
