/*
 * Binds the reader seek-bar layout's views: a reduce icon, a ReaderSeekBar and a value label, all
 * on a ConstraintLayout root. Both inflate overloads end in bind, which looks up each child by id
 * and throws when one is absent, so every instance holds all four views non-null.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.read.view.ReaderSeekBar;

public final class LayoutReaderSeekBarV2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TintImageView ivReduce;

  @NonNull
  public final ReaderSeekBar seekbar;

  @NonNull
  public final TintTextView tvValue;

  public LayoutReaderSeekBarV2Binding(@NonNull ConstraintLayout root,
      @NonNull TintImageView ivReduce, @NonNull ReaderSeekBar seekbar,
      @NonNull TintTextView tvValue) {
    this.root = root;
    this.ivReduce = ivReduce;
    this.seekbar = seekbar;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutReaderSeekBarV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReaderSeekBarV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it, and attaching is
    // done by addView instead. Passing true with a null parent throws a NullPointerException
    // there.
    View root = inflater.inflate(R.layout.layout_reader_seek_bar_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReaderSeekBarV2Binding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id looked up, so breaking out of this block reports the first
    // missing view. For example, a layout that lacks seekbar fails with that name even though
    // ivReduce was found.
    missingId: {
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

      id = R.id.tv_value;
      TintTextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      return new LayoutReaderSeekBarV2Binding((ConstraintLayout) rootView, ivReduce, seekbar,
          tvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
