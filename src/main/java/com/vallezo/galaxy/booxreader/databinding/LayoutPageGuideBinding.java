/*
 * Wraps the page-guide layout. Bind finds seven required Guideline children under a
 * ConstraintLayout root, in the order h_line1, h_line2, v_line1, v_line2, v_line3, v_line30,
 * v_line70, and builds the binding only once all seven are found. Any miss stops the search and
 * throws with that id's resource name. Inflate always routes through bind, so a layout lacking any
 * guideline fails at inflation time.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallezo.galaxy.booxreader.R;

public final class LayoutPageGuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Guideline hLine1;

  @NonNull
  public final Guideline hLine2;

  @NonNull
  public final Guideline vLine1;

  @NonNull
  public final Guideline vLine2;

  @NonNull
  public final Guideline vLine3;

  @NonNull
  public final Guideline vLine30;

  @NonNull
  public final Guideline vLine70;

  /**
   * All seven parameters are Guideline, so swapped arguments would compile and silently bind the
   * wrong lines; callers must keep this order.
   */
  public LayoutPageGuideBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline hLine1,
      @NonNull Guideline hLine2, @NonNull Guideline vLine1, @NonNull Guideline vLine2,
      @NonNull Guideline vLine3, @NonNull Guideline vLine30, @NonNull Guideline vLine70) {
    this.rootView = rootView;
    this.hLine1 = hLine1;
    this.hLine2 = hLine2;
    this.vLine1 = vLine1;
    this.vLine2 = vLine2;
    this.vLine3 = vLine3;
    this.vLine30 = vLine30;
    this.vLine70 = vLine70;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPageGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPageGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added by hand when attachToParent is true, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_page_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPageGuideBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one ends in the exception below.
    int id;
    // id is overwritten before each lookup, so when the break fires it holds the id that failed.
    // For example, with v_line2 and v_line70 both absent, the exception names v_line2 and the last
    // three lookups never run.
    missingId: {
      id = R.id.h_line1;
      Guideline hLine1 = ViewBindings.findChildViewById(rootView, id);
      if (hLine1 == null) {
        break missingId;
      }

      id = R.id.h_line2;
      Guideline hLine2 = ViewBindings.findChildViewById(rootView, id);
      if (hLine2 == null) {
        break missingId;
      }

      id = R.id.v_line1;
      Guideline vLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vLine1 == null) {
        break missingId;
      }

      id = R.id.v_line2;
      Guideline vLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vLine2 == null) {
        break missingId;
      }

      id = R.id.v_line3;
      Guideline vLine3 = ViewBindings.findChildViewById(rootView, id);
      if (vLine3 == null) {
        break missingId;
      }

      id = R.id.v_line30;
      Guideline vLine30 = ViewBindings.findChildViewById(rootView, id);
      if (vLine30 == null) {
        break missingId;
      }

      id = R.id.v_line70;
      Guideline vLine70 = ViewBindings.findChildViewById(rootView, id);
      if (vLine70 == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast requires a ConstraintLayout root.
      return new LayoutPageGuideBinding((ConstraintLayout) rootView, hLine1, hLine2, vLine1, vLine2,
          vLine3, vLine30, vLine70);
    }
    // getResourceName turns the failed id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
