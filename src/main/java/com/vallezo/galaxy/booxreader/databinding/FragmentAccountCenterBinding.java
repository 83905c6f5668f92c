/*
 * Declares the typed view fields and the bindable view model slot for the fragment_account_center
 * layout; a subclass decides how the view model reaches those views. Every static inflate and bind
 * method routes through ViewDataBinding, keyed by this layout's id, and gets back the concrete
 * binding for it. The overloads without a component argument pass DataBindingUtil's default
 * component. The included user info layout is held as its own binding rather than as a view.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.LimitedMaxSizeAndLinesTextView;
import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.ui.MediumTextView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.account.viewmodel.AccountCenterViewModel;

public abstract class FragmentAccountCenterBinding extends ViewDataBinding {
  @NonNull
  public final TintImageView backButton;

  @NonNull
  public final LinearLayout exitLayout;

  @NonNull
  public final LimitedMaxSizeAndLinesTextView logOffButton;

  @NonNull
  public final TintConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout titleBar;

  @NonNull
  public final MediumTextView titleText;

  @NonNull
  public final LayoutReaderUserInfoBinding userScrollLayout;

  /**
   * Stored by the subclass's setViewModel. getViewModel only reads it back, so it stays null until
   * a view model is set.
   */
  @Bindable
  protected AccountCenterViewModel mViewModel;

  /**
   * The subclass passes in the views it has already located and the number of observable local
   * fields it tracks; this constructor only stores the views.
   */
  public FragmentAccountCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintImageView backButton, LinearLayout exitLayout,
      LimitedMaxSizeAndLinesTextView logOffButton, TintConstraintLayout rootLayout,
      LinearLayout titleBar, MediumTextView titleText,
      LayoutReaderUserInfoBinding userScrollLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.exitLayout = exitLayout;
    this.logOffButton = logOffButton;
    this.rootLayout = rootLayout;
    this.titleBar = titleBar;
    this.titleText = titleText;
    this.userScrollLayout = userScrollLayout;
  }

  public abstract void setViewModel(@Nullable AccountCenterViewModel viewModel);

  @Nullable
  public AccountCenterViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentAccountCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAccountCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccountCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here rather than chosen by the caller, so every inflate overload
    // produces a fragment_account_center binding.
    return ViewDataBinding.<FragmentAccountCenterBinding>inflateInternal(inflater, R.layout.fragment_account_center, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentAccountCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAccountCenterBinding>inflateInternal(inflater, R.layout.fragment_account_center, null, false, component);
  }

  public static FragmentAccountCenterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAccountCenterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_account_center, because
    // ViewDataBinding.bind picks the binding class by the layout id passed here.
    return (FragmentAccountCenterBinding)bind(component, view, R.layout.fragment_account_center);
  }
}
