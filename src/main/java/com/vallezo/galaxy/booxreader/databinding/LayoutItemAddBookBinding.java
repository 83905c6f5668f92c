/*
 * Wraps the add-book item layout. Inflate creates it and hands it to bind, which finds the one
 * required image view under a frame-layout root and returns both, or throws naming the missing id.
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
import com.vallezo.galaxy.booxreader.R;

public final class LayoutItemAddBookBinding implements ViewBinding {
  @NonNull
  public final TintFrameLayout rootView;

  @NonNull
  public final TintImageView ivAddBooks;

  public LayoutItemAddBookBinding(@NonNull TintFrameLayout rootView,
      @NonNull TintImageView ivAddBooks) {
    this.rootView = rootView;
    this.ivAddBooks = ivAddBooks;
  }

  @Override
  @NonNull
  public TintFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemAddBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemAddBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout parameters, then adds the
    // view by hand; with attachToParent true the parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.layout_item_add_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemAddBookBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one ends in the exception below.
    int id;
    missingId: {
      id = R.id.iv_add_books;
      TintImageView ivAddBooks = ViewBindings.findChildViewById(rootView, id);
      if (ivAddBooks == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a TintFrameLayout; any other root throws a
      // ClassCastException.
      return new LayoutItemAddBookBinding((TintFrameLayout) rootView, ivAddBooks);
    }
    // id still holds the lookup that failed, so the message carries exactly that view's resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
