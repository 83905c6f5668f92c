/*
 * Holds typed references to the views of the easy_window_tts layout, so callers reach the book
 * cover, the three image views and the inner container without looking them up again. Either
 * inflate overload creates the layout and hands its root to bind. bind looks up each required
 * child by id and builds the instance only if every one is found; otherwise it throws, naming the
 * first missing id. getRoot returns the outer TintConstraintLayout, which is the view passed to
 * bind.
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
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.ui.view.BookCoverWithThicknessView;

public final class EasyWindowTtsBinding implements ViewBinding {
  @NonNull
  public final TintConstraintLayout rootView;

  @NonNull
  public final BookCoverWithThicknessView ivBookCover;

  @NonNull
  public final TintImageView ivClose;

  @NonNull
  public final TintImageView ivPlay;

  @NonNull
  public final TintImageView ivShadow;

  @NonNull
  public final TintConstraintLayout layoutContainer;

  public EasyWindowTtsBinding(@NonNull TintConstraintLayout rootView,
      @NonNull BookCoverWithThicknessView ivBookCover, @NonNull TintImageView ivClose,
      @NonNull TintImageView ivPlay, @NonNull TintImageView ivShadow,
      @NonNull TintConstraintLayout layoutContainer) {
    this.rootView = rootView;
    this.ivBookCover = ivBookCover;
    this.ivClose = ivClose;
    this.ivPlay = ivPlay;
    this.ivShadow = ivShadow;
    this.layoutContainer = layoutContainer;
  }

  @Override
  @NonNull
  public TintConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EasyWindowTtsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout params, and the
    // result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EasyWindowTtsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply to the root. Attaching is done
    // separately below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.easy_window_tts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EasyWindowTtsBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the id of the missing
    // view. The lookups run in this order, so if several views are missing, the first one here is
    // reported.
    missingId: {
      id = R.id.iv_book_cover;
      BookCoverWithThicknessView ivBookCover = ViewBindings.findChildViewById(rootView, id);
      if (ivBookCover == null) {
        break missingId;
      }

      id = R.id.iv_close;
      TintImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_play;
      TintImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivShadow;
      TintImageView ivShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivShadow == null) {
        break missingId;
      }

      id = R.id.layout_container;
      TintConstraintLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      // The root view itself is cast, so bind throws a ClassCastException when the passed view is
      // not a TintConstraintLayout.
      return new EasyWindowTtsBinding((TintConstraintLayout) rootView, ivBookCover, ivClose, ivPlay,
          ivShadow, layoutContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
