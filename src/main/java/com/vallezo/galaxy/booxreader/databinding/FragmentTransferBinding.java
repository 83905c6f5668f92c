/*
 * Holds typed references to the views of the fragment_transfer layout plus a bindable
 * TransferViewModel, and offers static factories that either inflate that layout or attach to an
 * already inflated view. Each factory ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.fragment_transfer, which picks the concrete subclass that
 * fills the view fields through the constructor. The view model is read through getViewModel,
 * while storing it is left to the subclass's setViewModel, so callers set it after obtaining a
 * binding.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.vallezo.android.sdk.theme.widgets.LimitedMaxSizeAndLinesTextView;
import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.bookshelf.viewModel.TransferViewModel;
import com.vallezo.galaxy.booxreader.common.view.TransferRippleAnimView;

/**
 * Abstract so that the subclass supplies setViewModel and the rebinding logic; the public final
 * view fields are fixed once at construction and never reassigned.
 */
public abstract class FragmentTransferBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideLine1;

  @NonNull
  public final TintImageView ivBack;

  @NonNull
  public final TintImageView ivGlobe;

  @NonNull
  public final TintImageView ivTransfer;

  @NonNull
  public final TintImageView ivTransferQrcode;

  @NonNull
  public final TintImageView ivTransferQrcodeClose;

  @NonNull
  public final TintConstraintLayout layoutQrCode;

  @NonNull
  public final TintConstraintLayout layoutTransferUrl;

  @NonNull
  public final RecyclerView recyclerTransferRecord;

  @NonNull
  public final TransferRippleAnimView rippleView;

  @NonNull
  public final TintImageView tvDot1;

  @NonNull
  public final TintImageView tvDot2;

  @NonNull
  public final LimitedMaxSizeAndLinesTextView tvGuide1;

  @NonNull
  public final LimitedMaxSizeAndLinesTextView tvGuide2;

  @NonNull
  public final LimitedMaxSizeAndLinesTextView tvOr;

  @NonNull
  public final LimitedMaxSizeAndLinesTextView tvTransferQrcode;

  @NonNull
  public final LimitedMaxSizeAndLinesTextView tvTransferQrcodeTips;

  @NonNull
  public final LimitedMaxSizeAndLinesTextView tvTransferTips1;

  @NonNull
  public final LimitedMaxSizeAndLinesTextView tvTransferTips2;

  @NonNull
  public final LimitedMaxSizeAndLinesTextView tvTransferUrl;

  @NonNull
  public final LimitedMaxSizeAndLinesTextView tvTransferUrlTips;

  @NonNull
  public final TintView vSystemBarPlace;

  @Bindable
  protected TransferViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks; the
   * views arrive already looked up, so the constructor only stores them and does no inflation
   * itself.
   */
  public FragmentTransferBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideLine1, TintImageView ivBack, TintImageView ivGlobe, TintImageView ivTransfer,
      TintImageView ivTransferQrcode, TintImageView ivTransferQrcodeClose,
      TintConstraintLayout layoutQrCode, TintConstraintLayout layoutTransferUrl,
      RecyclerView recyclerTransferRecord, TransferRippleAnimView rippleView, TintImageView tvDot1,
      TintImageView tvDot2, LimitedMaxSizeAndLinesTextView tvGuide1,
      LimitedMaxSizeAndLinesTextView tvGuide2, LimitedMaxSizeAndLinesTextView tvOr,
      LimitedMaxSizeAndLinesTextView tvTransferQrcode,
      LimitedMaxSizeAndLinesTextView tvTransferQrcodeTips,
      LimitedMaxSizeAndLinesTextView tvTransferTips1,
      LimitedMaxSizeAndLinesTextView tvTransferTips2,
      LimitedMaxSizeAndLinesTextView tvTransferUrl,
      LimitedMaxSizeAndLinesTextView tvTransferUrlTips, TintView vSystemBarPlace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideLine1 = guideLine1;
    this.ivBack = ivBack;
    this.ivGlobe = ivGlobe;
    this.ivTransfer = ivTransfer;
    this.ivTransferQrcode = ivTransferQrcode;
    this.ivTransferQrcodeClose = ivTransferQrcodeClose;
    this.layoutQrCode = layoutQrCode;
    this.layoutTransferUrl = layoutTransferUrl;
    this.recyclerTransferRecord = recyclerTransferRecord;
    this.rippleView = rippleView;
    this.tvDot1 = tvDot1;
    this.tvDot2 = tvDot2;
    this.tvGuide1 = tvGuide1;
    this.tvGuide2 = tvGuide2;
    this.tvOr = tvOr;
    this.tvTransferQrcode = tvTransferQrcode;
    this.tvTransferQrcodeTips = tvTransferQrcodeTips;
    this.tvTransferTips1 = tvTransferTips1;
    this.tvTransferTips2 = tvTransferTips2;
    this.tvTransferUrl = tvTransferUrl;
    this.tvTransferUrlTips = tvTransferUrlTips;
    this.vSystemBarPlace = vSystemBarPlace;
  }

  /**
   * Implemented by the subclass, which decides whether storing the model also schedules a rebind;
   * null is accepted.
   */
  public abstract void setViewModel(@Nullable TransferViewModel viewModel);

  @Nullable
  public TransferViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentTransferBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default DataBindingComponent so callers don't have to pass one; with attachToRoot
    // false the root only supplies layout parameters, the usual LayoutInflater rule.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTransferBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root view gets no container layout parameters
    // until it is added to one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Hands this layout's resource id to inflateInternal; the three-argument overload with a root
   * ends up here.
   */
  @NonNull
  @Deprecated
  public static FragmentTransferBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTransferBinding>inflateInternal(inflater, R.layout.fragment_transfer, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentTransferBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the four-argument form with a null root and attachToRoot false.
    return ViewDataBinding.<FragmentTransferBinding>inflateInternal(inflater, R.layout.fragment_transfer, null, false, component);
  }

  public static FragmentTransferBinding bind(@NonNull View view) {
    // Binds an existing view tree that was inflated from fragment_transfer, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTransferBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind returns a general ViewDataBinding chosen by the
    // layout id.
    return (FragmentTransferBinding)bind(component, view, R.layout.fragment_transfer);
  }
}
