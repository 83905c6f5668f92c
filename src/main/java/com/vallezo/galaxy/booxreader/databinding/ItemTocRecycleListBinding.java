/*
 * Binds the item_toc_recycle_list layout, a FrameLayout root holding a RecyclerView and an
 * empty-state container with an image and a text view. inflate inflates the layout and passes the
 * root to bind. bind finds each child by id in a fixed order and throws a NullPointerException
 * naming the first id that is missing. Callers reach every child through the final fields, and
 * getRoot gives the FrameLayout.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallezo.android.sdk.theme.widgets.DynamicImageView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;

public final class ItemTocRecycleListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final DynamicImageView ivEmptyLayout;

  @NonNull
  public final LinearLayout layoutEmptyContainer;

  @NonNull
  public final RecyclerView rvToc;

  @NonNull
  public final TintTextView tvEmptyLayout;

  public ItemTocRecycleListBinding(@NonNull FrameLayout rootView,
      @NonNull DynamicImageView ivEmptyLayout, @NonNull LinearLayout layoutEmptyContainer,
      @NonNull RecyclerView rvToc, @NonNull TintTextView tvEmptyLayout) {
    this.rootView = rootView;
    this.ivEmptyLayout = ivEmptyLayout;
    this.layoutEmptyContainer = layoutEmptyContainer;
    this.rvToc = rvToc;
    this.tvEmptyLayout = tvEmptyLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTocRecycleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTocRecycleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so parent only supplies layout params, then added if
    // asked. A true attachToParent therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.item_toc_recycle_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTocRecycleListBinding bind(@NonNull View rootView) {
    // Holds the id of the last looked-up view so a missing one can be reported.
    int id;
    // id is updated before each lookup, so a break leaves the missing view's id behind. For
    // example, if rvToc is absent, id equals R.id.rvToc and tvEmptyLayout is never looked up.
    missingId: {
      // The lookup uses the id as written in the layout, iv_empty_layout, while the field is named
      // ivEmptyLayout.
      id = R.id.iv_empty_layout;
      DynamicImageView ivEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyLayout == null) {
        break missingId;
      }

      id = R.id.layout_empty_container;
      LinearLayout layoutEmptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyContainer == null) {
        break missingId;
      }

      id = R.id.rvToc;
      RecyclerView rvToc = ViewBindings.findChildViewById(rootView, id);
      if (rvToc == null) {
        break missingId;
      }

      id = R.id.tvEmptyLayout;
      TintTextView tvEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyLayout == null) {
        break missingId;
      }

      // Casting the root means a root that is not a FrameLayout fails with ClassCastException even
      // after every child was found.
      return new ItemTocRecycleListBinding((FrameLayout) rootView, ivEmptyLayout,
          layoutEmptyContainer, rvToc, tvEmptyLayout);
    }
    // The message carries the full resource name of the id left in id, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
