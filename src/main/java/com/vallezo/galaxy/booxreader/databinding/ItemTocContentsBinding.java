/*
 * Binds the item_toc_contents layout: a ConstraintLayout root holding a divider, an indicator
 * image and two text views for page index and title. inflate inflates the layout and passes the
 * root to bind. bind looks the children up by id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. The root is also exposed as
 * contentLayout, so rootView and contentLayout refer to the same object.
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

public final class ItemTocContentsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This is the same view as rootView, because bind assigns both from one cast of the root.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TintView dividerView;

  @NonNull
  public final TintImageView ivIndicator;

  @NonNull
  public final TintTextView pageIndex;

  @NonNull
  public final TintTextView title;

  public ItemTocContentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull TintView dividerView,
      @NonNull TintImageView ivIndicator, @NonNull TintTextView pageIndex,
      @NonNull TintTextView title) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.dividerView = dividerView;
    this.ivIndicator = ivIndicator;
    this.pageIndex = pageIndex;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTocContentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTocContentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so parent only supplies layout params, and the view is
    // added afterwards if asked. A true attachToParent needs a non-null parent because addView is
    // then called on it.
    View root = inflater.inflate(R.layout.item_toc_contents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTocContentsBinding bind(@NonNull View rootView) {
    // Holds the id of the last looked-up view so a missing one can be reported.
    int id;
    missingId: {
      // The root is cast rather than looked up, so it is never reported missing. A root that is
      // not a ConstraintLayout throws ClassCastException here, before any child lookup.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.dividerView;
      TintView dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.ivIndicator;
      TintImageView ivIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicator == null) {
        break missingId;
      }

      // The layout id is page_index while the field is pageIndex, so a failure at this step is
      // reported with the name page_index.
      id = R.id.page_index;
      TintTextView pageIndex = ViewBindings.findChildViewById(rootView, id);
      if (pageIndex == null) {
        break missingId;
      }

      id = R.id.title;
      TintTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemTocContentsBinding((ConstraintLayout) rootView, contentLayout, dividerView,
          ivIndicator, pageIndex, title);
    }
    // getResourceName turns the saved int id into its full package:type/entry name for the
    // message. For example, if only the title view is missing, the message names the title id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
