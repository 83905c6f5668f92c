/*
 * Gives typed access to the four views of the popup_avatar_select layout and static factories that
 * inflate the layout or bind a view already inflated from it. All factories end in
 * ViewDataBinding's bind or inflateInternal with R.layout.popup_avatar_select. Overloads without a
 * component use DataBindingUtil.getDefaultComponent(). A concrete subclass looks up the views and
 * hands them to the constructor, which stores them in final fields; the root view is not among
 * these fields.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;

public abstract class PopupAvatarSelectBinding extends ViewDataBinding {
  @NonNull
  public final TintTextView cancelButton;

  @NonNull
  public final View close;

  @NonNull
  public final TintTextView selectFileButton;

  @NonNull
  public final TintTextView takePhotoButton;

  /**
   * The parameters follow alphabetical field order, not layout order, so a subclass must pass each
   * view in the matching position by name. close is typed as a plain View, so a subclass may pass
   * any view type for it.
   */
  public PopupAvatarSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintTextView cancelButton, View close, TintTextView selectFileButton,
      TintTextView takePhotoButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.close = close;
    this.selectFileButton = selectFileButton;
    this.takePhotoButton = takePhotoButton;
  }

  /**
   * Uses the default component so callers need not supply one.
   */
  public static PopupAvatarSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopupAvatarSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards parent and attach choice unchanged to the four-argument inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupAvatarSelectBinding bind(@NonNull View view, @Nullable Object component) {
    return (PopupAvatarSelectBinding)bind(component, view, R.layout.popup_avatar_select);
  }

  @Deprecated
  @NonNull
  public static PopupAvatarSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path reaches inflateInternal with the same layout id, either here or in the
    // single-inflater variant.
    return (PopupAvatarSelectBinding)inflateInternal(inflater, R.layout.popup_avatar_select, root, attachToRoot, component);
  }

  @NonNull
  public static PopupAvatarSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupAvatarSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false returns an unattached view, and the layout params on the layout's
    // root element are ignored.
    return (PopupAvatarSelectBinding)inflateInternal(inflater, R.layout.popup_avatar_select, null, false, component);
  }
}
