/*
 * Holds direct references for the popup_tts_voice layout: a TintLinearLayout root wrapping one
 * RecyclerView. Both inflate overloads inflate detached, attach to the parent only on request, and
 * then pass the root to bind. bind finds the RecyclerView under R.id.recycler_tts_voice. If that
 * view is absent, bind throws a NullPointerException that names the missing resource.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.galaxy.booxreader.R;

public final class PopupTtsVoiceBinding implements ViewBinding {
  @NonNull
  public final TintLinearLayout rootView;

  /**
   * Holds the list view found under R.id.recycler_tts_voice.
   */
  @NonNull
  public final RecyclerView recyclerTtsVoice;

  public PopupTtsVoiceBinding(@NonNull TintLinearLayout rootView,
      @NonNull RecyclerView recyclerTtsVoice) {
    this.rootView = rootView;
    this.recyclerTtsVoice = recyclerTtsVoice;
  }

  @Override
  @NonNull
  public TintLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupTtsVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupTtsVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs the layout params here, and it is added separately below.
    View root = inflater.inflate(R.layout.popup_tts_voice, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupTtsVoiceBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one shared error exit, and id names the view that was not found.
    missingId: {
      id = R.id.recycler_tts_voice;
      RecyclerView recyclerTtsVoice = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTtsVoice == null) {
        break missingId;
      }

      // Casts the root to TintLinearLayout, which throws ClassCastException for any other root
      // type.
      return new PopupTtsVoiceBinding((TintLinearLayout) rootView, recyclerTtsVoice);
    }
    // Converts the id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
