/*
 * Holds typed references to every view in the dialog_webdav_authenticate layout, plus one bindable
 * view model slot. The layout has a title bar with a back image, a scroll view with URL, user,
 * password and name entries (each an edit field inside a text-input layout with a label), test and
 * done actions, and an included loading binding. The static inflate and bind factories all pass
 * this layout id to ViewDataBinding. The concrete subclass resolves the views, hands them to the
 * constructor and implements setViewModel. Callers get an instance from a factory, then read the
 * final fields or set the view model.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.android.sdk.theme.widgets.TintTextInputLayoutView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.ui.MaxLengthInputTextEdit;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.cloudstorage.dialog.WebDavAuthenticateDialog;

/**
 * Abstract because setViewModel and the rebinding hooks live in the concrete subclass. Every view
 * field is final and set once in the constructor.
 */
public abstract class DialogWebdavAuthenticateBinding extends ViewDataBinding {
  @NonNull
  public final TintImageView ivBack;

  @NonNull
  public final TintLinearLayout layoutDone;

  @NonNull
  public final TintTextInputLayoutView layoutEditUrl;

  @NonNull
  public final TintTextInputLayoutView layoutEditWebDavName;

  @NonNull
  public final TintTextInputLayoutView layoutEditWebDavPassword;

  @NonNull
  public final TintTextInputLayoutView layoutEditWebDavUser;

  /**
   * A nested binding for the included loading layout rather than a view, so its own views are
   * reached through it.
   */
  @NonNull
  public final DialogLoadingBinding layoutLoading;

  @NonNull
  public final TintConstraintLayout layoutTitle;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TintTextView tvDone;

  @NonNull
  public final MaxLengthInputTextEdit tvEditPassword;

  @NonNull
  public final MaxLengthInputTextEdit tvEditUrl;

  @NonNull
  public final MaxLengthInputTextEdit tvEditUser;

  @NonNull
  public final MaxLengthInputTextEdit tvEditWebDavName;

  @NonNull
  public final TintTextView tvTest;

  @NonNull
  public final TintTextView tvWebDavName;

  @NonNull
  public final TintTextView tvWebDavPassword;

  @NonNull
  public final TintTextView tvWebDavUrlTitle;

  @NonNull
  public final TintTextView tvWebDavUser;

  @Bindable
  protected WebDavAuthenticateDialog.ViewModel mViewModel;

  /**
   * _localFieldCount tells the superclass how many observable local fields to track. The subclass
   * passes the view arguments in this parameter order, each one already resolved from the inflated
   * tree.
   */
  public DialogWebdavAuthenticateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintImageView ivBack, TintLinearLayout layoutDone, TintTextInputLayoutView layoutEditUrl,
      TintTextInputLayoutView layoutEditWebDavName, TintTextInputLayoutView layoutEditWebDavPassword,
      TintTextInputLayoutView layoutEditWebDavUser, DialogLoadingBinding layoutLoading,
      TintConstraintLayout layoutTitle, NestedScrollView scrollView, TintTextView tvDone,
      MaxLengthInputTextEdit tvEditPassword, MaxLengthInputTextEdit tvEditUrl,
      MaxLengthInputTextEdit tvEditUser, MaxLengthInputTextEdit tvEditWebDavName,
      TintTextView tvTest, TintTextView tvWebDavName, TintTextView tvWebDavPassword,
      TintTextView tvWebDavUrlTitle, TintTextView tvWebDavUser) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.layoutDone = layoutDone;
    this.layoutEditUrl = layoutEditUrl;
    this.layoutEditWebDavName = layoutEditWebDavName;
    this.layoutEditWebDavPassword = layoutEditWebDavPassword;
    this.layoutEditWebDavUser = layoutEditWebDavUser;
    this.layoutLoading = layoutLoading;
    this.layoutTitle = layoutTitle;
    this.scrollView = scrollView;
    this.tvDone = tvDone;
    this.tvEditPassword = tvEditPassword;
    this.tvEditUrl = tvEditUrl;
    this.tvEditUser = tvEditUser;
    this.tvEditWebDavName = tvEditWebDavName;
    this.tvTest = tvTest;
    this.tvWebDavName = tvWebDavName;
    this.tvWebDavPassword = tvWebDavPassword;
    this.tvWebDavUrlTitle = tvWebDavUrlTitle;
    this.tvWebDavUser = tvWebDavUser;
  }

  /**
   * Implemented by the subclass, which decides whether a new value schedules a rebind.
   */
  public abstract void setViewModel(@Nullable WebDavAuthenticateDialog.ViewModel viewModel);

  @Nullable
  public WebDavAuthenticateDialog.ViewModel getViewModel() {
    // Returns the last value passed to setViewModel, or null before any call.
    return mViewModel;
  }

  @NonNull
  public static DialogWebdavAuthenticateBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component registered with DataBindingUtil. Because there is no parent, the
    // root's layout_* attributes are not resolved against a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogWebdavAuthenticateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Deprecated variant that takes an explicit binding component. The inflated root is never
    // attached here.
    return ViewDataBinding.<DialogWebdavAuthenticateBinding>inflateInternal(inflater, R.layout.dialog_webdav_authenticate, null, false, component);
  }

  @NonNull
  public static DialogWebdavAuthenticateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the variant below, with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogWebdavAuthenticateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, root must be the container the inflated layout is added to.
    return ViewDataBinding.<DialogWebdavAuthenticateBinding>inflateInternal(inflater, R.layout.dialog_webdav_authenticate, root, attachToRoot, component);
  }

  @NonNull
  public static DialogWebdavAuthenticateBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogWebdavAuthenticateBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result of ViewDataBinding.bind is cast to this type, so view has to be the root of this
    // layout.
    return (DialogWebdavAuthenticateBinding)bind(component, view, R.layout.dialog_webdav_authenticate);
  }
}
