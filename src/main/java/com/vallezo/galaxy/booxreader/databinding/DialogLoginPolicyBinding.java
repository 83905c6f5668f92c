/*
 * Declares the binding for the login policy dialog. It exposes the privacy-policy and
 * service-policy texts, a dialog title, cancel and OK buttons inside a button row, and a
 * ConstraintLayout guideline. No bindable variable is declared, so the class only exposes these
 * views. Every inflate and bind overload resolves through the library's inflateInternal or bind
 * with R.layout.dialog_login_policy, using the default component or one given by the caller.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.ui.MediumTextView;
import com.vallezo.galaxy.booxreader.R;

public abstract class DialogLoginPolicyBinding extends ViewDataBinding {
  @NonNull
  public final TintTextView btnCancel;

  @NonNull
  public final MediumTextView btnOk;

  @NonNull
  public final LinearLayout llBtn;

  @NonNull
  public final TintTextView tvDialogTitle;

  @NonNull
  public final TintTextView tvPrivacyPolicy;

  @NonNull
  public final TintTextView tvServicePolicy;

  /**
   * A ConstraintLayout Guideline, which positions other views but draws nothing.
   */
  @NonNull
  public final Guideline vLine2;

  /**
   * The views arrive already found by the concrete subclass; this constructor only stores them
   * after the base class records the root and field count.
   */
  public DialogLoginPolicyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintTextView btnCancel, MediumTextView btnOk, LinearLayout llBtn, TintTextView tvDialogTitle,
      TintTextView tvPrivacyPolicy, TintTextView tvServicePolicy, Guideline vLine2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.llBtn = llBtn;
    this.tvDialogTitle = tvDialogTitle;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvServicePolicy = tvServicePolicy;
    this.vLine2 = vLine2;
  }

  @NonNull
  public static DialogLoginPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogLoginPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached from any parent, using the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static DialogLoginPolicyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogLoginPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogLoginPolicyBinding>inflateInternal(inflater, R.layout.dialog_login_policy, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogLoginPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogLoginPolicyBinding>inflateInternal(inflater, R.layout.dialog_login_policy, null, false, component);
  }

  @Deprecated
  public static DialogLoginPolicyBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a dialog_login_policy layout for the cast to hold.
    return (DialogLoginPolicyBinding)bind(component, view, R.layout.dialog_login_policy);
  }
}
