/*
 * Binds the sidebar notification layout. inflate builds the view tree, then bind looks up the
 * close button and image under the root and packages them with the root, which also fills the
 * container field. A missing required child makes bind throw rather than return a partial binding.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallezo.android.sdk.theme.widgets.TintFrameLayout;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.common.view.RatioImageView;

public final class LayoutSidebarNotificationBinding implements ViewBinding {
  @NonNull
  public final TintFrameLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TintFrameLayout container;

  @NonNull
  public final RatioImageView image;

  public LayoutSidebarNotificationBinding(@NonNull TintFrameLayout rootView,
      @NonNull ImageView closeButton, @NonNull TintFrameLayout container,
      @NonNull RatioImageView image) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.container = container;
    this.image = image;
  }

  @Override
  @NonNull
  public TintFrameLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static LayoutSidebarNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSidebarNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root itself rather than
    // the parent, which only supplies layout params. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.layout_sidebar_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSidebarNotificationBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block and report its id.
    int id;
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The root view is the container, so rootView and container refer to the same object; the
      // cast fails if the layout root is not a TintFrameLayout.
      TintFrameLayout container = (TintFrameLayout) rootView;

      id = R.id.image;
      RatioImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new LayoutSidebarNotificationBinding((TintFrameLayout) rootView, closeButton,
          container, image);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // exact view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
