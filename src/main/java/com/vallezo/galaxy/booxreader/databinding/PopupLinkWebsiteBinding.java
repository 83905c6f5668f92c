/*
 * Gives typed references to the two id-bearing views of the popup_link_website layout, an image
 * and a close button, both plain ImageViews. The inflate overloads build a tree from the layout
 * and the bind overloads wrap an existing one. The short forms add the default component and
 * forward to the forms that pass R.layout.popup_link_website to ViewDataBinding, which creates the
 * subclass that fills the fields.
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

public abstract class PopupLinkWebsiteBinding extends ViewDataBinding {

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView image;

  /**
   * The close button precedes the image, and a subclass must pass its views in that order.
   */
  public PopupLinkWebsiteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeButton, ImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.image = image;
  }

  @NonNull
  public static PopupLinkWebsiteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must add getRoot() to a window or container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopupLinkWebsiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupLinkWebsiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree joins root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<PopupLinkWebsiteBinding>inflateInternal(inflater, R.layout.popup_link_website, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PopupLinkWebsiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PopupLinkWebsiteBinding>inflateInternal(inflater, R.layout.popup_link_website, null, false, component);
  }

  public static PopupLinkWebsiteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupLinkWebsiteBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class that the library creates for the view.
    return (PopupLinkWebsiteBinding)bind(component, view, R.layout.popup_link_website);
  }
}
