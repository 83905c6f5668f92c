/*
 * Gives typed access to the nine child views of the layout_reader_tts_speed layout, a screen with
 * a close icon, a step seek bar and speed labels inside a coordinator and bottom-sheet container.
 * Inflation and binding run in a fixed order: inflate builds the tree, optionally adds it to a
 * parent, then calls bind. bind looks up every child under the root and either returns a fully
 * populated holder or throws for the first ID it cannot find. The references never change after
 * construction.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.common.view.StepSeekBar;

public final class LayoutReaderTtsSpeedBinding implements ViewBinding {
  /**
   * The same object getRoot returns, the top of the tree; layoutCoordinator and layoutBottomSheet
   * are descendants found beneath it, not the root itself.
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
  public final TintView line1;

  @NonNull
  public final TintView line2;

  @NonNull
  public final StepSeekBar stepSeekbar;

  @NonNull
  public final TintTextView tvSpeed;

  @NonNull
  public final TintTextView tvSpeedValue;

  @NonNull
  public final TintView vEmpty;

  /**
   * Only stores the views it is given and checks none of them, so code that builds a binding
   * without bind must supply views from one tree itself.
   */
  public LayoutReaderTtsSpeedBinding(@NonNull TintConstraintLayout rootView,
      @NonNull TintImageView ivClose, @NonNull TintConstraintLayout layoutBottomSheet,
      @NonNull CoordinatorLayout layoutCoordinator, @NonNull TintView line1,
      @NonNull TintView line2, @NonNull StepSeekBar stepSeekbar, @NonNull TintTextView tvSpeed,
      @NonNull TintTextView tvSpeedValue, @NonNull TintView vEmpty) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.layoutBottomSheet = layoutBottomSheet;
    this.layoutCoordinator = layoutCoordinator;
    this.line1 = line1;
    this.line2 = line2;
    this.stepSeekbar = stepSeekbar;
    this.tvSpeed = tvSpeed;
    this.tvSpeedValue = tvSpeedValue;
    this.vEmpty = vEmpty;
  }

  @Override
  @NonNull
  public TintConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReaderTtsSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReaderTtsSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the lines below, so the inflater returns the inflated root and the
    // parent is used only for layout parameters.
    View root = inflater.inflate(R.layout.layout_reader_tts_speed, parent, false);
    // With attachToParent true the parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReaderTtsSpeedBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order written, and id is set before each one, so leaving the block by
    // break keeps the ID of the first view that was not found; views after it are never searched.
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

      id = R.id.stepSeekbar;
      StepSeekBar stepSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (stepSeekbar == null) {
        break missingId;
      }

      id = R.id.tvSpeed;
      TintTextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tvSpeedValue;
      TintTextView tvSpeedValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedValue == null) {
        break missingId;
      }

      id = R.id.vEmpty;
      TintView vEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vEmpty == null) {
        break missingId;
      }

      // Reaching this line means all nine lookups succeeded, so the holder never contains a null
      // view; the cast fails if the layout's top view is not a TintConstraintLayout.
      return new LayoutReaderTtsSpeedBinding((TintConstraintLayout) rootView, ivClose,
          layoutBottomSheet, layoutCoordinator, line1, line2, stepSeekbar, tvSpeed, tvSpeedValue,
          vEmpty);
    }
    // Runs only after a failed lookup; getResourceName turns the numeric ID left in id into its
    // full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
