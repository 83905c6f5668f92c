/*
 * Holds typed references to the views of the fragment_wechat_verify layout and one bindable
 * WechatVerifyViewModel. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id, and those calls
 * build the concrete subclass that fills the final view fields. The overloads without a component
 * pass DataBindingUtil.getDefaultComponent(). Callers then pass a model to setVerifyViewModel, and
 * getVerifyViewModel reads it back from mVerifyViewModel.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.account.ui.usercenter.widget.WechatLoadWebWidget;
import com.vallezo.galaxy.booxreader.account.viewmodel.WechatVerifyViewModel;

public abstract class FragmentWechatVerifyBinding extends ViewDataBinding {
  @NonNull
  public final TintImageView backButton;

  @NonNull
  public final View blankBottom;

  @NonNull
  public final View blankTop;

  @NonNull
  public final TintTextView orTipText;

  @NonNull
  public final ShapeableImageView qrCodeImage;

  @NonNull
  public final TintConstraintLayout rootLayout;

  @NonNull
  public final TintTextView scanTipText;

  @NonNull
  public final MaterialButton startAppButton;

  @NonNull
  public final FrameLayout titleBar;

  @NonNull
  public final TintTextView titleText;

  @NonNull
  public final WechatLoadWebWidget webWidget;

  @Bindable
  protected WechatVerifyViewModel mVerifyViewModel;

  /**
   * Each view argument is stored as passed. _localFieldCount tells the superclass how many
   * observer slots the subclass will register; the implementation passes 3.
   */
  public FragmentWechatVerifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintImageView backButton, View blankBottom, View blankTop, TintTextView orTipText,
      ShapeableImageView qrCodeImage, TintConstraintLayout rootLayout, TintTextView scanTipText,
      MaterialButton startAppButton, FrameLayout titleBar, TintTextView titleText,
      WechatLoadWebWidget webWidget) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.blankBottom = blankBottom;
    this.blankTop = blankTop;
    this.orTipText = orTipText;
    this.qrCodeImage = qrCodeImage;
    this.rootLayout = rootLayout;
    this.scanTipText = scanTipText;
    this.startAppButton = startAppButton;
    this.titleBar = titleBar;
    this.titleText = titleText;
    this.webWidget = webWidget;
  }

  /**
   * Abstract so the implementation can register observers and schedule a rebind when it stores the
   * model; passing null drops the current model.
   */
  public abstract void setVerifyViewModel(@Nullable WechatVerifyViewModel verifyViewModel);

  @Nullable
  public WechatVerifyViewModel getVerifyViewModel() {
    return mVerifyViewModel;
  }

  @NonNull
  public static FragmentWechatVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent. With attachToRoot false the tree is returned
    // unattached, but root's layout params still apply to its top view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWechatVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Explicit-component variant; a null component is permitted by the annotation.
    return ViewDataBinding.<FragmentWechatVerifyBinding>inflateInternal(inflater, R.layout.fragment_wechat_verify, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWechatVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWechatVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent here, so the layout_ attributes on the layout's root are not resolved
    // against any container.
    return ViewDataBinding.<FragmentWechatVerifyBinding>inflateInternal(inflater, R.layout.fragment_wechat_verify, null, false, component);
  }

  public static FragmentWechatVerifyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWechatVerifyBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view that is already inflated instead of inflating one; the cast expects the view to
    // come from fragment_wechat_verify.
    return (FragmentWechatVerifyBinding)bind(component, view, R.layout.fragment_wechat_verify);
  }
}
