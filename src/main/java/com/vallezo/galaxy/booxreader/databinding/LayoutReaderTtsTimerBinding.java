/*
 * Gives typed access to the fourteen child views of the layout_reader_tts_timer layout, a screen
 * with a recycler list, a time picker inside a custom-timer section, cancel and done labels, and
 * divider views. inflate builds the tree from the layout resource and passes its root to bind.
 * bind searches the tree for each view in turn and returns a holder only when all of them are
 * present. Otherwise it throws, naming the first view it could not find. All references are final,
 * so one binding object belongs to exactly one inflated tree.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.common.view.TimePickerView;

public final class LayoutReaderTtsTimerBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the tree's top view, while layoutBottomSheet, layoutCoordinator and
   * layoutCustomTimer are containers found below it.
   */
  @NonNull
  public final TintConstraintLayout rootView;

  @NonNull
  public final TintImageView ivClose;

  @NonNull
  public final TintConstraintLayout layoutBottomSheet;

  @NonNull
  public final CoordinatorLayout layoutCoordinator;

  @NonNull
  public final TintConstraintLayout layoutCustomTimer;

  @NonNull
  public final TintView line1;

  @NonNull
  public final TintView line2;

  @NonNull
  public final TintView line3;

  @NonNull
  public final TintView line4;

  @NonNull
  public final RecyclerView recyclerTimer;

  @NonNull
  public final TimePickerView timePickerView;

  @NonNull
  public final TintTextView tvCancel;

  @NonNull
  public final TintTextView tvDone;

  @NonNull
  public final TintTextView tvTimer;

  @NonNull
  public final TintView vEmpty;

  /**
   * Takes views that were already found and stores them without checks, so a caller that bypasses
   * bind is responsible for passing non-null views from one layout.
   */
  public LayoutReaderTtsTimerBinding(@NonNull TintConstraintLayout rootView,
      @NonNull TintImageView ivClose, @NonNull TintConstraintLayout layoutBottomSheet,
      @NonNull CoordinatorLayout layoutCoordinator,
      @NonNull TintConstraintLayout layoutCustomTimer, @NonNull TintView line1,
      @NonNull TintView line2, @NonNull TintView line3, @NonNull TintView line4,
      @NonNull RecyclerView recyclerTimer, @NonNull TimePickerView timePickerView,
      @NonNull TintTextView tvCancel, @NonNull TintTextView tvDone, @NonNull TintTextView tvTimer,
      @NonNull TintView vEmpty) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.layoutBottomSheet = layoutBottomSheet;
    this.layoutCoordinator = layoutCoordinator;
    this.layoutCustomTimer = layoutCustomTimer;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.recyclerTimer = recyclerTimer;
    this.timePickerView = timePickerView;
    this.tvCancel = tvCancel;
    this.tvDone = tvDone;
    this.tvTimer = tvTimer;
    this.vEmpty = vEmpty;
  }

  @Override
  @NonNull
  public TintConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReaderTtsTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReaderTtsTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout's root; passing parent still
    // lets the root pick up layout parameters that fit that container.
    View root = inflater.inflate(R.layout.layout_reader_tts_timer, parent, false);
    // When attachToParent is true, parent must be non-null; a null parent makes addView throw a
    // NullPointerException before bind is reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReaderTtsTimerBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break leaves it on the view that failed. The lookups
    // follow the alphabetical order of the ID names. If every view through line4 is found but
    // recyclerTimer is missing, the message names recyclerTimer and the remaining six views are
    // never searched.
    missingId: {
      id = R.id.ivClose;
      TintImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layoutBottomSheet;
      TintConstraintLayout layoutBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomSheet == null) {
        break missingId;
      }

      id = R.id.layoutCoordinator;
      CoordinatorLayout layoutCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (layoutCoordinator == null) {
        break missingId;
      }

      id = R.id.layoutCustomTimer;
      TintConstraintLayout layoutCustomTimer = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustomTimer == null) {
        break missingId;
      }

      id = R.id.line1;
      TintView line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      TintView line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      TintView line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line4;
      TintView line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.recyclerTimer;
      RecyclerView recyclerTimer = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTimer == null) {
        break missingId;
      }

      // Like every lookup here, the search covers all descendants of the root, so timePickerView
      // can sit inside layoutCustomTimer or any other container and still be found.
      id = R.id.timePickerView;
      TimePickerView timePickerView = ViewBindings.findChildViewById(rootView, id);
      if (timePickerView == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TintTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvDone;
      TintTextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      TintTextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.vEmpty;
      TintView vEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vEmpty == null) {
        break missingId;
      }

      // Only reached when all fourteen lookups returned a view; the cast then requires the root to
      // be a TintConstraintLayout, otherwise a ClassCastException is thrown.
      return new LayoutReaderTtsTimerBinding((TintConstraintLayout) rootView, ivClose,
          layoutBottomSheet, layoutCoordinator, layoutCustomTimer, line1, line2, line3, line4,
          recyclerTimer, timePickerView, tvCancel, tvDone, tvTimer, vEmpty);
    }
    // The numeric ID left in id is turned into its full resource name, so the exception names the
    // missing view instead of printing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
