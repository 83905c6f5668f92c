/*
 * Wraps the reading screen's bottom menu layout and exposes its themed root, five icon views and a
 * linear container as typed, non-null fields. The inflate overloads inflate the layout and hand it
 * to bind, which can also bind a view that is already inflated. bind finds each child by its ID in
 * a fixed order and builds the binding only when all of them are present. The first missing ID is
 * reported by name in a NullPointerException.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallezo.android.sdk.theme.widgets.TintFrameLayout;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.galaxy.booxreader.R;

/**
 * Its IDs are camelCase, such as ivNightMode, unlike the snake_case IDs of the quote card layouts,
 * so they must match the names in that exact spelling.
 */
public final class LayoutReadBottomMenuBinding implements ViewBinding {
  @NonNull
  public final TintFrameLayout rootView;

  @NonNull
  public final TintImageView ivNightMode;

  @NonNull
  public final TintImageView ivOther;

  @NonNull
  public final TintImageView ivTheme;

  @NonNull
  public final TintImageView ivToc;

  @NonNull
  public final TintImageView ivTts;

  /**
   * Required like the icons; if it is absent, bind throws after checking all five icons.
   */
  @NonNull
  public final TintLinearLayout layoutBottomMenuList;

  public LayoutReadBottomMenuBinding(@NonNull TintFrameLayout rootView,
      @NonNull TintImageView ivNightMode, @NonNull TintImageView ivOther,
      @NonNull TintImageView ivTheme, @NonNull TintImageView ivToc, @NonNull TintImageView ivTts,
      @NonNull TintLinearLayout layoutBottomMenuList) {
    this.rootView = rootView;
    this.ivNightMode = ivNightMode;
    this.ivOther = ivOther;
    this.ivTheme = ivTheme;
    this.ivToc = ivToc;
    this.ivTts = ivTts;
    this.layoutBottomMenuList = layoutBottomMenuList;
  }

  @Override
  @NonNull
  public TintFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReadBottomMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReadBottomMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params and attach stays false; the addView below attaches the
    // root, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_read_bottom_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReadBottomMenuBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its ID before the lookup, so a break leaves id naming the failing view.
    // For example, if ivNightMode and ivOther are found but ivTheme is missing, the error names
    // ivTheme.
    missingId: {
      id = R.id.ivNightMode;
      TintImageView ivNightMode = ViewBindings.findChildViewById(rootView, id);
      if (ivNightMode == null) {
        break missingId;
      }

      id = R.id.ivOther;
      TintImageView ivOther = ViewBindings.findChildViewById(rootView, id);
      if (ivOther == null) {
        break missingId;
      }

      id = R.id.ivTheme;
      TintImageView ivTheme = ViewBindings.findChildViewById(rootView, id);
      if (ivTheme == null) {
        break missingId;
      }

      id = R.id.ivToc;
      TintImageView ivToc = ViewBindings.findChildViewById(rootView, id);
      if (ivToc == null) {
        break missingId;
      }

      id = R.id.ivTts;
      TintImageView ivTts = ViewBindings.findChildViewById(rootView, id);
      if (ivTts == null) {
        break missingId;
      }

      id = R.id.layoutBottomMenuList;
      TintLinearLayout layoutBottomMenuList = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomMenuList == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the root must be a TintFrameLayout or this
      // cast throws ClassCastException.
      return new LayoutReadBottomMenuBinding((TintFrameLayout) rootView, ivNightMode, ivOther,
          ivTheme, ivToc, ivTts, layoutBottomMenuList);
    }
    // Resolves the failing ID to its resource name so the NullPointerException message names the
    // view instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
