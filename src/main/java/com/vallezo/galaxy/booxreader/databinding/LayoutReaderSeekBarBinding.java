/*
 * Binds the seek bar layout's increase and decrease icons and its ReaderSeekBar into final,
 * non-null fields. inflate inflates the layout and passes its root to bind. bind returns a binding
 * only if all three ids are found, and otherwise throws naming the first missing one.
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
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.read.view.ReaderSeekBar;

public final class LayoutReaderSeekBarBinding implements ViewBinding {
  @NonNull
  public final TintConstraintLayout rootView;

  @NonNull
  public final TintImageView ivAdd;

  @NonNull
  public final TintImageView ivReduce;

  /**
   * The element with this id must be a ReaderSeekBar or a subclass, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final ReaderSeekBar seekbar;

  public LayoutReaderSeekBarBinding(@NonNull TintConstraintLayout rootView,
      @NonNull TintImageView ivAdd, @NonNull TintImageView ivReduce,
      @NonNull ReaderSeekBar seekbar) {
    this.rootView = rootView;
    this.ivAdd = ivAdd;
    this.ivReduce = ivReduce;
    this.seekbar = seekbar;
  }

  @Override
  @NonNull
  public TintConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReaderSeekBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReaderSeekBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; the root is added afterwards so bind
    // receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.layout_reader_seek_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReaderSeekBarBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order ivAdd, ivReduce, seekbar; because id is updated before each one, a
    // missing ivReduce is reported even if seekbar is also absent.
    missingId: {
      id = R.id.ivAdd;
      TintImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.ivReduce;
      TintImageView ivReduce = ViewBindings.findChildViewById(rootView, id);
      if (ivReduce == null) {
        break missingId;
      }

      id = R.id.seekbar;
      ReaderSeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a root that is not a
      // TintConstraintLayout fails here with ClassCastException.
      return new LayoutReaderSeekBarBinding((TintConstraintLayout) rootView, ivAdd, ivReduce,
          seekbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
