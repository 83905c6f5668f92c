/*
 * Holds direct references to the divider, the check image and the name text of the
 * item_app_reader_select_menu layout, whose root is a ConstraintLayout. inflate inflates the
 * layout and passes the root to bind. bind looks up each child by id in a fixed order and builds
 * the binding only when all three are found. Otherwise it throws with the resource name of the
 * first id it failed to find. No data is bound here, so callers set text and visibility on the
 * fields directly.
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
import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.galaxy.booxreader.R;

public final class ItemAppReaderSelectMenuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TintView divider;

  @NonNull
  public final TintImageView ivSelected;

  @NonNull
  public final TintTextView tvName;

  public ItemAppReaderSelectMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull TintView divider, @NonNull TintImageView ivSelected,
      @NonNull TintTextView tvName) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivSelected = ivSelected;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppReaderSelectMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppReaderSelectMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets the parent supply layout params, while the
    // attach step is left to the next lines. Passing attachToParent as true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_app_reader_select_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppReaderSelectMenuBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any missing view jump to the error below, with id still holding the
    // id that was being looked up.
    missingId: {
      id = R.id.divider;
      TintView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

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

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemAppReaderSelectMenuBinding((ConstraintLayout) rootView, divider, ivSelected,
          tvName);
    }
    // Example: if ivSelected is absent, id holds R.id.ivSelected here, so the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
