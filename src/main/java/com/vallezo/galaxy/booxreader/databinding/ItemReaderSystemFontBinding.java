/*
 * Wraps the item_reader_system_font layout, exposing its TintConstraintLayout root, a font name
 * label and two placeholder views. Both inflate overloads finish in bind, which returns an
 * instance only when all three child ids resolve and otherwise throws with the missing id's name.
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
import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.galaxy.booxreader.R;

public final class ItemReaderSystemFontBinding implements ViewBinding {
  @NonNull
  public final TintConstraintLayout root;

  @NonNull
  public final SimpleCenteredTextView tvFontName;

  @NonNull
  public final TintView vPlace;

  @NonNull
  public final TintView vPlaceBG;

  public ItemReaderSystemFontBinding(@NonNull TintConstraintLayout root,
      @NonNull SimpleCenteredTextView tvFontName, @NonNull TintView vPlace,
      @NonNull TintView vPlaceBG) {
    this.root = root;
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
  public static ItemReaderSystemFontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReaderSystemFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent can supply layout parameters; a true attachToParent then
    // adds the root and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_reader_system_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReaderSystemFontBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // tvFontName is checked first, then vPlace, then vPlaceBG; with tvFontName missing, the
      // error names it even if the other two are also absent.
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

      // rootView serves as the root itself and must be a TintConstraintLayout or the cast throws
      // ClassCastException.
      return new ItemReaderSystemFontBinding((TintConstraintLayout) rootView, tvFontName, vPlace,
          vPlaceBG);
    }
    // getResourceName turns the failing integer id into its "package:type/entry" name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
