/*
 * Gives typed access to one content-search result row: a TintConstraintLayout root with three
 * TintTextViews for the chapter name, the content and the page number. inflate creates the root
 * without attaching it, adds it to the parent when attachToParent is true, and then calls bind.
 * bind checks the three children in order and throws with the name of the first one missing, so a
 * binding is only returned with every field set.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;

public final class ItemReaderContentSearchBinding implements ViewBinding {
  @NonNull
  public final TintConstraintLayout rootView;

  @NonNull
  public final TintTextView tvChapterName;

  @NonNull
  public final TintTextView tvContent;

  @NonNull
  public final TintTextView tvPageNumber;

  public ItemReaderContentSearchBinding(@NonNull TintConstraintLayout rootView,
      @NonNull TintTextView tvChapterName, @NonNull TintTextView tvContent,
      @NonNull TintTextView tvPageNumber) {
    this.rootView = rootView;
    this.tvChapterName = tvChapterName;
    this.tvContent = tvContent;
    this.tvPageNumber = tvPageNumber;
  }

  @Override
  @NonNull
  public TintConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReaderContentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReaderContentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the call returns the row root, which is what bind needs.
    // Attaching is done by addView below, and that throws if attachToParent is true while parent
    // is null.
    View root = inflater.inflate(R.layout.item_reader_content_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReaderContentSearchBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it by name.
    int id;
    // id always holds the view currently being looked up. Breaking out of this block therefore
    // carries the missing view's id to the error path.
    missingId: {
      id = R.id.tvChapterName;
      TintTextView tvChapterName = ViewBindings.findChildViewById(rootView, id);
      if (tvChapterName == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TintTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvPageNumber;
      TintTextView tvPageNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPageNumber == null) {
        break missingId;
      }

      // The cast of rootView throws ClassCastException if the layout root is not a
      // TintConstraintLayout.
      return new ItemReaderContentSearchBinding((TintConstraintLayout) rootView, tvChapterName,
          tvContent, tvPageNumber);
    }
    // Converts the id into its resource name so the NullPointerException message says which view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
