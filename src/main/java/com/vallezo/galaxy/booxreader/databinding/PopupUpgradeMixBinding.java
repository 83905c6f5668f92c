/*
 * Holds typed references to the children of the popup_upgrade_mix layout so callers reach them
 * without lookups. Every inflate overload ends in inflateInternal with that layout resource, and
 * the bind overloads wrap a view already inflated from it; the overloads without a component fill
 * in the default one from DataBindingUtil. A subclass supplies the views, cast from its mapped
 * bindings array, through the constructor.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.DynamicImageView;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.common.view.NotificationRichTextView;

public abstract class PopupUpgradeMixBinding extends ViewDataBinding {
  @NonNull
  public final TintImageView cancelButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final NotificationRichTextView contentText;

  @NonNull
  public final TintLinearLayout dialogRoot;

  @NonNull
  public final TintView divider;

  @NonNull
  public final DynamicImageView image;

  @NonNull
  public final TintTextView newVersion;

  public PopupUpgradeMixBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintImageView cancelButton, TextView confirmButton, NotificationRichTextView contentText,
      TintLinearLayout dialogRoot, TintView divider, DynamicImageView image,
      TintTextView newVersion) {
    // The local field count sizes the superclass's table of observed fields; the subclass in this
    // package passes zero.
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.contentText = contentText;
    this.dialogRoot = dialogRoot;
    this.divider = divider;
    this.image = image;
    this.newVersion = newVersion;
  }

  @NonNull
  public static PopupUpgradeMixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component so both public inflate paths share one route.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopupUpgradeMixBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the view is inflated unattached and without parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupUpgradeMixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the parent only supplies layout parameters and the binding's root is
    // the new view itself.
    return ViewDataBinding.<PopupUpgradeMixBinding>inflateInternal(inflater, R.layout.popup_upgrade_mix, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PopupUpgradeMixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PopupUpgradeMixBinding>inflateInternal(inflater, R.layout.popup_upgrade_mix, null, false, component);
  }

  public static PopupUpgradeMixBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupUpgradeMixBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library choose the matching binding class; the cast holds only if the
    // view came from this layout.
    return (PopupUpgradeMixBinding)bind(component, view, R.layout.popup_upgrade_mix);
  }
}
