/*
 * Gives typed access to the ten child views of the layout_reader_tts_voice layout, a screen with a
 * close icon, a recycler list, title and tips labels, and divider views. Callers use either
 * inflate, which builds the tree and passes it on, or bind directly on an existing tree. bind
 * looks up every child under the given root and returns a holder only when all are present;
 * otherwise it throws for the first missing one. The stored references are final and set once in
 * the constructor.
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

public final class LayoutReaderTtsVoiceBinding implements ViewBinding {
  /**
   * The object getRoot returns; the lookups in bind search beneath this view, so the other fields
   * are always its descendants when built through bind.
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
  public final TintView line3;

  @NonNull
  public final RecyclerView recyclerVoice;

  @NonNull
  public final TintTextView tvTips;

  @NonNull
  public final TintTextView tvVoice;

  @NonNull
  public final TintView vEmpty;

  /**
   * Stores what it receives without checking, so only bind guarantees that every field is non-null
   * and comes from the same tree.
   */
  public LayoutReaderTtsVoiceBinding(@NonNull TintConstraintLayout rootView,
      @NonNull TintImageView ivClose, @NonNull TintConstraintLayout layoutBottomSheet,
      @NonNull CoordinatorLayout layoutCoordinator, @NonNull TintView line1,
      @NonNull TintView line2, @NonNull TintView line3, @NonNull RecyclerView recyclerVoice,
      @NonNull TintTextView tvTips, @NonNull TintTextView tvVoice, @NonNull TintView vEmpty) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.layoutBottomSheet = layoutBottomSheet;
    this.layoutCoordinator = layoutCoordinator;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.recyclerVoice = recyclerVoice;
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
  public static LayoutReaderTtsVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReaderTtsVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is not delegated to the inflater, so root is always the layout's own top view,
    // never the parent; the parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.layout_reader_tts_voice, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReaderTtsVoiceBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its ID in id, so breaking out keeps the ID of the first missing
    // view. If ivClose through line3 are found but recyclerVoice is not, the message names
    // recyclerVoice and tvTips, tvVoice and vEmpty are never searched.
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

      id = R.id.line3;
      TintView line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.recyclerVoice;
      RecyclerView recyclerVoice = ViewBindings.findChildViewById(rootView, id);
      if (recyclerVoice == null) {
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

      // All ten lookups succeeded to get here; the cast throws a ClassCastException if the
      // layout's top view is not a TintConstraintLayout.
      return new LayoutReaderTtsVoiceBinding((TintConstraintLayout) rootView, ivClose,
          layoutBottomSheet, layoutCoordinator, line1, line2, line3, recyclerVoice, tvTips, tvVoice,
          vEmpty);
    }
    // getResourceName resolves the numeric ID left by the failed step into a readable name, so the
    // error says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
