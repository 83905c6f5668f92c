/*
 * Binding for the mixed verification layout, holding references to its title views, a tab layout
 * with two tab items, and nested bindings for the email and phone verify sections. Two bindable
 * fields of the same type, VerifyCodeViewModel, sit side by side, one for email and one for phone.
 * Their getters return whatever the subclass setters last stored, or null. Every static inflate
 * and bind method ends in a ViewDataBinding call for R.layout.fragment_mixed_verify, and the
 * concrete subclass supplies both setters.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabItem;
import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintTabLayoutView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel;

public abstract class FragmentMixedVerifyBinding extends ViewDataBinding {
  @NonNull
  public final TintImageView backButton;

  @NonNull
  public final TabItem emailTab;

  /**
   * A binding object for an included layout, not a View; its views are reached through this
   * object.
   */
  @NonNull
  public final LayoutEmailVerifyItemBinding emailVerifyLayout;

  @NonNull
  public final TabItem phoneTab;

  /**
   * Also an included layout's binding, with its own views and setters apart from the email one.
   */
  @NonNull
  public final LayoutPhoneVerifyItemBinding phoneVerifyLayout;

  @NonNull
  public final TintConstraintLayout rootLayout;

  @NonNull
  public final TintTextView subTitleTipText;

  @NonNull
  public final TintTabLayoutView tabLayout;

  @NonNull
  public final FrameLayout titleBar;

  @NonNull
  public final TintTextView titleText;

  @NonNull
  public final LinearLayout verifyLayout;

  /**
   * The email-side model, written by the subclass setter; it stays null until set.
   */
  @Bindable
  protected VerifyCodeViewModel mEmailViewModel;

  /**
   * Stored apart from mEmailViewModel, so each side needs its own setter call even when both refer
   * to the same object.
   */
  @Bindable
  protected VerifyCodeViewModel mPhoneViewModel;

  /**
   * Takes already-located views and nested bindings and only assigns them. _localFieldCount is the
   * number of observable slots the subclass registers.
   */
  public FragmentMixedVerifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintImageView backButton, TabItem emailTab, LayoutEmailVerifyItemBinding emailVerifyLayout,
      TabItem phoneTab, LayoutPhoneVerifyItemBinding phoneVerifyLayout,
      TintConstraintLayout rootLayout, TintTextView subTitleTipText, TintTabLayoutView tabLayout,
      FrameLayout titleBar, TintTextView titleText, LinearLayout verifyLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.emailTab = emailTab;
    this.emailVerifyLayout = emailVerifyLayout;
    this.phoneTab = phoneTab;
    this.phoneVerifyLayout = phoneVerifyLayout;
    this.rootLayout = rootLayout;
    this.subTitleTipText = subTitleTipText;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.titleText = titleText;
    this.verifyLayout = verifyLayout;
  }

  /**
   * The implementation must store the value in mEmailViewModel and request a rebind; null clears
   * it.
   */
  public abstract void setEmailViewModel(
      @Nullable
      VerifyCodeViewModel emailViewModel);

  @Nullable
  public VerifyCodeViewModel getEmailViewModel() {
    return mEmailViewModel;
  }

  /**
   * Same contract as setEmailViewModel, but for mPhoneViewModel.
   */
  public abstract void setPhoneViewModel(
      @Nullable
      VerifyCodeViewModel phoneViewModel);

  @Nullable
  public VerifyCodeViewModel getPhoneViewModel() {
    return mPhoneViewModel;
  }

  @NonNull
  public static FragmentMixedVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument form, which inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMixedVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default binding component and passes the parent and attach flag through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMixedVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here, so all of them create the same layout's binding.
    return ViewDataBinding.<FragmentMixedVerifyBinding>inflateInternal(inflater, R.layout.fragment_mixed_verify, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentMixedVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and attachToRoot false, so the caller must add the root view itself.
    return ViewDataBinding.<FragmentMixedVerifyBinding>inflateInternal(inflater, R.layout.fragment_mixed_verify, null, false, component);
  }

  public static FragmentMixedVerifyBinding bind(@NonNull View view) {
    // For a view already inflated from this layout; supplies the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMixedVerifyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view came from fragment_mixed_verify.
    return (FragmentMixedVerifyBinding)bind(component, view, R.layout.fragment_mixed_verify);
  }
}
