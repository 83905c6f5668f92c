/*
 * Holds typed references to the views of the reader user-info layout, plus the bindable
 * account-center view model, and offers static factories that build an instance by inflating that
 * layout or by binding an existing view tree. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.layout_reader_user_info. The data binding
 * library then picks the concrete subclass, whose constructor hands each view to this class's
 * constructor. How the view model is set is left abstract to that subclass, which decides how
 * changes are observed and when views are refreshed.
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

import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.account.viewmodel.AccountCenterViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class LayoutReaderUserInfoBinding extends ViewDataBinding {
  @NonNull
  public final TintLinearLayout accountIdLayout;

  @NonNull
  public final TintTextView accountIdText;

  @NonNull
  public final TintTextView accountInfoText;

  @NonNull
  public final TintLinearLayout accountLayout;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final TintLinearLayout avatarLayout;

  @NonNull
  public final TintImageView copyButton;

  @NonNull
  public final TintLinearLayout emailLayout;

  @NonNull
  public final TintTextView emailText;

  @NonNull
  public final TintLinearLayout huaweiLayout;

  @NonNull
  public final TintTextView huaweiText;

  @NonNull
  public final TintImageView ivResetPasswordArrow;

  @NonNull
  public final TintTextView logOutButton;

  @NonNull
  public final TintLinearLayout nicknameLayout;

  @NonNull
  public final TintTextView nicknameText;

  @NonNull
  public final TintConstraintLayout passwordLayout;

  @NonNull
  public final TintTextView passwordText;

  @NonNull
  public final TintTextView personalInfoText;

  @NonNull
  public final TintLinearLayout personalLayout;

  @NonNull
  public final TintLinearLayout phoneLayout;

  @NonNull
  public final TintTextView phoneText;

  @NonNull
  public final TintTextView tvResetPasswordTitle;

  @NonNull
  public final TintView vEmailDivider;

  @NonNull
  public final TintView vPhoneDivider;

  @NonNull
  public final TintView vWechatDivider;

  @NonNull
  public final TintLinearLayout wechatLayout;

  @NonNull
  public final TintTextView wechatText;

  /**
   * Read through getViewModel and written only by a subclass's setViewModel, so it is null until a
   * model is set and getViewModel may return null.
   */
  @Bindable
  protected AccountCenterViewModel mViewModel;

  /**
   * Stores each view once in a final field, so the references stay fixed for the binding's
   * lifetime. _localFieldCount tells the base class how many observed slots to track; the subclass
   * passes 2.
   */
  public LayoutReaderUserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintLinearLayout accountIdLayout, TintTextView accountIdText, TintTextView accountInfoText,
      TintLinearLayout accountLayout, CircleImageView avatarImage, TintLinearLayout avatarLayout,
      TintImageView copyButton, TintLinearLayout emailLayout, TintTextView emailText,
      TintLinearLayout huaweiLayout, TintTextView huaweiText, TintImageView ivResetPasswordArrow,
      TintTextView logOutButton, TintLinearLayout nicknameLayout, TintTextView nicknameText,
      TintConstraintLayout passwordLayout, TintTextView passwordText,
      TintTextView personalInfoText, TintLinearLayout personalLayout, TintLinearLayout phoneLayout,
      TintTextView phoneText, TintTextView tvResetPasswordTitle, TintView vEmailDivider,
      TintView vPhoneDivider, TintView vWechatDivider, TintLinearLayout wechatLayout,
      TintTextView wechatText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountIdLayout = accountIdLayout;
    this.accountIdText = accountIdText;
    this.accountInfoText = accountInfoText;
    this.accountLayout = accountLayout;
    this.avatarImage = avatarImage;
    this.avatarLayout = avatarLayout;
    this.copyButton = copyButton;
    this.emailLayout = emailLayout;
    this.emailText = emailText;
    this.huaweiLayout = huaweiLayout;
    this.huaweiText = huaweiText;
    this.ivResetPasswordArrow = ivResetPasswordArrow;
    this.logOutButton = logOutButton;
    this.nicknameLayout = nicknameLayout;
    this.nicknameText = nicknameText;
    this.passwordLayout = passwordLayout;
    this.passwordText = passwordText;
    this.personalInfoText = personalInfoText;
    this.personalLayout = personalLayout;
    this.phoneLayout = phoneLayout;
    this.phoneText = phoneText;
    this.tvResetPasswordTitle = tvResetPasswordTitle;
    this.vEmailDivider = vEmailDivider;
    this.vPhoneDivider = vPhoneDivider;
    this.vWechatDivider = vWechatDivider;
    this.wechatLayout = wechatLayout;
    this.wechatText = wechatText;
  }

  /**
   * Implementations store the model in mViewModel and schedule a rebind; the annotation allows
   * null.
   */
  public abstract void setViewModel(@Nullable AccountCenterViewModel viewModel);

  @Nullable
  public AccountCenterViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates without a parent, so the root is not attached and gets no layout params from a
   * container; the default binding component is used.
   */
  @NonNull
  public static LayoutReaderUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is false, root only supplies layout params for the inflated root; when true,
   * the inflated tree is added to root.
   */
  @NonNull
  public static LayoutReaderUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The other inflate overloads funnel here or into the next overload, and both name the same
   * layout resource.
   */
  @Deprecated
  @NonNull
  public static LayoutReaderUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutReaderUserInfoBinding>inflateInternal(inflater, R.layout.layout_reader_user_info, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutReaderUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutReaderUserInfoBinding>inflateInternal(inflater, R.layout.layout_reader_user_info, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from layout_reader_user_info, because the cast
   * below assumes the library returns this binding type for that layout.
   */
  public static LayoutReaderUserInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutReaderUserInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutReaderUserInfoBinding)bind(component, view, R.layout.layout_reader_user_info);
  }
}
