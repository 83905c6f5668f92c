/*
 * Binds the children of the layout_reader_tts_more layout resource to typed, final fields. The
 * inflate overloads inflate that resource and pass the root to bind, which looks up each required
 * child by ID and constructs the binding only after every lookup succeeds; otherwise it throws and
 * names the first ID not found. The fields point at the live views of that hierarchy, so a binding
 * is tied to the one inflation it came from.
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

public final class LayoutReaderTtsMoreBinding implements ViewBinding {
  @NonNull
  public final TintConstraintLayout rootView;

  @NonNull
  public final TintImageView ivClose;

  /**
   * Bound separately from tvPlayWithoutFocus; both IDs must exist in the layout, or bind throws.
   */
  @NonNull
  public final TintImageView ivPlayWithoutFocus;

  @NonNull
  public final TintConstraintLayout layoutBottomSheet;

  /**
   * The generic lookup casts its result to CoordinatorLayout, so if the XML declares another class
   * for this ID, bind fails with ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final CoordinatorLayout layoutCoordinator;

  @NonNull
  public final TintConstraintLayout layoutMoreSetting;

  @NonNull
  public final TintView line1;

  @NonNull
  public final TintView line2;

  @NonNull
  public final TintView line3;

  @NonNull
  public final TintTextView tvPlayWithoutFocus;

  @NonNull
  public final TintTextView tvTips;

  @NonNull
  public final TintTextView tvVoice;

  @NonNull
  public final TintView vEmpty;

  /**
   * Only stores references; nullness is guaranteed by bind, not checked here.
   */
  public LayoutReaderTtsMoreBinding(@NonNull TintConstraintLayout rootView,
      @NonNull TintImageView ivClose, @NonNull TintImageView ivPlayWithoutFocus,
      @NonNull TintConstraintLayout layoutBottomSheet,
      @NonNull CoordinatorLayout layoutCoordinator,
      @NonNull TintConstraintLayout layoutMoreSetting, @NonNull TintView line1,
      @NonNull TintView line2, @NonNull TintView line3, @NonNull TintTextView tvPlayWithoutFocus,
      @NonNull TintTextView tvTips, @NonNull TintTextView tvVoice, @NonNull TintView vEmpty) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivPlayWithoutFocus = ivPlayWithoutFocus;
    this.layoutBottomSheet = layoutBottomSheet;
    this.layoutCoordinator = layoutCoordinator;
    this.layoutMoreSetting = layoutMoreSetting;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.tvPlayWithoutFocus = tvPlayWithoutFocus;
    this.tvTips = tvTips;
    this.tvVoice = tvVoice;
    this.vEmpty = vEmpty;
  }

  @Override
  @NonNull
  public TintConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReaderTtsMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReaderTtsMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets layout params built from parent's type without being attached; attaching, if
    // requested, happens below and needs a non-null parent, since addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.layout_reader_tts_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow the field order, and id is updated before each search, so the reported ID is
   * always the first one in that order that is absent.
   */
  @NonNull
  public static LayoutReaderTtsMoreBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Each null result breaks out of this labeled block past the return. Example: if every view up
    // to tvPlayWithoutFocus is found but tvTips is not, id is R.id.tvTips when the block is left,
    // and tvVoice and vEmpty are never searched.
    missingId: {
      id = R.id.ivClose;
      TintImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivPlayWithoutFocus;
      TintImageView ivPlayWithoutFocus = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayWithoutFocus == null) {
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

      id = R.id.layoutMoreSetting;
      TintConstraintLayout layoutMoreSetting = ViewBindings.findChildViewById(rootView, id);
      if (layoutMoreSetting == null) {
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

      id = R.id.tvPlayWithoutFocus;
      TintTextView tvPlayWithoutFocus = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayWithoutFocus == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TintTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvVoice;
      TintTextView tvVoice = ViewBindings.findChildViewById(rootView, id);
      if (tvVoice == null) {
        break missingId;
      }

      id = R.id.vEmpty;
      TintView vEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vEmpty == null) {
        break missingId;
      }

      // The root cast runs only after all twelve children are found, so it throws
      // ClassCastException only when the layout's top element is not a TintConstraintLayout.
      return new LayoutReaderTtsMoreBinding((TintConstraintLayout) rootView, ivClose,
          ivPlayWithoutFocus, layoutBottomSheet, layoutCoordinator, layoutMoreSetting, line1, line2,
          line3, tvPlayWithoutFocus, tvTips, tvVoice, vEmpty);
    }
    // Converts the numeric ID into its package:type/entry resource name so that the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
