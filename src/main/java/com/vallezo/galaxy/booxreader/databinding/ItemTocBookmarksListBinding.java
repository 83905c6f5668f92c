/*
 * Binds the item_toc_bookmarks_list layout to one object whose final fields hold its
 * ConstraintLayout root, a divider TintView and three TintTextViews for chapter name, page and
 * time. inflate inflates the layout and hands the root to bind. bind looks each child up by id in
 * a fixed order and builds the instance only when all four are found. Otherwise it throws a
 * NullPointerException naming the first missing id, so a binding returned by bind has no null
 * field.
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

import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.galaxy.booxreader.R;

public final class ItemTocBookmarksListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TintView dividerView;

  @NonNull
  public final TintTextView tvChapterName;

  @NonNull
  public final TintTextView tvPage;

  @NonNull
  public final TintTextView tvTime;

  public ItemTocBookmarksListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TintView dividerView, @NonNull TintTextView tvChapterName,
      @NonNull TintTextView tvPage, @NonNull TintTextView tvTime) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.tvChapterName = tvChapterName;
    this.tvPage = tvPage;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes from the XML give no layout params, and the
   * caller must add the view to a container itself.
   */
  @NonNull
  public static ItemTocBookmarksListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTocBookmarksListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so parent only supplies layout params and addView
    // attaches the view afterwards. A true attachToParent therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.item_toc_bookmarks_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTocBookmarksListBinding bind(@NonNull View rootView) {
    // Holds the id of the last looked-up view so a missing one can be reported.
    int id;
    // Each lookup stores its id first, so breaking out leaves id set to the missing view. For
    // example, if tvPage is absent, the block exits with id equal to R.id.tvPage and tvTime is
    // never looked up.
    missingId: {
      id = R.id.dividerView;
      TintView dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.tvChapterName;
      TintTextView tvChapterName = ViewBindings.findChildViewById(rootView, id);
      if (tvChapterName == null) {
        break missingId;
      }

      id = R.id.tvPage;
      TintTextView tvPage = ViewBindings.findChildViewById(rootView, id);
      if (tvPage == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TintTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root is cast, so a root that is not a ConstraintLayout fails with ClassCastException
      // even after every child was found.
      return new ItemTocBookmarksListBinding((ConstraintLayout) rootView, dividerView,
          tvChapterName, tvPage, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
