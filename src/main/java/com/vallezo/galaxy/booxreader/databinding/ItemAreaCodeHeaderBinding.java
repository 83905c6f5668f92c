/*
 * Wraps the item_area_code_header layout, whose only referenced view is its FrameLayout root.
 * inflate creates the view and adds it to the parent when asked, and bind checks the view for null
 * and casts it to FrameLayout.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vallezo.galaxy.booxreader.R;

public final class ItemAreaCodeHeaderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public ItemAreaCodeHeaderBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAreaCodeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAreaCodeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach as false lets the parent supply layout params, while the add happens below.
    // Passing attachToParent as true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_area_code_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAreaCodeHeaderBinding bind(@NonNull View rootView) {
    // Fails at once with a named exception rather than later on the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemAreaCodeHeaderBinding((FrameLayout) rootView);
  }
}
