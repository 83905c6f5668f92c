/*
 * Holds a reference to each view of the fragment_login layout, plus a bindable LoginViewModel, and
 * provides static factories that inflate that layout or bind an existing view. Each inflate or
 * bind overload without a component argument forwards to the overload taking an Object component,
 * passing DataBindingUtil.getDefaultComponent(). Those overloads hand R.layout.fragment_login to
 * ViewDataBinding.inflateInternal or bind. The class is abstract, so each instance they return is
 * a subclass that implements setViewModel.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintCheckBox;
import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.android.sdk.theme.widgets.TintEditText;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.android.sdk.theme.widgets.TintTextInputLayoutView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.account.viewmodel.LoginViewModel;

/**
 * Callers reach the layout's views through the public fields instead of looking them up by id, and
 * reach the model through getViewModel and setViewModel.
 */
public abstract class FragmentLoginBinding extends ViewDataBinding {
  /**
   * Each view field is final and assigned once in the constructor, so a binding keeps pointing at
   * the same view objects for its whole lifetime.
   */
  @NonNull
  public final TintImageView btnBack;

  @NonNull
  public final TintTextView btnForgetPassword;

  @NonNull
  public final TintTextView btnLogin;

  @NonNull
  public final TintImageView btnTogglePwdVisible;

  @NonNull
  public final TintTextView btnVerificationCode;

  @NonNull
  public final TintCheckBox cbPolicy;

  @NonNull
  public final TintTextView edtAreaCode;

  @NonNull
  public final TintEditText edtPhoneOrEmail;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TintImageView ivAreaCodeArrow;

  @NonNull
  public final TintTextView ivLoginEmail;

  @NonNull
  public final TintTextView ivLoginPhone;

  @NonNull
  public final NestedScrollView llLogins;

  @NonNull
  public final TintConstraintLayout loginContentContainer;

  @NonNull
  public final TintLinearLayout tclLogins;

  @NonNull
  public final TintTextView textView;

  @NonNull
  public final TintEditText tiePwdOrVerification;

  @NonNull
  public final TintTextInputLayoutView tilPwdOrVerification;

  @NonNull
  public final TintTextView tvAreaCodeMark;

  @NonNull
  public final TintTextView tvLoginAccount;

  @NonNull
  public final TintTextView tvLoginGoogle;

  @NonNull
  public final TintTextView tvLoginHuawei;

  @NonNull
  public final TintTextView tvLoginMicrosoft;

  @NonNull
  public final TintTextView tvLoginType;

  @NonNull
  public final TintTextView tvLoginTypeHint;

  @NonNull
  public final TintTextView tvLoginWechat;

  @NonNull
  public final TintTextView tvPhoneOrEmailWaring;

  @NonNull
  public final View vBottom;

  @NonNull
  public final TintView vDivider;

  @NonNull
  public final TintView vEdtBg;

  @NonNull
  public final TintView vEdtBgLine;

  @NonNull
  public final TintView vLoginsMaxHeight;

  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  @NonNull
  public final TintView view4;

  /**
   * Protected so the subclass's setViewModel can store the model here; it is null until a model is
   * set, and setting null is allowed.
   */
  @Bindable
  protected LoginViewModel mViewModel;

  /**
   * Takes the binding component, the root view and a local field count, passing them unchanged to
   * ViewDataBinding, then one already-resolved view per field, in the same order as the fields.
   */
  public FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintImageView btnBack, TintTextView btnForgetPassword, TintTextView btnLogin,
      TintImageView btnTogglePwdVisible, TintTextView btnVerificationCode, TintCheckBox cbPolicy,
      TintTextView edtAreaCode, TintEditText edtPhoneOrEmail, ImageView imageView,
      TintImageView ivAreaCodeArrow, TintTextView ivLoginEmail, TintTextView ivLoginPhone,
      NestedScrollView llLogins, TintConstraintLayout loginContentContainer,
      TintLinearLayout tclLogins, TintTextView textView, TintEditText tiePwdOrVerification,
      TintTextInputLayoutView tilPwdOrVerification, TintTextView tvAreaCodeMark,
      TintTextView tvLoginAccount, TintTextView tvLoginGoogle, TintTextView tvLoginHuawei,
      TintTextView tvLoginMicrosoft, TintTextView tvLoginType, TintTextView tvLoginTypeHint,
      TintTextView tvLoginWechat, TintTextView tvPhoneOrEmailWaring, View vBottom, TintView vDivider,
      TintView vEdtBg, TintView vEdtBgLine, TintView vLoginsMaxHeight, View view, View view2,
      TintView view4) {
    // The superclass constructor runs before any field assignment, as Java requires, so the base
    // class is set up before the views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnForgetPassword = btnForgetPassword;
    this.btnLogin = btnLogin;
    this.btnTogglePwdVisible = btnTogglePwdVisible;
    this.btnVerificationCode = btnVerificationCode;
    this.cbPolicy = cbPolicy;
    this.edtAreaCode = edtAreaCode;
    this.edtPhoneOrEmail = edtPhoneOrEmail;
    this.imageView = imageView;
    this.ivAreaCodeArrow = ivAreaCodeArrow;
    this.ivLoginEmail = ivLoginEmail;
    this.ivLoginPhone = ivLoginPhone;
    this.llLogins = llLogins;
    this.loginContentContainer = loginContentContainer;
    this.tclLogins = tclLogins;
    this.textView = textView;
    this.tiePwdOrVerification = tiePwdOrVerification;
    this.tilPwdOrVerification = tilPwdOrVerification;
    this.tvAreaCodeMark = tvAreaCodeMark;
    this.tvLoginAccount = tvLoginAccount;
    this.tvLoginGoogle = tvLoginGoogle;
    this.tvLoginHuawei = tvLoginHuawei;
    this.tvLoginMicrosoft = tvLoginMicrosoft;
    this.tvLoginType = tvLoginType;
    this.tvLoginTypeHint = tvLoginTypeHint;
    this.tvLoginWechat = tvLoginWechat;
    this.tvPhoneOrEmailWaring = tvPhoneOrEmailWaring;
    this.vBottom = vBottom;
    this.vDivider = vDivider;
    this.vEdtBg = vEdtBg;
    this.vEdtBgLine = vEdtBgLine;
    this.vLoginsMaxHeight = vLoginsMaxHeight;
    this.view = view;
    this.view2 = view2;
    this.view4 = view4;
  }

  /**
   * Implemented by the concrete subclass, which decides how the new model, including null, reaches
   * the views.
   */
  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  @Nullable
  public LoginViewModel getViewModel() {
    // Returns whatever setViewModel last stored, or null if it has not been called.
    return mViewModel;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated layout is not attached anywhere, so the caller must add the
    // binding's root view to a hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null as the parent with attachToRoot false means LayoutInflater has no parent from
    // which to build layout params for the root view.
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, null, false, component);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated root view is added to root; when false, root is only
    // used to build the root view's layout params.
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, root, attachToRoot, component);
  }

  /**
   * Wraps a view that was already inflated from fragment_login, using the default binding
   * component.
   */
  public static FragmentLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the base type, so the result is cast to this class.
    return (FragmentLoginBinding)bind(component, view, R.layout.fragment_login);
  }
}
