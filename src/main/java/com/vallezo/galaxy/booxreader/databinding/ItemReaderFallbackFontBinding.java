/*
 * Gives typed access to one fallback-font row: a ShadowLayout root holding three TintImageViews, a
 * CircleProgressView, a SimpleCenteredTextView and a TintView. inflate builds the root detached,
 * adds it to parent only when attachToParent is true, and hands it to bind. bind resolves the six
 * children in declaration order and throws a NullPointerException naming the first one it cannot
 * find. As a result, the constructor is only reached from bind with every view present.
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
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.common.view.CircleProgressView;
import com.vallezo.galaxy.booxreader.ui.view.ShadowLayout;

public final class ItemReaderFallbackFontBinding implements ViewBinding {
  @NonNull
  public final ShadowLayout rootView;

  @NonNull
  public final TintImageView ivCloudDownload;

  @NonNull
  public final TintImageView ivFontThumb;

  @NonNull
  public final TintImageView ivMenu;

  @NonNull
  public final CircleProgressView pbDownload;

  @NonNull
  public final SimpleCenteredTextView tvFontName;

  @NonNull
  public final TintView viewDivider;

  /**
   * The constructor stores its arguments without checks; bind is the path that ensures none of
   * them is null.
   */
  public ItemReaderFallbackFontBinding(@NonNull ShadowLayout rootView,
      @NonNull TintImageView ivCloudDownload, @NonNull TintImageView ivFontThumb,
      @NonNull TintImageView ivMenu, @NonNull CircleProgressView pbDownload,
      @NonNull SimpleCenteredTextView tvFontName, @NonNull TintView viewDivider) {
    this.rootView = rootView;
    this.ivCloudDownload = ivCloudDownload;
    this.ivFontThumb = ivFontThumb;
    this.ivMenu = ivMenu;
    this.pbDownload = pbDownload;
    this.tvFontName = tvFontName;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReaderFallbackFontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReaderFallbackFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the call returns the row's own root for bind. Attaching happens through
    // addView instead, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_reader_fallback_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReaderFallbackFontBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it by name.
    int id;
    // id is overwritten before each of the six lookups. After a break it names the first view that
    // failed, and later views are not looked up at all.
    missingId: {
      id = R.id.ivCloudDownload;
      TintImageView ivCloudDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudDownload == null) {
        break missingId;
      }

      id = R.id.ivFontThumb;
      TintImageView ivFontThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivFontThumb == null) {
        break missingId;
      }

      id = R.id.ivMenu;
      TintImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.pbDownload;
      CircleProgressView pbDownload = ViewBindings.findChildViewById(rootView, id);
      if (pbDownload == null) {
        break missingId;
      }

      id = R.id.tvFontName;
      SimpleCenteredTextView tvFontName = ViewBindings.findChildViewById(rootView, id);
      if (tvFontName == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      TintView viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The root cast is unchecked and throws ClassCastException if the layout root is not a
      // ShadowLayout.
      return new ItemReaderFallbackFontBinding((ShadowLayout) rootView, ivCloudDownload, ivFontThumb,
          ivMenu, pbDownload, tvFontName, viewDivider);
    }
    // getResourceName gives the readable name of the missing view's id, which is appended to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
