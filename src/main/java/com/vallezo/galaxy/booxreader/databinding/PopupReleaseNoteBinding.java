/*
 * Declares the binding type for the popup_release_note dialog. Its fields are a nested binding for
 * the carousel layout, a confirm TextView, a NotificationRichTextView for content, a
 * TintLinearLayout dialog root and a TintTextView title. The static bind and inflate overloads
 * without a component fill in DataBindingUtil's default component and forward to the deprecated
 * overloads. Those overloads ask ViewDataBinding to bind or inflate R.layout.popup_release_note
 * and cast the result to this type. Every field is final and assigned once in the constructor.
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

public abstract class PopupReleaseNoteBinding extends ViewDataBinding {
  @NonNull
  public final LayoutReleaseNoteCarouselBinding carouselBinding;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final NotificationRichTextView contentText;

  /**
   * Holds the dialog's inner container, which is distinct from the view returned as the binding
   * root.
   */
  @NonNull
  public final TintLinearLayout dialogRoot;

  @NonNull
  public final TintTextView titleText;

  /**
   * _localFieldCount is the number of observable fields tracked. The implementation in this
   * package passes 0.
   */
  public PopupReleaseNoteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutReleaseNoteCarouselBinding carouselBinding, TextView confirmButton,
      NotificationRichTextView contentText, TintLinearLayout dialogRoot, TintTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.carouselBinding = carouselBinding;
    this.confirmButton = confirmButton;
    this.contentText = contentText;
    this.dialogRoot = dialogRoot;
    this.titleText = titleText;
  }

  public static PopupReleaseNoteBinding bind(@NonNull View view) {
    // The view passed in must come from popup_release_note, because the overload below binds
    // against that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopupReleaseNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopupReleaseNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root, when given, supplies layout params. attachToRoot controls whether the new view is
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupReleaseNoteBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the binding registered for R.layout.popup_release_note being a
    // PopupReleaseNoteBinding.
    return (PopupReleaseNoteBinding)bind(component, view, R.layout.popup_release_note);
  }

  @Deprecated
  @NonNull
  public static PopupReleaseNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding attached to the new root.
    return (PopupReleaseNoteBinding)inflateInternal(inflater, R.layout.popup_release_note, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PopupReleaseNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and no attachment, just like the one-argument inflate.
    return (PopupReleaseNoteBinding)inflateInternal(inflater, R.layout.popup_release_note, null, false, component);
  }
}
