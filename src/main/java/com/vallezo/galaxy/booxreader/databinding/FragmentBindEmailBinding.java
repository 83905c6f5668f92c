/*
 * Declares typed fields for the fragment_bind_email layout: the email and code inputs, the title
 * and header texts, several clickable texts, and their containers. It also holds a bindable
 * VerifyCodeViewModel slot. A subclass supplies setVerifyCodeViewModel and decides how the model
 * is applied; this class only stores the views it is given. The static inflate and bind methods
 * resolve through ViewDataBinding by the fragment_bind_email layout id. The forms without a
 * component argument use DataBindingUtil's default component.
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

import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.android.sdk.theme.widgets.TintEditText;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel;

public abstract class FragmentBindEmailBinding extends ViewDataBinding {
  @NonNull
  public final TintTextView areaCodeText;

  @NonNull
  public final TintImageView backButton;

  @NonNull
  public final TintEditText emailEdit;

  @NonNull
  public final TintTextView headerTipText;

  @NonNull
  public final TintTextView headerTitleText;

  @NonNull
  public final TintTextView nextButton;

  @NonNull
  public final TintConstraintLayout rootLayout;

  @NonNull
  public final TintTextView skipButton;

  @NonNull
  public final FrameLayout titleBar;

  @NonNull
  public final TintTextView titleText;

  @NonNull
  public final TintTextView verifyCodeButton;

  @NonNull
  public final TintEditText verifyCodeEdit;

  @NonNull
  public final LinearLayout verifyLayout;

  /**
   * Read back by getVerifyCodeViewModel. It stays null until the subclass's setter stores a model.
   */
  @Bindable
  protected VerifyCodeViewModel mVerifyCodeViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The views arrive
   * already located and are stored as given.
   */
  public FragmentBindEmailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintTextView areaCodeText, TintImageView backButton, TintEditText emailEdit,
      TintTextView headerTipText, TintTextView headerTitleText, TintTextView nextButton,
      TintConstraintLayout rootLayout, TintTextView skipButton, FrameLayout titleBar,
      TintTextView titleText, TintTextView verifyCodeButton, TintEditText verifyCodeEdit,
      LinearLayout verifyLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.areaCodeText = areaCodeText;
    this.backButton = backButton;
    this.emailEdit = emailEdit;
    this.headerTipText = headerTipText;
    this.headerTitleText = headerTitleText;
    this.nextButton = nextButton;
    this.rootLayout = rootLayout;
    this.skipButton = skipButton;
    this.titleBar = titleBar;
    this.titleText = titleText;
    this.verifyCodeButton = verifyCodeButton;
    this.verifyCodeEdit = verifyCodeEdit;
    this.verifyLayout = verifyLayout;
  }

  /**
   * Declared abstract so the concrete binding decides how a new model is observed and applied to
   * the views.
   */
  public abstract void setVerifyCodeViewModel(@Nullable VerifyCodeViewModel verifyCodeViewModel);

  @Nullable
  public VerifyCodeViewModel getVerifyCodeViewModel() {
    return mVerifyCodeViewModel;
  }

  @NonNull
  public static FragmentBindEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Both non-deprecated inflate forms fall through to the deprecated ones with the default
    // component, so a custom component is used only when it is passed explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBindEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBindEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which concrete binding ViewDataBinding creates for the inflated tree.
    return ViewDataBinding.<FragmentBindEmailBinding>inflateInternal(inflater, R.layout.fragment_bind_email, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentBindEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBindEmailBinding>inflateInternal(inflater, R.layout.fragment_bind_email, null, false, component);
  }

  public static FragmentBindEmailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBindEmailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view whose layout is fragment_bind_email, because bind resolves
    // the binding class from this id.
    return (FragmentBindEmailBinding)bind(component, view, R.layout.fragment_bind_email);
  }
}
