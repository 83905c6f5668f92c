/*
 * Holds direct references for the popup_permission_tip layout: a TintLinearLayout root with a
 * description and a title TintTextView. inflate inflates detached, adds the view to the parent
 * only when asked, and then hands the root to bind. bind looks up tvDesc first and then tvTitle.
 * The first one missing stops the lookup, and bind throws a NullPointerException with that view's
 * resource name.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;

public final class PopupPermissionTipBinding implements ViewBinding {
  @NonNull
  public final TintLinearLayout rootView;

  /**
   * Holds the description text view, found under R.id.tvDesc.
   */
  @NonNull
  public final TintTextView tvDesc;

  /**
   * Holds the title text view, found under R.id.tvTitle.
   */
  @NonNull
  public final TintTextView tvTitle;

  public PopupPermissionTipBinding(@NonNull TintLinearLayout rootView,
      @NonNull TintTextView tvDesc, @NonNull TintTextView tvTitle) {
    this.rootView = rootView;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public TintLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPermissionTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPermissionTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params, but attaching always happens separately below.
    View root = inflater.inflate(R.layout.popup_permission_tip, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPermissionTipBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id to id before searching, so a break carries out exactly the id that
    // failed.
    missingId: {
      id = R.id.tvDesc;
      TintTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // Reached only when tvDesc was found. If both views are missing, the message names tvDesc.
      id = R.id.tvTitle;
      TintTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to TintLinearLayout, so a layout with any other root type throws
      // ClassCastException here.
      return new PopupPermissionTipBinding((TintLinearLayout) rootView, tvDesc, tvTitle);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
