/*
 * Holds typed references to the views of the password reset layout and one bindable
 * PasswordResetViewModel. Static inflate and bind factories tie the class to the
 * fragment_password_reset layout id, and the shorter overloads forward to the component-taking
 * ones with DataBindingUtil's default component. The constructor stores each view in its final
 * field. The getter returns the model field unchanged, and the abstract setter leaves to a
 * subclass how a new model reaches the views.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.android.sdk.theme.widgets.TintEditText;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintTextInputLayoutView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.account.viewmodel.PasswordResetViewModel;
import com.vallezo.galaxy.booxreader.common.view.SpannableTextView;

/**
 * Abstract because setPasswordViewModel is left to a subclass.
 */
public abstract class FragmentPasswordResetBinding extends ViewDataBinding {
  @NonNull
  public final TintImageView backButton;

  @NonNull
  public final TintEditText confirmPasswordEdit;

  @NonNull
  public final SpannableTextView errorText;

  @NonNull
  public final TintTextView headerText;

  @NonNull
  public final TintEditText newPasswordEdit;

  @NonNull
  public final TintTextView nextButton;

  @NonNull
  public final TintConstraintLayout rootLayout;

  @NonNull
  public final TintImageView showConfirmPasswordButton;

  @NonNull
  public final TintImageView showNewPasswordButton;

  /**
   * Marked Nullable, unlike the other view fields, so callers must check this and tilPasswordEdit
   * for null before use.
   */
  @Nullable
  public final TintTextInputLayoutView tilPasswordConfirmEdit;

  @Nullable
  public final TintTextInputLayoutView tilPasswordEdit;

  @NonNull
  public final SpannableTextView tipText;

  @NonNull
  public final FrameLayout titleBar;

  @NonNull
  public final TintTextView titleText;

  @NonNull
  public final ConstraintLayout verifyLayout;

  /**
   * Model last passed to setPasswordViewModel, or null before any call.
   */
  @Bindable
  protected PasswordResetViewModel mPasswordViewModel;

  /**
   * Assigns each view to the field of the same name in the order given. _localFieldCount is passed
   * unchanged to ViewDataBinding.
   */
  public FragmentPasswordResetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintImageView backButton, TintEditText confirmPasswordEdit, SpannableTextView errorText,
      TintTextView headerText, TintEditText newPasswordEdit, TintTextView nextButton,
      TintConstraintLayout rootLayout, TintImageView showConfirmPasswordButton,
      TintImageView showNewPasswordButton, TintTextInputLayoutView tilPasswordConfirmEdit,
      TintTextInputLayoutView tilPasswordEdit, SpannableTextView tipText, FrameLayout titleBar,
      TintTextView titleText, ConstraintLayout verifyLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.confirmPasswordEdit = confirmPasswordEdit;
    this.errorText = errorText;
    this.headerText = headerText;
    this.newPasswordEdit = newPasswordEdit;
    this.nextButton = nextButton;
    this.rootLayout = rootLayout;
    this.showConfirmPasswordButton = showConfirmPasswordButton;
    this.showNewPasswordButton = showNewPasswordButton;
    this.tilPasswordConfirmEdit = tilPasswordConfirmEdit;
    this.tilPasswordEdit = tilPasswordEdit;
    this.tipText = tipText;
    this.titleBar = titleBar;
    this.titleText = titleText;
    this.verifyLayout = verifyLayout;
  }

  /**
   * Returns the stored reference, which may be null.
   */
  @Nullable
  public PasswordResetViewModel getPasswordViewModel() {
    return mPasswordViewModel;
  }

  public abstract void setPasswordViewModel(@Nullable PasswordResetViewModel passwordViewModel);

  /**
   * Uses DataBindingUtil's default component and attaches to root only when attachToRoot is true.
   */
  @NonNull
  public static FragmentPasswordResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the caller must add the returned root view to a hierarchy.
   */
  @NonNull
  public static FragmentPasswordResetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an existing view instead of inflating a new one.
   */
  @NonNull
  public static FragmentPasswordResetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPasswordResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_password_reset and returns the binding registered for that
    // layout id.
    return ViewDataBinding.<FragmentPasswordResetBinding>inflateInternal(inflater, R.layout.fragment_password_reset, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentPasswordResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root element's layout attributes are not applied by LayoutInflater.
    return ViewDataBinding.<FragmentPasswordResetBinding>inflateInternal(inflater, R.layout.fragment_password_reset, null, false, component);
  }

  @NonNull
  @Deprecated
  public static FragmentPasswordResetBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of an inflated fragment_password_reset layout.
    return (FragmentPasswordResetBinding)bind(component, view, R.layout.fragment_password_reset);
  }
}
