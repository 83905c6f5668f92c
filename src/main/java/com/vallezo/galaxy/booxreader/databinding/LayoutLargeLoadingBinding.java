/*
 * Wraps the large-loading layout, whose root is a LinearLayout and which has no child references;
 * inflate passes the new view straight to bind.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vallezo.galaxy.booxreader.R;

public final class LayoutLargeLoadingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public LayoutLargeLoadingBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLargeLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLargeLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating, so a true attachToParent with a null parent
    // throws in addView.
    View root = inflater.inflate(R.layout.layout_large_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLargeLoadingBinding bind(@NonNull View rootView) {
    // Casting null would succeed and leave rootView null, so a null view is rejected here with the
    // parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutLargeLoadingBinding((LinearLayout) rootView);
  }
}
