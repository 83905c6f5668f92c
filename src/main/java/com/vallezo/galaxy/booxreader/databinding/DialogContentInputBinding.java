/*
 * Gives typed, final references to the six views of the dialog_content_input layout: the title,
 * the input layout and its edit field, the clear icon and two buttons. Static factories inflate
 * the layout or bind an existing view, routing through ViewDataBinding.inflateInternal or bind
 * with R.layout.dialog_content_input. Those calls build the concrete subclass, which invokes the
 * constructor below.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintTextInputLayoutView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.ui.MaxLengthInputTextEdit;
import com.vallezo.galaxy.booxreader.R;

public abstract class DialogContentInputBinding extends ViewDataBinding {
  @NonNull
  public final TintTextView cancelButton;

  @NonNull
  public final MaxLengthInputTextEdit contentEdit;

  @NonNull
  public final TintTextInputLayoutView contentLayout;

  @NonNull
  public final TintImageView icClear;

  @NonNull
  public final TintTextView nextButton;

  @NonNull
  public final TintTextView titleText;

  /**
   * Assigns the views by position. Three parameters share the TintTextView type, so passing them
   * in another order would compile but point the fields at the wrong views.
   */
  public DialogContentInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintTextView cancelButton, MaxLengthInputTextEdit contentEdit,
      TintTextInputLayoutView contentLayout, TintImageView icClear, TintTextView nextButton,
      TintTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.contentEdit = contentEdit;
    this.contentLayout = contentLayout;
    this.icClear = icClear;
    this.nextButton = nextButton;
    this.titleText = titleText;
  }

  @NonNull
  public static DialogContentInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit component; the other overloads pass DataBindingUtil's default one.
   */
  @Deprecated
  @NonNull
  public static DialogContentInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogContentInputBinding>inflateInternal(inflater, R.layout.dialog_content_input, root, attachToRoot, component);
  }

  /**
   * No parent and no attaching, so the caller adds the returned root view itself.
   */
  @NonNull
  public static DialogContentInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogContentInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogContentInputBinding>inflateInternal(inflater, R.layout.dialog_content_input, null, false, component);
  }

  public static DialogContentInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast is to this type because bind was given this layout's id.
   */
  @Deprecated
  public static DialogContentInputBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogContentInputBinding)bind(component, view, R.layout.dialog_content_input);
  }
}
