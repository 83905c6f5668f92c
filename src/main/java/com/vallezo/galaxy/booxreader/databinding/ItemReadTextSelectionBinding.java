/*
 * Gives typed access to the item_read_text_selection layout: a TintLinearLayout root holding a
 * TintImageView and a LimitedMaxSizeAndLinesTextView. The inflate overloads build the root without
 * attaching it, optionally add it to the parent, and always finish in bind. bind resolves both
 * children by id and fails fast with a NullPointerException naming the first one it cannot find.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallezo.android.sdk.theme.widgets.LimitedMaxSizeAndLinesTextView;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.galaxy.booxreader.R;

public final class ItemReadTextSelectionBinding implements ViewBinding {
  @NonNull
  public final TintLinearLayout rootView;

  @NonNull
  public final TintImageView ivMenuIcon;

  @NonNull
  public final LimitedMaxSizeAndLinesTextView tvMenuName;

  public ItemReadTextSelectionBinding(@NonNull TintLinearLayout rootView,
      @NonNull TintImageView ivMenuIcon, @NonNull LimitedMaxSizeAndLinesTextView tvMenuName) {
    this.rootView = rootView;
    this.ivMenuIcon = ivMenuIcon;
    this.tvMenuName = tvMenuName;
  }

  @Override
  @NonNull
  public TintLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReadTextSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReadTextSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attaching, so inflate returns the row root itself;
    // addView then attaches it. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.item_read_text_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReadTextSelectionBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it by name.
    int id;
    // id is updated before each lookup, so when a break leaves the block it names the view that
    // was missing. Children are checked in declaration order.
    missingId: {
      id = R.id.ivMenuIcon;
      TintImageView ivMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuIcon == null) {
        break missingId;
      }

      id = R.id.tvMenuName;
      LimitedMaxSizeAndLinesTextView tvMenuName = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuName == null) {
        break missingId;
      }

      // The root is cast unchecked; a layout whose root is not a TintLinearLayout fails here with
      // ClassCastException.
      return new ItemReadTextSelectionBinding((TintLinearLayout) rootView, ivMenuIcon, tvMenuName);
    }
    // Turns the failed id into its resource name so the exception message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
