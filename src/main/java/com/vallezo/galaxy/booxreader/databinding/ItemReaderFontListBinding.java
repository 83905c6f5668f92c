/*
 * Holds typed references to the views of the item_reader_font_list layout, so callers reach them
 * without their own id lookups. Both inflate overloads build the view tree and pass it to bind.
 * bind checks each required child id in turn and either returns a filled instance or throws with
 * the name of the first absent id. An instance only wraps views created by inflation or handed to
 * bind, and each field is set once in the constructor.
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
import com.vallezo.android.sdk.theme.widgets.TintProgressBar;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.galaxy.booxreader.R;

public final class ItemReaderFontListBinding implements ViewBinding {
  @NonNull
  public final TintConstraintLayout root;

  @NonNull
  public final TintImageView ivFontThumb;

  @NonNull
  public final TintProgressBar pbDownload;

  @NonNull
  public final TintTextView tvDownloading;

  @NonNull
  public final SimpleCenteredTextView tvFontName;

  @NonNull
  public final TintView vPlace;

  @NonNull
  public final TintView vPlaceBG;

  /**
   * The constructor does no checking of its own; going through bind is what ensures every argument
   * is a real view found in the layout.
   */
  public ItemReaderFontListBinding(@NonNull TintConstraintLayout root,
      @NonNull TintImageView ivFontThumb, @NonNull TintProgressBar pbDownload,
      @NonNull TintTextView tvDownloading, @NonNull SimpleCenteredTextView tvFontName,
      @NonNull TintView vPlace, @NonNull TintView vPlaceBG) {
    this.root = root;
    this.ivFontThumb = ivFontThumb;
    this.pbDownload = pbDownload;
    this.tvDownloading = tvDownloading;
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
  public static ItemReaderFontListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container until it is
    // later added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReaderFontListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false so the parent only supplies layout parameters; attaching is
    // done separately below, and when attachToParent is true a null parent makes addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_reader_font_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReaderFontListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookups run in a fixed order: with ivFontThumb, pbDownload and tvFontName present but
      // tvDownloading absent, id holds R.id.tvDownloading at the break and tvFontName, vPlace and
      // vPlaceBG are never looked up.
      id = R.id.ivFontThumb;
      TintImageView ivFontThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivFontThumb == null) {
        break missingId;
      }

      id = R.id.pbDownload;
      TintProgressBar pbDownload = ViewBindings.findChildViewById(rootView, id);
      if (pbDownload == null) {
        break missingId;
      }

      id = R.id.tvDownloading;
      TintTextView tvDownloading = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloading == null) {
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

      // The root is rootView itself, not a looked-up child, so rootView must be a
      // TintConstraintLayout or this cast throws ClassCastException.
      return new ItemReaderFontListBinding((TintConstraintLayout) rootView, ivFontThumb,
          pbDownload, tvDownloading, tvFontName, vPlace, vPlaceBG);
    }
    // getResourceName turns the integer id into its full "package:type/entry" name, so the message
    // names the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
