/*
 * Gives typed references to the six id-bearing views of the popup_guide_mix layout: root
 * container, title, close button, image, a NotificationRichTextView for body text, and a confirm
 * button. The inflate overloads build a new tree and the bind overloads wrap one that already
 * exists. The short forms add the default component and forward, and the final calls pass
 * R.layout.popup_guide_mix to ViewDataBinding, which creates the subclass that fills these fields.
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
import com.vallezo.galaxy.booxreader.common.view.NotificationRichTextView;

public abstract class PopupGuideMixBinding extends ViewDataBinding {

  @NonNull
  public final TintImageView closeButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final NotificationRichTextView contentText;

  @NonNull
  public final TintLinearLayout dialogRoot;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TintTextView titleText;

  /**
   * The order of parameters must match the subclass's casts: close, confirm, content, root, image,
   * title.
   */
  public PopupGuideMixBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintImageView closeButton, TextView confirmButton, NotificationRichTextView contentText,
      TintLinearLayout dialogRoot, ImageView image, TintTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.contentText = contentText;
    this.dialogRoot = dialogRoot;
    this.image = image;
    this.titleText = titleText;
  }

  @NonNull
  public static PopupGuideMixBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the caller must place getRoot() in a window or container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopupGuideMixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupGuideMixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true the inflated tree is added to root; if false, root only supplies
    // layout parameters.
    return ViewDataBinding.<PopupGuideMixBinding>inflateInternal(inflater, R.layout.popup_guide_mix, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PopupGuideMixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PopupGuideMixBinding>inflateInternal(inflater, R.layout.popup_guide_mix, null, false, component);
  }

  public static PopupGuideMixBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupGuideMixBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library pick the binding class for the view before the cast.
    return (PopupGuideMixBinding)bind(component, view, R.layout.popup_guide_mix);
  }
}
