/*
 * Holds the view binding for popup_confirm, whose TintConstraintLayout root contains an arrow
 * image, a ShadowLayout and a content text view. The inflate overloads inflate detached, attach to
 * the parent only on request, and then call bind. bind looks up the three children in a fixed
 * order and builds the binding only when all three are found.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.ui.view.ShadowLayout;

public final class PopupConfirmBinding implements ViewBinding {
  @NonNull
  public final TintConstraintLayout rootView;

  @NonNull
  public final TintImageView bottomArrowView;

  @NonNull
  public final ShadowLayout shadowLayout;

  @NonNull
  public final TintTextView tvContent;

  public PopupConfirmBinding(@NonNull TintConstraintLayout rootView,
      @NonNull TintImageView bottomArrowView, @NonNull ShadowLayout shadowLayout,
      @NonNull TintTextView tvContent) {
    this.rootView = rootView;
    this.bottomArrowView = bottomArrowView;
    this.shadowLayout = shadowLayout;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public TintConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the inflated root rather than the parent; the
    // parent still provides layout params.
    View root = inflater.inflate(R.layout.popup_confirm, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupConfirmBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The three lookups run in order, and each one updates id before searching. If shadowLayout
      // is absent, the break occurs with id equal to R.id.shadowLayout, the message names it, and
      // tvContent is never looked up.
      id = R.id.bottomArrowView;
      TintImageView bottomArrowView = ViewBindings.findChildViewById(rootView, id);
      if (bottomArrowView == null) {
        break missingId;
      }

      id = R.id.shadowLayout;
      ShadowLayout shadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayout == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TintTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Reached only when all three children were found; the root must be a TintConstraintLayout,
      // or the cast throws ClassCastException.
      return new PopupConfirmBinding((TintConstraintLayout) rootView, bottomArrowView, shadowLayout,
          tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is reported, even if later ones are also absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
