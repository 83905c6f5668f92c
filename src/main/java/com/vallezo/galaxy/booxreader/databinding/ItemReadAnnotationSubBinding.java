/*
 * Holds typed references to the views of the item_read_annotation_sub layout: a TintRelativeLayout
 * root, an AnnotationView and a TintView. inflate builds the layout detached, adds it to the
 * parent only on request, then passes the root to bind. bind looks up each child by id and throws
 * with the resource name of the first one that is absent.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallezo.android.sdk.theme.widgets.TintRelativeLayout;
import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.ui.view.AnnotationView;

public final class ItemReadAnnotationSubBinding implements ViewBinding {
  @NonNull
  public final TintRelativeLayout rootView;

  @NonNull
  public final AnnotationView ivMenuIcon;

  @NonNull
  public final TintView vTopSelect;

  public ItemReadAnnotationSubBinding(@NonNull TintRelativeLayout rootView,
      @NonNull AnnotationView ivMenuIcon, @NonNull TintView vTopSelect) {
    this.rootView = rootView;
    this.ivMenuIcon = ivMenuIcon;
    this.vTopSelect = vTopSelect;
  }

  @Override
  @NonNull
  public TintRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReadAnnotationSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReadAnnotationSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView returns the layout's own root rather
    // than the parent, while parent still provides the layout params. attachToParent true with a
    // null parent throws from addView.
    View root = inflater.inflate(R.layout.item_read_annotation_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReadAnnotationSubBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it by name.
    int id;
    // The labelled block is left at the first lookup that returns null, with id still holding that
    // view's id; only a complete match reaches the return.
    missingId: {
      id = R.id.ivMenuIcon;
      AnnotationView ivMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuIcon == null) {
        break missingId;
      }

      id = R.id.vTopSelect;
      TintView vTopSelect = ViewBindings.findChildViewById(rootView, id);
      if (vTopSelect == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a TintRelativeLayout.
      return new ItemReadAnnotationSubBinding((TintRelativeLayout) rootView, ivMenuIcon,
          vTopSelect);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
