/*
 * Holds the view binding for popup_books_category: a FrameLayout root holding one RecyclerView
 * with id recycler_category. Both inflate overloads inflate without attaching, add the view to the
 * parent only when asked, and then call bind. bind is where the RecyclerView is looked up and
 * where a missing one becomes an exception.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallezo.galaxy.booxreader.R;

public final class PopupBooksCategoryBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerCategory;

  public PopupBooksCategoryBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerCategory) {
    this.rootView = rootView;
    this.recyclerCategory = recyclerCategory;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupBooksCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupBooksCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent and false applies the parent's layout params but returns the
    // inflated view, not the parent, so bind receives the layout root.
    View root = inflater.inflate(R.layout.popup_books_category, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupBooksCategoryBinding bind(@NonNull View rootView) {
    int id;
    // The id is stored before the lookup, so a break from this block leaves id naming the view
    // that was not found.
    missingId: {
      id = R.id.recycler_category;
      RecyclerView recyclerCategory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCategory == null) {
        break missingId;
      }

      // The root must be a FrameLayout; otherwise this cast throws ClassCastException.
      return new PopupBooksCategoryBinding((FrameLayout) rootView, recyclerCategory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown message uses the resource name of the missing id, for example recycler_category,
    // rather than its integer value.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
