/*
 * Declares the binding type for the popup_upgrade_image dialog. It exposes a cancel TintTextView,
 * a confirm TextView, a TintLinearLayout dialog root, an ImageView and a title TintTextView. The
 * short bind and inflate overloads supply DataBindingUtil's default component and delegate to the
 * deprecated overloads with an explicit component. Those overloads bind or inflate
 * R.layout.popup_upgrade_image through ViewDataBinding and cast the result to this type. All five
 * view fields are final and set once by the constructor, so a subclass must provide every view
 * when it is built.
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

import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;

public abstract class PopupUpgradeImageBinding extends ViewDataBinding {
  @NonNull
  public final TintTextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  /**
   * Holds the inner dialog container, which is separate from the binding's root view.
   */
  @NonNull
  public final TintLinearLayout dialogRoot;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TintTextView titleText;

  /**
   * _localFieldCount is the number of observable fields the binding tracks. The view arguments
   * must follow this parameter order.
   */
  public PopupUpgradeImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintTextView cancelButton, TextView confirmButton, TintLinearLayout dialogRoot,
      ImageView image, TintTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.dialogRoot = dialogRoot;
    this.image = image;
    this.titleText = titleText;
  }

  public static PopupUpgradeImageBinding bind(@NonNull View view) {
    // The view must be the root of a popup_upgrade_image layout, because the delegate binds by
    // that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopupUpgradeImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached view that has no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopupUpgradeImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params when non-null, and attachToRoot controls whether the view is
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupUpgradeImageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only if the binding found for R.layout.popup_upgrade_image is a
    // PopupUpgradeImageBinding.
    return (PopupUpgradeImageBinding)bind(component, view, R.layout.popup_upgrade_image);
  }

  @Deprecated
  @NonNull
  public static PopupUpgradeImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding created for its root.
    return (PopupUpgradeImageBinding)inflateInternal(inflater, R.layout.popup_upgrade_image, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PopupUpgradeImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and no attachment, matching the one-argument inflate.
    return (PopupUpgradeImageBinding)inflateInternal(inflater, R.layout.popup_upgrade_image, null, false, component);
  }
}
