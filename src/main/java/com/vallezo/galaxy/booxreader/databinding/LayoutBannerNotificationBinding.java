/*
 * Binds the layout_banner_notification layout, whose TintLinearLayout root is itself the banner
 * and holds a close button image and a content text view. inflate inflates the layout and passes
 * its root to bind. bind casts the root and looks up the two children by id, throwing a
 * NullPointerException that names the first one missing. rootView and bannerLayout end up as the
 * same object.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;

public final class LayoutBannerNotificationBinding implements ViewBinding {
  @NonNull
  public final TintLinearLayout rootView;

  /**
   * This is the same object as rootView, because bind sets both from one cast of the root.
   */
  @NonNull
  public final TintLinearLayout bannerLayout;

  @NonNull
  public final TintImageView closeButton;

  @NonNull
  public final TintTextView contentText;

  public LayoutBannerNotificationBinding(@NonNull TintLinearLayout rootView,
      @NonNull TintLinearLayout bannerLayout, @NonNull TintImageView closeButton,
      @NonNull TintTextView contentText) {
    this.rootView = rootView;
    this.bannerLayout = bannerLayout;
    this.closeButton = closeButton;
    this.contentText = contentText;
  }

  @Override
  @NonNull
  public TintLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBannerNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBannerNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so parent only gives layout params. A true attachToParent
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_banner_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBannerNotificationBinding bind(@NonNull View rootView) {
    // Holds the id of the last looked-up view so a missing one can be reported.
    int id;
    missingId: {
      // The banner is the root itself, so only closeButton and contentText can be reported
      // missing. A root that is not a TintLinearLayout throws ClassCastException here.
      TintLinearLayout bannerLayout = (TintLinearLayout) rootView;

      id = R.id.closeButton;
      TintImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.contentText;
      TintTextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      return new LayoutBannerNotificationBinding((TintLinearLayout) rootView, bannerLayout,
          closeButton, contentText);
    }
    // id holds the last looked-up id. For example, if closeButton was found but contentText is
    // missing, the message names contentText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
