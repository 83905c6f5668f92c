/*
 * Declares the view references and the model slot for the e-mail verification layout, plus static
 * factories that either inflate the layout or attach to an existing view. Every factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with layout_email_verify_item, using
 * DataBindingUtil's default component when none is passed. The concrete subclass fills the view
 * fields through this constructor and implements setModel.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintEditText;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel;

public abstract class LayoutEmailVerifyItemBinding extends ViewDataBinding {
  @NonNull
  public final TintEditText emailEdit;

  @NonNull
  public final TintTextView nextButton;

  @NonNull
  public final TintTextView verifyCodeButton;

  @NonNull
  public final TintEditText verifyCodeEdit;

  /**
   * Read by getModel and by the concrete binding's executeBindings and text listeners. Only
   * setModel in that subclass assigns it, so it stays null until a model is set.
   */
  @Bindable
  protected VerifyCodeViewModel mModel;

  /**
   * _localFieldCount is how many observables the subclass tracks; the concrete binding passes 6.
   */
  public LayoutEmailVerifyItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintEditText emailEdit, TintTextView nextButton, TintTextView verifyCodeButton,
      TintEditText verifyCodeEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emailEdit = emailEdit;
    this.nextButton = nextButton;
    this.verifyCodeButton = verifyCodeButton;
    this.verifyCodeEdit = verifyCodeEdit;
  }

  public abstract void setModel(@Nullable VerifyCodeViewModel model);

  @Nullable
  public VerifyCodeViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static LayoutEmailVerifyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutEmailVerifyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEmailVerifyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root.
    return ViewDataBinding.<LayoutEmailVerifyItemBinding>inflateInternal(inflater, R.layout.layout_email_verify_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutEmailVerifyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must add the returned root view to a container
    // itself.
    return ViewDataBinding.<LayoutEmailVerifyItemBinding>inflateInternal(inflater, R.layout.layout_email_verify_item, null, false, component);
  }

  public static LayoutEmailVerifyItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutEmailVerifyItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of layout_email_verify_item; the library's result is cast to this
    // type.
    return (LayoutEmailVerifyItemBinding)ViewDataBinding.bind(component, view, R.layout.layout_email_verify_item);
  }
}
