/*
 * Wraps the item_read_text_selection_sub layout: a TintRelativeLayout root and two plain
 * ImageViews. inflate creates the root detached and adds it to parent only when asked, then
 * delegates to bind. bind finds each child by id and either returns a complete binding or throws,
 * naming the first missing view.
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

import com.vallezo.android.sdk.theme.widgets.TintRelativeLayout;
import com.vallezo.galaxy.booxreader.R;

public final class ItemReadTextSelectionSubBinding implements ViewBinding {
  @NonNull
  public final TintRelativeLayout rootView;

  @NonNull
  public final ImageView ivMenuIcon;

  @NonNull
  public final ImageView ivSelect;

  public ItemReadTextSelectionSubBinding(@NonNull TintRelativeLayout rootView,
      @NonNull ImageView ivMenuIcon, @NonNull ImageView ivSelect) {
    this.rootView = rootView;
    this.ivMenuIcon = ivMenuIcon;
    this.ivSelect = ivSelect;
  }

  @Override
  @NonNull
  public TintRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReadTextSelectionSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReadTextSelectionSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the root pick up the parent's layout params while
    // keeping the return value as the root. The manual addView below then attaches it, and a null
    // parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.item_read_text_selection_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReadTextSelectionSubBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it by name.
    int id;
    // Each failed lookup breaks out with id set to the view that was not found, so the error code
    // below needs no per-view branches.
    missingId: {
      id = R.id.ivMenuIcon;
      ImageView ivMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuIcon == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      // The cast assumes the layout root is a TintRelativeLayout and throws ClassCastException
      // otherwise.
      return new ItemReadTextSelectionSubBinding((TintRelativeLayout) rootView, ivMenuIcon,
          ivSelect);
    }
    // The message carries the resource name, not the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
