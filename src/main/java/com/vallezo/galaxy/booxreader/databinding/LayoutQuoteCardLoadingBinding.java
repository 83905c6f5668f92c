/*
 * Wraps the root ConstraintLayout of the layout_quote_card_loading layout for view binding and
 * keeps no references to child views. Both inflate paths inflate without attaching, optionally add
 * the root to the parent themselves, and end in bind, which casts the view.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.vallezo.galaxy.booxreader.R;

public final class LayoutQuoteCardLoadingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public LayoutQuoteCardLoadingBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same layout that was passed to the constructor, with no lookup.
    return rootView;
  }

  @NonNull
  public static LayoutQuoteCardLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQuoteCardLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, even when the caller wants it attached, and is
    // then added below.
    View root = inflater.inflate(R.layout.layout_quote_card_loading, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQuoteCardLoadingBinding bind(@NonNull View rootView) {
    // The explicit check runs even though the parameter is annotated @NonNull, so a null view
    // fails here with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view is not a ConstraintLayout.
    return new LayoutQuoteCardLoadingBinding((ConstraintLayout) rootView);
  }
}
