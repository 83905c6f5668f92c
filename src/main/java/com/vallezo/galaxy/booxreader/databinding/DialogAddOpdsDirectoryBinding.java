/*
 * Declares the data binding for the dialog_add_opds_directory layout: eighteen child views as
 * final fields, plus a bindable AddOPDSDirectoryDialog.ViewModel. The views are one close image,
 * five TintTextInputLayoutView, five MaxLengthInputTextEdit, six TintTextView and one placeholder.
 * All inflate overloads route to ViewDataBinding.inflateInternal with this layout, and all bind
 * overloads to ViewDataBinding.bind. They use the default binding component unless one is given. A
 * concrete subclass sets the fields through the constructor and implements setViewModel.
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

import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintTextInputLayoutView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.android.sdk.ui.MaxLengthInputTextEdit;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.bookshelf.ui.dialog.AddOPDSDirectoryDialog;

public abstract class DialogAddOpdsDirectoryBinding extends ViewDataBinding {
  /**
   * Fields are final and set once by the constructor, so they stay tied to the views of the
   * hierarchy this binding was created from.
   */
  @NonNull
  public final TintImageView ivClose;

  @NonNull
  public final TintTextInputLayoutView layoutEditOPDSDescription;

  @NonNull
  public final TintTextInputLayoutView layoutEditOPDSDirectory;

  @NonNull
  public final TintTextInputLayoutView layoutEditOPDSPassword;

  @NonNull
  public final TintTextInputLayoutView layoutEditOPDSUser;

  @NonNull
  public final TintTextInputLayoutView layoutEditUrl;

  @NonNull
  public final TintTextView tvDone;

  @NonNull
  public final MaxLengthInputTextEdit tvEditDescription;

  @NonNull
  public final MaxLengthInputTextEdit tvEditDirectory;

  @NonNull
  public final MaxLengthInputTextEdit tvEditPassword;

  @NonNull
  public final MaxLengthInputTextEdit tvEditUrl;

  @NonNull
  public final MaxLengthInputTextEdit tvEditUser;

  @NonNull
  public final TintTextView tvOPDSDesc;

  @NonNull
  public final TintTextView tvOPDSDirectoryName;

  @NonNull
  public final TintTextView tvOPDSPassword;

  @NonNull
  public final TintTextView tvOPDSUrlTitle;

  @NonNull
  public final TintTextView tvOPDSUser;

  @NonNull
  public final TintView vPlaceholder;

  /**
   * Null until setViewModel is called; getViewModel simply reads it back.
   */
  @Bindable
  protected AddOPDSDirectoryDialog.ViewModel mViewModel;

  /**
   * The argument order must match the order in which the subclass passes views. After ivClose
   * every view parameter is a TintTextInputLayoutView, MaxLengthInputTextEdit or TintTextView, and
   * views of the same type can be swapped without a compile error.
   */
  public DialogAddOpdsDirectoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TintImageView ivClose,
      TintTextInputLayoutView layoutEditOPDSDescription,
      TintTextInputLayoutView layoutEditOPDSDirectory,
      TintTextInputLayoutView layoutEditOPDSPassword,
      TintTextInputLayoutView layoutEditOPDSUser, TintTextInputLayoutView layoutEditUrl,
      TintTextView tvDone, MaxLengthInputTextEdit tvEditDescription,
      MaxLengthInputTextEdit tvEditDirectory, MaxLengthInputTextEdit tvEditPassword,
      MaxLengthInputTextEdit tvEditUrl, MaxLengthInputTextEdit tvEditUser,
      TintTextView tvOPDSDesc, TintTextView tvOPDSDirectoryName, TintTextView tvOPDSPassword,
      TintTextView tvOPDSUrlTitle, TintTextView tvOPDSUser, TintView vPlaceholder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.layoutEditOPDSDescription = layoutEditOPDSDescription;
    this.layoutEditOPDSDirectory = layoutEditOPDSDirectory;
    this.layoutEditOPDSPassword = layoutEditOPDSPassword;
    this.layoutEditOPDSUser = layoutEditOPDSUser;
    this.layoutEditUrl = layoutEditUrl;
    this.tvDone = tvDone;
    this.tvEditDescription = tvEditDescription;
    this.tvEditDirectory = tvEditDirectory;
    this.tvEditPassword = tvEditPassword;
    this.tvEditUrl = tvEditUrl;
    this.tvEditUser = tvEditUser;
    this.tvOPDSDesc = tvOPDSDesc;
    this.tvOPDSDirectoryName = tvOPDSDirectoryName;
    this.tvOPDSPassword = tvOPDSPassword;
    this.tvOPDSUrlTitle = tvOPDSUrlTitle;
    this.tvOPDSUser = tvOPDSUser;
    this.vPlaceholder = vPlaceholder;
  }

  /**
   * Abstract so the concrete subclass decides how storing the model affects pending bindings.
   */
  public abstract void setViewModel(@Nullable AddOPDSDirectoryDialog.ViewModel viewModel);

  @Nullable
  public AddOPDSDirectoryDialog.ViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DialogAddOpdsDirectoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and without parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogAddOpdsDirectoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAddOpdsDirectoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here with the layout ID fixed, so each one yields a binding for
    // dialog_add_opds_directory.
    return ViewDataBinding.<DialogAddOpdsDirectoryBinding>inflateInternal(inflater, R.layout.dialog_add_opds_directory, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogAddOpdsDirectoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to passing a null parent and attachToRoot false to the overload above.
    return ViewDataBinding.<DialogAddOpdsDirectoryBinding>inflateInternal(inflater, R.layout.dialog_add_opds_directory, null, false, component);
  }

  public static DialogAddOpdsDirectoryBinding bind(@NonNull View view) {
    // Uses the default component, as the inflate overloads do unless an explicit one is passed.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAddOpdsDirectoryBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout ID and casts the result, so view must be the root of a
    // dialog_add_opds_directory hierarchy.
    return (DialogAddOpdsDirectoryBinding)bind(component, view, R.layout.dialog_add_opds_directory);
  }
}
