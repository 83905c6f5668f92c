/*
 * Exposes the children of the popup_upgrade_text layout as final typed fields, one per view with
 * an id, including dialogTop, which is kept as a plain View. The inflate overloads all reach
 * inflateInternal with that layout, those without a component using DataBindingUtil's default, and
 * bind wraps a view already inflated from it. The constructor only stores what the subclass passes
 * in.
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

import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.common.view.NotificationRichTextView;

public abstract class PopupUpgradeTextBinding extends ViewDataBinding {
  @NonNull
  public final TintTextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final NotificationRichTextView contentText;

  @NonNull
  public final TintLinearLayout dialogRoot;

  @NonNull
  public final View dialogTop;

  @NonNull
  public final TintTextView titleText;

  public PopupUpgradeTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintTextView cancelButton, TextView confirmButton, NotificationRichTextView contentText,
      TintLinearLayout dialogRoot, View dialogTop, TintTextView titleText) {
    // Stores the component and root and sizes the observed-field table before the view fields are
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.contentText = contentText;
    this.dialogRoot = dialogRoot;
    this.dialogTop = dialogTop;
    this.titleText = titleText;
  }

  @NonNull
  public static PopupUpgradeTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component so both public paths share the same
    // inflate route.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopupUpgradeTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result is detached and any attachment is left to the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupUpgradeTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopupUpgradeTextBinding>inflateInternal(inflater, R.layout.popup_upgrade_text, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PopupUpgradeTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PopupUpgradeTextBinding>inflateInternal(inflater, R.layout.popup_upgrade_text, null, false, component);
  }

  public static PopupUpgradeTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupUpgradeTextBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id passed along lets the library pick the binding class for this layout before
    // the cast.
    return (PopupUpgradeTextBinding)bind(component, view, R.layout.popup_upgrade_text);
  }
}
