/*
 * Gives typed references to the five id-bearing views of the popup_guide_text layout: root
 * container, title, close button, a NotificationRichTextView for body text, and a confirm button,
 * with no image. The inflate overloads build a tree from the layout and the bind overloads wrap an
 * existing one. The short forms add the default component and forward, and the final calls hand
 * R.layout.popup_guide_text to ViewDataBinding, which creates the subclass that fills these
 * fields.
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

import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.common.view.NotificationRichTextView;

public abstract class PopupGuideTextBinding extends ViewDataBinding {

  @NonNull
  public final TintImageView closeButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final NotificationRichTextView contentText;

  @NonNull
  public final TintLinearLayout dialogRoot;

  @NonNull
  public final TintTextView titleText;

  /**
   * The parameter order (close, confirm, content, root, title) must match the casts in the
   * subclass constructor.
   */
  public PopupGuideTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintImageView closeButton, TextView confirmButton, NotificationRichTextView contentText,
      TintLinearLayout dialogRoot, TintTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.contentText = contentText;
    this.dialogRoot = dialogRoot;
    this.titleText = titleText;
  }

  @NonNull
  public static PopupGuideTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, leaving the caller to add getRoot() somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopupGuideTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupGuideTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the tree is added to root; when false, root only lends its layout
    // parameters.
    return ViewDataBinding.<PopupGuideTextBinding>inflateInternal(inflater, R.layout.popup_guide_text, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PopupGuideTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root's own layout parameters are applied without any container's
    // help.
    return ViewDataBinding.<PopupGuideTextBinding>inflateInternal(inflater, R.layout.popup_guide_text, null, false, component);
  }

  public static PopupGuideTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupGuideTextBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id chooses the binding class the library builds for the view.
    return (PopupGuideTextBinding)bind(component, view, R.layout.popup_guide_text);
  }
}
