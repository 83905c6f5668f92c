/*
 * Holds typed references to the views of the layout_phone_verify_item layout and a slot for the
 * VerifyCodeViewModel it displays. It also provides the static entry points that inflate or bind
 * that layout. The overloads without a component pass DataBindingUtil's default component to the
 * overloads that take one, and those hand off to ViewDataBinding with this layout's resource id.
 * LayoutPhoneVerifyItemBindingImpl supplies setModel and the rebinding logic.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintEditText;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel;

/**
 * The subclass constructor passes each view reference in, so every field below is set once and
 * never reassigned.
 */
public abstract class LayoutPhoneVerifyItemBinding extends ViewDataBinding {
  @NonNull
  public final TintImageView areaCodeSelector;

  @NonNull
  public final TintTextView areaCodeText;

  @NonNull
  public final TintImageView clearButton;

  @NonNull
  public final FrameLayout clearButtonWrapper;

  @NonNull
  public final TintTextView nextButton;

  @NonNull
  public final TintEditText phoneEdit;

  @NonNull
  public final TintLinearLayout phoneNumberLayout;

  @NonNull
  public final TintView vEdtBgLine;

  @NonNull
  public final TintTextView verifyCodeButton;

  @NonNull
  public final TintEditText verifyCodeEdit;

  @Bindable
  protected VerifyCodeViewModel mModel;

  /**
   * The three leading arguments go to ViewDataBinding unchanged. _localFieldCount is the number of
   * observable slots the subclass registers, which is 8 in LayoutPhoneVerifyItemBindingImpl.
   */
  public LayoutPhoneVerifyItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintImageView areaCodeSelector, TintTextView areaCodeText, TintImageView clearButton,
      FrameLayout clearButtonWrapper, TintTextView nextButton, TintEditText phoneEdit,
      TintLinearLayout phoneNumberLayout, TintView vEdtBgLine, TintTextView verifyCodeButton,
      TintEditText verifyCodeEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.areaCodeSelector = areaCodeSelector;
    this.areaCodeText = areaCodeText;
    this.clearButton = clearButton;
    this.clearButtonWrapper = clearButtonWrapper;
    this.nextButton = nextButton;
    this.phoneEdit = phoneEdit;
    this.phoneNumberLayout = phoneNumberLayout;
    this.vEdtBgLine = vEdtBgLine;
    this.verifyCodeButton = verifyCodeButton;
    this.verifyCodeEdit = verifyCodeEdit;
  }

  /**
   * Implementations store the model, observe it and schedule a rebind. Passing null is allowed.
   */
  public abstract void setModel(@Nullable VerifyCodeViewModel model);

  @Nullable
  public VerifyCodeViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static LayoutPhoneVerifyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With root null or attachToRoot false, the view comes back detached and the caller must add
    // binding.getRoot() itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutPhoneVerifyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutPhoneVerifyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the fixed layout and returns the binding created for it, cast to
    // this type.
    return ViewDataBinding.<LayoutPhoneVerifyItemBinding>inflateInternal(inflater, R.layout.layout_phone_verify_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutPhoneVerifyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates with no parent and without attaching.
    return ViewDataBinding.<LayoutPhoneVerifyItemBinding>inflateInternal(inflater, R.layout.layout_phone_verify_item, null, false, component);
  }

  public static LayoutPhoneVerifyItemBinding bind(@NonNull View view) {
    // Use this when the layout is already inflated, for example by setContentView.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutPhoneVerifyItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is passed so the base class can build the binding that belongs to this layout
    // before it is cast.
    return (LayoutPhoneVerifyItemBinding)bind(component, view, R.layout.layout_phone_verify_item);
  }
}
