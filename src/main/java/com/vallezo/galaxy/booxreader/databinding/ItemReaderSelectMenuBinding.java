/*
 * Wraps the item_reader_select_menu layout, exposing its root ConstraintLayout, a TintImageView
 * and a TintTextView as final fields. Every inflate path ends in bind, which resolves the two
 * child ids and throws when either is missing, so a returned instance has all three fields set.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;

public final class ItemReaderSelectMenuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TintImageView ivSelected;

  @NonNull
  public final TintTextView tvName;

  public ItemReaderSelectMenuBinding(@NonNull ConstraintLayout root,
      @NonNull TintImageView ivSelected, @NonNull TintTextView tvName) {
    this.root = root;
    this.ivSelected = ivSelected;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemReaderSelectMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReaderSelectMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the parent only shapes layout parameters,
    // and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_reader_select_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReaderSelectMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // ivSelected is checked before tvName, so when both are absent the exception names
      // ivSelected only.
      id = R.id.ivSelected;
      TintImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.tvName;
      TintTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // rootView is used as the root directly and must be a ConstraintLayout or the cast throws
      // ClassCastException.
      return new ItemReaderSelectMenuBinding((ConstraintLayout) rootView, ivSelected, tvName);
    }
    // Reached only through a break, so id is always the id whose lookup just returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
