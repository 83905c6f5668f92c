/*
 * Holds the TTS dialog's root and its single ReaderTtsLayout child. inflate builds the layout
 * detached, optionally adds it to a parent, and passes it to bind. bind finds layoutTts by id,
 * throws a NullPointerException naming the id if it is absent, and casts the root to
 * TintConstraintLayout.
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
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.read.view.ReaderTtsLayout;

public final class DialogTtsBinding implements ViewBinding {
  @NonNull
  public final TintConstraintLayout root;

  @NonNull
  public final ReaderTtsLayout layoutTts;

  public DialogTtsBinding(@NonNull TintConstraintLayout rootView,
      @NonNull ReaderTtsLayout layoutTts) {
    this.root = rootView;
    this.layoutTts = layoutTts;
  }

  @Override
  @NonNull
  public TintConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogTtsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTtsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached and added afterwards, so the returned root is the layout's own
    // root; a null parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.dialog_tts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTtsBinding bind(@NonNull View rootView) {
    int id;
    // The break leaves id set to the failed lookup, which the code after the block uses for the
    // error message.
    missingId: {
      id = R.id.layoutTts;
      ReaderTtsLayout layoutTts = ViewBindings.findChildViewById(rootView, id);
      if (layoutTts == null) {
        break missingId;
      }

      return new DialogTtsBinding((TintConstraintLayout) rootView, layoutTts);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
