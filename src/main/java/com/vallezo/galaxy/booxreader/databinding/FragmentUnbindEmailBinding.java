/*
 * Holds typed references to the views of the fragment_unbind_email layout and a bindable
 * VerifyCodeViewModel, with static factories that inflate that layout or bind an already inflated
 * view. The factories pass R.layout.fragment_unbind_email to ViewDataBinding, which supplies the
 * concrete subclass; the constructor only stores the views it is given. The model is set through
 * the abstract setVerifyCodeViewModel and read back through getVerifyCodeViewModel.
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

import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.android.sdk.theme.widgets.TintEditText;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel;

public abstract class FragmentUnbindEmailBinding extends ViewDataBinding {
  @NonNull
  public final TintImageView backButton;

  @NonNull
  public final TintEditText emailEdit;

  @NonNull
  public final TintTextView nextButton;

  @NonNull
  public final TintConstraintLayout rootLayout;

  /**
   * Typed as a plain View, so callers get only View methods without a cast.
   */
  @NonNull
  public final View titleBar;

  @NonNull
  public final TintTextView titleText;

  @NonNull
  public final TintTextView verifyCodeButton;

  @NonNull
  public final TintEditText verifyCodeEdit;

  @NonNull
  public final LinearLayout verifyLayout;

  /**
   * Protected so the subclass's setter writes it; null until a model is set.
   */
  @Bindable
  protected VerifyCodeViewModel mVerifyCodeViewModel;

  /**
   * _localFieldCount is passed to the base class as the number of observable fields the subclass
   * tracks; the views arrive already looked up.
   */
  public FragmentUnbindEmailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintImageView backButton, TintEditText emailEdit, TintTextView nextButton,
      TintConstraintLayout rootLayout, View titleBar, TintTextView titleText,
      TintTextView verifyCodeButton, TintEditText verifyCodeEdit, LinearLayout verifyLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.emailEdit = emailEdit;
    this.nextButton = nextButton;
    this.rootLayout = rootLayout;
    this.titleBar = titleBar;
    this.titleText = titleText;
    this.verifyCodeButton = verifyCodeButton;
    this.verifyCodeEdit = verifyCodeEdit;
    this.verifyLayout = verifyLayout;
  }

  /**
   * The subclass decides whether storing the model also schedules a rebind; null is accepted.
   */
  public abstract void setVerifyCodeViewModel(@Nullable VerifyCodeViewModel verifyCodeViewModel);

  @Nullable
  public VerifyCodeViewModel getVerifyCodeViewModel() {
    return mVerifyCodeViewModel;
  }

  @NonNull
  public static FragmentUnbindEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default DataBindingComponent; with attachToRoot false the root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentUnbindEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUnbindEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The only overload here that pairs a parent root with this layout's resource id.
    return ViewDataBinding.<FragmentUnbindEmailBinding>inflateInternal(inflater, R.layout.fragment_unbind_email, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentUnbindEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the root view itself.
    return ViewDataBinding.<FragmentUnbindEmailBinding>inflateInternal(inflater, R.layout.fragment_unbind_email, null, false, component);
  }

  public static FragmentUnbindEmailBinding bind(@NonNull View view) {
    // Expects a view inflated from fragment_unbind_email and uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUnbindEmailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the general binding that the base bind returns for this layout id.
    return (FragmentUnbindEmailBinding)bind(component, view, R.layout.fragment_unbind_email);
  }
}
