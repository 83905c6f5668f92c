/*
 * Binds the authentication-dialog layout to typed references for its user and password fields,
 * their input layouts, the title, a divider and the cancel and confirm texts. The static inflate
 * methods create a new view tree from R.layout.dialog_input_authentication, while bind wraps a
 * view tree that already exists. Both return the concrete binding subclass, whose constructor sets
 * the final fields once. Overloads without a component fall back to
 * DataBindingUtil.getDefaultComponent().
 */
package com.vallezo.android.sdk.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.mail.R;
import com.vallezo.android.sdk.theme.widgets.TintTextInputLayoutView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.android.sdk.ui.MaxLengthInputTextEdit;
import com.vallezo.android.sdk.ui.MediumTextView;

public abstract class DialogInputAuthenticationBinding extends ViewDataBinding {
  @NonNull
  public final MaxLengthInputTextEdit editPassword;

  @NonNull
  public final MaxLengthInputTextEdit editUser;

  @NonNull
  public final TintTextInputLayoutView layoutEditPassword;

  @NonNull
  public final TintTextInputLayoutView layoutEditUser;

  @NonNull
  public final TintView lineDivider;

  @NonNull
  public final MediumTextView tvCancel;

  @NonNull
  public final MediumTextView tvConfirm;

  @NonNull
  public final TintTextView tvTitle;

  /**
   * Called by the subclass with each view already found in the inflated tree; _localFieldCount is
   * how many observable fields the subclass tracks.
   */
  public DialogInputAuthenticationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaxLengthInputTextEdit editPassword, MaxLengthInputTextEdit editUser,
      TintTextInputLayoutView layoutEditPassword, TintTextInputLayoutView layoutEditUser,
      TintView lineDivider, MediumTextView tvCancel, MediumTextView tvConfirm,
      TintTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editPassword = editPassword;
    this.editUser = editUser;
    this.layoutEditPassword = layoutEditPassword;
    this.layoutEditUser = layoutEditUser;
    this.lineDivider = lineDivider;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogInputAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogInputAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Root serves as parent for layout params, and the new view is attached to it only when
    // attachToRoot is true.
    return ViewDataBinding.<DialogInputAuthenticationBinding>inflateInternal(inflater, R.layout.dialog_input_authentication, root, attachToRoot, component);
  }

  @NonNull
  public static DialogInputAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogInputAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the caller must add the returned root view to a hierarchy
    // itself.
    return ViewDataBinding.<DialogInputAuthenticationBinding>inflateInternal(inflater, R.layout.dialog_input_authentication, null, false, component);
  }

  public static DialogInputAuthenticationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogInputAuthenticationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The inherited bind returns a generic ViewDataBinding, hence the cast to this layout's type.
    return (DialogInputAuthenticationBinding)bind(component, view, R.layout.dialog_input_authentication);
  }
}
