/*
 * Binding for the logoff-by-phone layout that holds fixed references to twelve of its views and
 * one bindable VerifyCodeViewModel. Every static inflate and bind entry point ends in a
 * ViewDataBinding call for R.layout.fragment_logoff_by_phone. The concrete subclass then supplies
 * the view model setter and the logic that pushes values into these views.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.android.sdk.theme.widgets.TintEditText;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintTabLayoutView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel;

public abstract class FragmentLogoffByPhoneBinding extends ViewDataBinding {
  @NonNull
  public final TextView areaCodeText;

  @NonNull
  public final TintImageView backButton;

  @NonNull
  public final TintTextView nextButton;

  @NonNull
  public final AppCompatEditText phoneEdit;

  @NonNull
  public final TintConstraintLayout rootLayout;

  @NonNull
  public final TintTabLayoutView tabLayout;

  @NonNull
  public final FrameLayout titleBar;

  @NonNull
  public final TintTextView titleText;

  @NonNull
  public final TintView vEdtBgLine;

  @NonNull
  public final TintTextView verifyCodeButton;

  @NonNull
  public final TintEditText verifyCodeEdit;

  @NonNull
  public final LinearLayout verifyLayout;

  /**
   * Written by the subclass setter and read back by the getter below; it stays null until a view
   * model is set. It is protected, not private, so the subclass can assign it directly.
   */
  @Bindable
  protected VerifyCodeViewModel mVerifyCodeViewModel;

  /**
   * The views arrive already located and cast by the subclass, in this fixed order.
   * _localFieldCount is the number of observable slots the subclass registers: eight for
   * FragmentLogoffByPhoneBindingImpl. Nothing here attaches listeners or reads view state.
   */
  public FragmentLogoffByPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView areaCodeText, TintImageView backButton, TintTextView nextButton,
      AppCompatEditText phoneEdit, TintConstraintLayout rootLayout, TintTabLayoutView tabLayout,
      FrameLayout titleBar, TintTextView titleText, TintView vEdtBgLine,
      TintTextView verifyCodeButton, TintEditText verifyCodeEdit, LinearLayout verifyLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.areaCodeText = areaCodeText;
    this.backButton = backButton;
    this.nextButton = nextButton;
    this.phoneEdit = phoneEdit;
    this.rootLayout = rootLayout;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.titleText = titleText;
    this.vEdtBgLine = vEdtBgLine;
    this.verifyCodeButton = verifyCodeButton;
    this.verifyCodeEdit = verifyCodeEdit;
    this.verifyLayout = verifyLayout;
  }

  /**
   * The implementation must register the view model for change tracking, store it in
   * mVerifyCodeViewModel and request a rebind; passing null clears it.
   */
  public abstract void setVerifyCodeViewModel(@Nullable VerifyCodeViewModel verifyCodeViewModel);

  @Nullable
  public VerifyCodeViewModel getVerifyCodeViewModel() {
    // Returns only what was last set, or null, and triggers no rebind.
    return mVerifyCodeViewModel;
  }

  @NonNull
  public static FragmentLogoffByPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument form, which inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLogoffByPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default binding component and passes the parent and attach flag through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLogoffByPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here; the generic type parameter fixes the returned binding
    // type.
    return ViewDataBinding.<FragmentLogoffByPhoneBinding>inflateInternal(inflater, R.layout.fragment_logoff_by_phone, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentLogoffByPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null parent and attachToRoot false, so the caller must
    // add the root view to a hierarchy itself.
    return ViewDataBinding.<FragmentLogoffByPhoneBinding>inflateInternal(inflater, R.layout.fragment_logoff_by_phone, null, false, component);
  }

  public static FragmentLogoffByPhoneBinding bind(@NonNull View view) {
    // Use this for a view that is already inflated from this layout; it supplies the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLogoffByPhoneBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view came from fragment_logoff_by_phone.
    return (FragmentLogoffByPhoneBinding)bind(component, view, R.layout.fragment_logoff_by_phone);
  }
}
