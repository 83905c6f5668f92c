/*
 * Declares typed references to the six views of fragment_image_crop and the static ways to obtain
 * a binding for it. The inflate overloads without a component fill in DataBindingUtil's default,
 * then pass through to ViewDataBinding.inflateInternal with this layout. bind attaches to an
 * existing view the same way. A subclass supplies every view through the constructor, and no
 * bindable variable is declared.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.canhub.cropper.CropImageView;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.galaxy.booxreader.R;

public abstract class FragmentImageCropBinding extends ViewDataBinding {
  @NonNull
  public final TintImageView backButton;

  /**
   * This is the image cropping widget from the cropper library, taken from the layout as-is.
   */
  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final TextView finishButton;

  /**
   * Fed from slot 0 by the subclass, so this is the layout's root view itself.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final FrameLayout titleBar;

  @NonNull
  public final TextView titleText;

  /**
   * Fields are assigned in parameter order, so callers must pass the views in exactly this order.
   */
  public FragmentImageCropBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintImageView backButton, CropImageView cropImageView, TextView finishButton,
      LinearLayout rootLayout, FrameLayout titleBar, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.cropImageView = cropImageView;
    this.finishButton = finishButton;
    this.rootLayout = rootLayout;
    this.titleBar = titleBar;
    this.titleText = titleText;
  }

  @NonNull
  public static FragmentImageCropBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the current default component from DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentImageCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the view without attaching it anywhere.
    return ViewDataBinding.<FragmentImageCropBinding>inflateInternal(inflater, R.layout.fragment_image_crop, null, false, component);
  }

  @NonNull
  public static FragmentImageCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The same path as the four-argument form, with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentImageCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, the new view is also added to root.
    return ViewDataBinding.<FragmentImageCropBinding>inflateInternal(inflater, R.layout.fragment_image_crop, root, attachToRoot, component);
  }

  public static FragmentImageCropBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentImageCropBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for this layout id; the cast holds only for views inflated from
    // fragment_image_crop.
    return (FragmentImageCropBinding)bind(component, view, R.layout.fragment_image_crop);
  }
}
