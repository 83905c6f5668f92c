/*
 * Holds the view binding for popup_annotation_style_filter, whose FrameLayout root holds one
 * RecyclerView with id recycler. Both inflate overloads inflate detached, add the view to the
 * parent only when attachToParent is set, and then call bind. bind looks up the RecyclerView and
 * either builds the binding or throws naming the missing id.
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

public final class PopupAnnotationStyleFilterBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  public PopupAnnotationStyleFilterBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAnnotationStyleFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAnnotationStyleFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that inflate returns the inflated view itself, while the
    // parent still provides layout params for it.
    View root = inflater.inflate(R.layout.popup_annotation_style_filter, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAnnotationStyleFilterBinding bind(@NonNull View rootView) {
    int id;
    // The lookup stores its id before searching, so when the child is absent the break leaves id
    // naming it for the error message.
    missingId: {
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast; a view from a different layout root fails
      // here with ClassCastException.
      return new PopupAnnotationStyleFilterBinding((FrameLayout) rootView, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message contains the resource name from getResourceName, not the raw integer, which
    // makes a wrong layout easy to spot.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
