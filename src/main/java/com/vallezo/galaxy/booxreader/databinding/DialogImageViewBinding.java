/*
 * Binds the image dialog layout to typed view fields. inflate builds the view tree from
 * R.layout.dialog_image_view and passes its root to bind. bind looks up the close icon and the
 * zoomable image under that root and wraps all three views in one immutable holder. A failed
 * lookup throws an exception naming the missing view id, so a caller never receives a half-filled
 * binding.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.ui.ZoomImageView;
import com.vallezo.galaxy.booxreader.R;

public final class DialogImageViewBinding implements ViewBinding {
  @NonNull
  public final TintConstraintLayout rootView;

  @NonNull
  public final TintImageView imageClose;

  @NonNull
  public final ZoomImageView zoomImageView;

  public DialogImageViewBinding(@NonNull TintConstraintLayout rootView,
      @NonNull TintImageView imageClose, @NonNull ZoomImageView zoomImageView) {
    this.rootView = rootView;
    this.imageClose = imageClose;
    this.zoomImageView = zoomImageView;
  }

  @Override
  @NonNull
  public TintConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterwards, so root is always the layout's own
    // top view; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImageViewBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets either failed lookup jump to the error path while id still holds the
    // id of the view that was not found.
    missingId: {
      id = R.id.imageClose;
      TintImageView imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.zoomImageView;
      ZoomImageView zoomImageView = ViewBindings.findChildViewById(rootView, id);
      if (zoomImageView == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a TintConstraintLayout; any other root type
      // throws ClassCastException.
      return new DialogImageViewBinding((TintConstraintLayout) rootView, imageClose, zoomImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
