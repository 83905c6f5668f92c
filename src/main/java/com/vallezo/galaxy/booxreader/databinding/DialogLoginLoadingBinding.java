/*
 * Declares the binding for the login loading dialog: the same progress bar and text view fields as
 * the plain loading binding, tied to R.layout.dialog_login_loading. The short factories use the
 * default binding component and the deprecated long ones a caller-supplied component. All of them
 * end in the library's inflateInternal or bind.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.galaxy.booxreader.R;

public abstract class DialogLoginLoadingBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tv;

  /**
   * The concrete subclass passes 0 local fields, since it registers no observables.
   */
  public DialogLoginLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, TextView tv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.tv = tv;
  }

  @NonNull
  public static DialogLoginLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes root and attachToRoot through unchanged, so attachment follows the usual
    // LayoutInflater rules.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogLoginLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static DialogLoginLoadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogLoginLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogLoginLoadingBinding>inflateInternal(inflater, R.layout.dialog_login_loading, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogLoginLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogLoginLoadingBinding>inflateInternal(inflater, R.layout.dialog_login_loading, null, false, component);
  }

  @Deprecated
  public static DialogLoginLoadingBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a dialog_login_loading layout for the cast to hold.
    return (DialogLoginLoadingBinding)bind(component, view, R.layout.dialog_login_loading);
  }
}
