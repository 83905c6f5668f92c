/*
 * Gives typed references to the five id-bearing views of the popup_guide_image layout: root
 * container, title, close button, image and confirm button. The short inflate and bind overloads
 * add the default binding component and forward to the overloads that take one, and those pass
 * R.layout.popup_guide_image to ViewDataBinding, which creates the subclass that fills these
 * fields.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;

public abstract class PopupGuideImageBinding extends ViewDataBinding {

  @NonNull
  public final TintImageView closeButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TintLinearLayout dialogRoot;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TintTextView titleText;

  /**
   * Receives views the subclass has already found by id; the fields are final, so each reference
   * stays fixed for the life of the binding.
   */
  public PopupGuideImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintImageView closeButton, TextView confirmButton, TintLinearLayout dialogRoot,
      ImageView image, TintTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.dialogRoot = dialogRoot;
    this.image = image;
    this.titleText = titleText;
  }

  @NonNull
  public static PopupGuideImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays unattached until the caller adds getRoot() to a
    // window or container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopupGuideImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupGuideImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the new tree is added to root; when false, root only supplies
    // layout parameters, and null means neither.
    return ViewDataBinding.<PopupGuideImageBinding>inflateInternal(inflater, R.layout.popup_guide_image, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PopupGuideImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PopupGuideImageBinding>inflateInternal(inflater, R.layout.popup_guide_image, null, false, component);
  }

  public static PopupGuideImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupGuideImageBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to build around the given view.
    return (PopupGuideImageBinding)bind(component, view, R.layout.popup_guide_image);
  }
}
