/*
 * Holds the three child views of layout_release_note_carousel, an image pager, a page indicator
 * and a page text, under a ConstraintLayout root. Both inflate overloads inflate the layout and
 * pass the root to bind. bind looks each child up by id and either builds the binding or throws
 * NullPointerException naming the first missing id.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.common.view.PageIndicatorView;

public final class LayoutReleaseNoteCarouselBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 imagePager;

  @NonNull
  public final PageIndicatorView pageIndicator;

  @NonNull
  public final TextView pageText;

  public LayoutReleaseNoteCarouselBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 imagePager, @NonNull PageIndicatorView pageIndicator,
      @NonNull TextView pageText) {
    this.rootView = rootView;
    this.imagePager = imagePager;
    this.pageIndicator = pageIndicator;
    this.pageText = pageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReleaseNoteCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReleaseNoteCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view afterwards, so the parent's layout
    // parameters still apply. attachToParent true with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_release_note_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReleaseNoteCarouselBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.imagePager;
      ViewPager2 imagePager = ViewBindings.findChildViewById(rootView, id);
      if (imagePager == null) {
        break missingId;
      }

      id = R.id.pageIndicator;
      PageIndicatorView pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.pageText;
      TextView pageText = ViewBindings.findChildViewById(rootView, id);
      if (pageText == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; any other view type makes it throw
      // ClassCastException.
      return new LayoutReleaseNoteCarouselBinding((ConstraintLayout) rootView, imagePager,
          pageIndicator, pageText);
    }
    // getResourceName turns the numeric id into its resource name for the message, and throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
