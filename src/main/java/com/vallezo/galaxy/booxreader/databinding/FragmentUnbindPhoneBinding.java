/*
 * Declares the binding for the phone-unbinding screen layout. It holds one final field for each
 * view the layout exposes and a bindable slot for a verify-code view model. Callers get an
 * instance in one of two ways: inflate builds a new view tree from R.layout.fragment_unbind_phone,
 * and bind wraps a tree that is already inflated. Each short overload forwards to its deprecated
 * twin with DataBindingUtil's default component. The concrete subclass passes the view references
 * to the constructor and implements the view-model setter, which also schedules the rebind.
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
import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel;

public abstract class FragmentUnbindPhoneBinding extends ViewDataBinding {
  @NonNull
  public final TintTextView areaCodeText;

  @NonNull
  public final TintImageView backButton;

  @NonNull
  public final TintTextView nextButton;

  @NonNull
  public final TintEditText phoneEdit;

  @NonNull
  public final TintConstraintLayout rootLayout;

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
   * Only the subclass setter writes this field. getVerifyCodeViewModel returns null until a model
   * has been set.
   */
  @Bindable
  protected VerifyCodeViewModel mVerifyCodeViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observer slots to allocate. The view arguments
   * arrive already cast from the subclass's mapped bindings array.
   */
  public FragmentUnbindPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintTextView areaCodeText, TintImageView backButton, TintTextView nextButton,
      TintEditText phoneEdit, TintConstraintLayout rootLayout, FrameLayout titleBar,
      TintTextView titleText, TintView vEdtBgLine, TintTextView verifyCodeButton,
      TintEditText verifyCodeEdit, LinearLayout verifyLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.areaCodeText = areaCodeText;
    this.backButton = backButton;
    this.nextButton = nextButton;
    this.phoneEdit = phoneEdit;
    this.rootLayout = rootLayout;
    this.titleBar = titleBar;
    this.titleText = titleText;
    this.vEdtBgLine = vEdtBgLine;
    this.verifyCodeButton = verifyCodeButton;
    this.verifyCodeEdit = verifyCodeEdit;
    this.verifyLayout = verifyLayout;
  }

  /**
   * Abstract so the implementation can register the model for change tracking and request a
   * rebind, not just store the reference.
   */
  public abstract void setVerifyCodeViewModel(@Nullable VerifyCodeViewModel verifyCodeViewModel);

  @Nullable
  public VerifyCodeViewModel getVerifyCodeViewModel() {
    return mVerifyCodeViewModel;
  }

  @NonNull
  public static FragmentUnbindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, the root only supplies layout params and the new tree is not
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUnbindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentUnbindPhoneBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.fragment_unbind_phone, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUnbindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view gets no parent layout params until a caller adds
    // it somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUnbindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentUnbindPhoneBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.fragment_unbind_phone, null, false, component);
  }

  public static FragmentUnbindPhoneBinding bind(@NonNull View view) {
    // Expects a tree inflated from fragment_unbind_phone, since the layout id passed along decides
    // which binding is built for the view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUnbindPhoneBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentUnbindPhoneBinding) ViewDataBinding.bind(component, view,
        R.layout.fragment_unbind_phone);
  }
}
