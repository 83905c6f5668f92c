/*
 * Gives typed references to the two id-bearing views of the popup_link_redbook layout, an image
 * and a close button, both plain ImageViews. The inflate overloads build the tree and the bind
 * overloads wrap an existing one. The short forms add the default component and forward to the
 * forms that pass R.layout.popup_link_redbook to ViewDataBinding, which creates the subclass that
 * fills the fields.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.galaxy.booxreader.R;

public abstract class PopupLinkRedbookBinding extends ViewDataBinding {

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView image;

  /**
   * The close button comes before the image here, and the subclass passes its slots in that order.
   */
  public PopupLinkRedbookBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeButton, ImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.image = image;
  }

  @NonNull
  public static PopupLinkRedbookBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the caller must add getRoot() to a window or container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopupLinkRedbookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupLinkRedbookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the tree to root; false uses root only for layout parameters.
    return ViewDataBinding.<PopupLinkRedbookBinding>inflateInternal(inflater, R.layout.popup_link_redbook, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PopupLinkRedbookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PopupLinkRedbookBinding>inflateInternal(inflater, R.layout.popup_link_redbook, null, false, component);
  }

  public static PopupLinkRedbookBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupLinkRedbookBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id decides which binding class the library builds for the view.
    return (PopupLinkRedbookBinding)bind(component, view, R.layout.popup_link_redbook);
  }
}
