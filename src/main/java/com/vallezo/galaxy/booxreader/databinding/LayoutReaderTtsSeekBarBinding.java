/*
 * Gives typed access to the two child views of the layout_reader_tts_seek_bar layout. Both inflate
 * methods inflate that layout and hand its root to bind. bind finds each child by ID and builds
 * the holder, or throws naming the first child it could not find. The fields are set once in the
 * constructor, so a binding stays tied to the one view tree it was built from.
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
import com.vallezo.android.sdk.theme.widgets.TintSeekBar;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;

public final class LayoutReaderTtsSeekBarBinding implements ViewBinding {
  @NonNull
  public final TintConstraintLayout rootView;

  @NonNull
  public final TintTextView ttsProgress;

  @NonNull
  public final TintSeekBar ttsSeekBar;

  public LayoutReaderTtsSeekBarBinding(@NonNull TintConstraintLayout rootView,
      @NonNull TintTextView ttsProgress, @NonNull TintSeekBar ttsSeekBar) {
    this.rootView = rootView;
    this.ttsProgress = ttsProgress;
    this.ttsSeekBar = ttsSeekBar;
  }

  @Override
  @NonNull
  public TintConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReaderTtsSeekBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReaderTtsSeekBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can work out layout parameters; attaching is done
    // by hand below, so bind always receives the layout's own root and never the parent.
    View root = inflater.inflate(R.layout.layout_reader_tts_seek_bar, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReaderTtsSeekBarBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup, so a break leaves id holding the first
    // missing view; if ttsProgress is found but ttsSeekBar is not, the message names ttsSeekBar.
    missingId: {
      id = R.id.ttsProgress;
      TintTextView ttsProgress = ViewBindings.findChildViewById(rootView, id);
      if (ttsProgress == null) {
        break missingId;
      }

      id = R.id.ttsSeekBar;
      TintSeekBar ttsSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (ttsSeekBar == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a TintConstraintLayout; any other root type
      // fails here with a ClassCastException.
      return new LayoutReaderTtsSeekBarBinding((TintConstraintLayout) rootView, ttsProgress,
          ttsSeekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
