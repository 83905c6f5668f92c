/*
 * Gives typed access to the views of the item_reader_system_font_arrow layout: an arrow image, a
 * font name label and two placeholder views under a TintConstraintLayout root. Inflation hands the
 * new tree to bind, which resolves the four child ids in order and fails on the first one absent.
 * The instance keeps no state beyond these final view references.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallezo.android.sdk.theme.widgets.SimpleCenteredTextView;
import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.galaxy.booxreader.R;

public final class ItemReaderSystemFontArrowBinding implements ViewBinding {
  @NonNull
  public final TintConstraintLayout root;

  @NonNull
  public final TintImageView ivArrow;

  @NonNull
  public final SimpleCenteredTextView tvFontName;

  @NonNull
  public final TintView vPlace;

  @NonNull
  public final TintView vPlaceBG;

  public ItemReaderSystemFontArrowBinding(@NonNull TintConstraintLayout root,
      @NonNull TintImageView ivArrow, @NonNull SimpleCenteredTextView tvFontName,
      @NonNull TintView vPlace, @NonNull TintView vPlaceBG) {
    this.root = root;
    this.ivArrow = ivArrow;
    this.tvFontName = tvFontName;
    this.vPlace = vPlace;
    this.vPlaceBG = vPlaceBG;
  }

  @Override
  @NonNull
  public TintConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemReaderSystemFontArrowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReaderSystemFontArrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only; attaching, when requested, is a separate
    // addView call that needs a non-null parent.
    View root = inflater.inflate(R.layout.item_reader_system_font_arrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReaderSystemFontArrowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Order is ivArrow, tvFontName, vPlace, vPlaceBG: if ivArrow and tvFontName resolve but
      // vPlace does not, id stays R.id.vPlace and vPlaceBG is never checked.
      id = R.id.ivArrow;
      TintImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tvFontName;
      SimpleCenteredTextView tvFontName = ViewBindings.findChildViewById(rootView, id);
      if (tvFontName == null) {
        break missingId;
      }

      id = R.id.vPlace;
      TintView vPlace = ViewBindings.findChildViewById(rootView, id);
      if (vPlace == null) {
        break missingId;
      }

      id = R.id.vPlaceBG;
      TintView vPlaceBG = ViewBindings.findChildViewById(rootView, id);
      if (vPlaceBG == null) {
        break missingId;
      }

      // The root is not looked up by id; rootView must itself be a TintConstraintLayout or this
      // cast throws ClassCastException.
      return new ItemReaderSystemFontArrowBinding((TintConstraintLayout) rootView, ivArrow,
          tvFontName, vPlace, vPlaceBG);
    }
    // id is always the last id assigned before a null lookup, and its full resource name goes into
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
