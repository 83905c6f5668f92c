/*
 * Declares the settings screen's binding. It binds no variables and gives code typed references to
 * eleven views of R.layout.fragment_reader_setting: backButton, titleBar, titleText, llNightMode
 * with tvThemeMode and tvThemeState, llLanguageMode with tvLanguage, titleTextSelectVibrate with
 * ivTextSelectVibrate, and rootLayout. The inflate and bind factories all go through
 * ViewDataBinding and use the default binding component unless one is passed in. The concrete
 * subclass resolves each view from the inflated layout and passes it to the constructor.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.ui.MediumTextView;
import com.vallezo.galaxy.booxreader.R;

public abstract class FragmentReaderSettingBinding extends ViewDataBinding {
  @NonNull
  public final TintImageView backButton;

  @NonNull
  public final TintImageView ivTextSelectVibrate;

  @NonNull
  public final TintLinearLayout llLanguageMode;

  @NonNull
  public final TintLinearLayout llNightMode;

  /**
   * The layout's root view, which the subclass takes from slot 0 of its bindings array.
   */
  @NonNull
  public final TintLinearLayout rootLayout;

  @NonNull
  public final LinearLayout titleBar;

  @NonNull
  public final MediumTextView titleText;

  @NonNull
  public final TintTextView titleTextSelectVibrate;

  @NonNull
  public final TintTextView tvLanguage;

  @NonNull
  public final TintTextView tvThemeMode;

  @NonNull
  public final TintTextView tvThemeState;

  /**
   * All views arrive already resolved, so this constructor only stores them. It passes
   * _localFieldCount, which is 0 from the subclass, to the base class.
   */
  public FragmentReaderSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintImageView backButton, TintImageView ivTextSelectVibrate,
      TintLinearLayout llLanguageMode, TintLinearLayout llNightMode,
      TintLinearLayout rootLayout, LinearLayout titleBar, MediumTextView titleText,
      TintTextView titleTextSelectVibrate, TintTextView tvLanguage, TintTextView tvThemeMode,
      TintTextView tvThemeState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.ivTextSelectVibrate = ivTextSelectVibrate;
    this.llLanguageMode = llLanguageMode;
    this.llNightMode = llNightMode;
    this.rootLayout = rootLayout;
    this.titleBar = titleBar;
    this.titleText = titleText;
    this.titleTextSelectVibrate = titleTextSelectVibrate;
    this.tvLanguage = tvLanguage;
    this.tvThemeMode = tvThemeMode;
    this.tvThemeState = tvThemeState;
  }

  @NonNull
  public static FragmentReaderSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentReaderSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReaderSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_reader_setting, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentReaderSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_reader_setting, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout rather than inflating a new one.
   */
  public static FragmentReaderSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentReaderSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from fragment_reader_setting.
    return (FragmentReaderSettingBinding)ViewDataBinding.bind(component, view, R.layout.fragment_reader_setting);
  }
}
