/*
 * Holds direct references for the popup_tts_speed layout: a TintLinearLayout root wrapping one
 * RecyclerView. inflate always inflates detached, adds the view to the parent afterwards only if
 * asked, and then calls bind on the new root. bind finds the RecyclerView under
 * R.id.recycler_tts_speed. If that view is missing, bind throws a NullPointerException naming the
 * resource instead of returning a binding.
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

public final class PopupTtsSpeedBinding implements ViewBinding {
  @NonNull
  public final TintLinearLayout rootView;

  /**
   * Holds the list view found under R.id.recycler_tts_speed.
   */
  @NonNull
  public final RecyclerView recyclerTtsSpeed;

  public PopupTtsSpeedBinding(@NonNull TintLinearLayout rootView,
      @NonNull RecyclerView recyclerTtsSpeed) {
    this.rootView = rootView;
    this.recyclerTtsSpeed = recyclerTtsSpeed;
  }

  @Override
  @NonNull
  public TintLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupTtsSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupTtsSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params, and attachment is handled by the next step.
    View root = inflater.inflate(R.layout.popup_tts_speed, parent, false);
    if (attachToParent) {
      // This throws when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupTtsSpeedBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of the labeled block with id still set, so the error path knows
    // what was missing.
    missingId: {
      id = R.id.recycler_tts_speed;
      RecyclerView recyclerTtsSpeed = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTtsSpeed == null) {
        break missingId;
      }

      // The root must be a TintLinearLayout, otherwise the cast throws.
      return new PopupTtsSpeedBinding((TintLinearLayout) rootView, recyclerTtsSpeed);
    }
    // The resource name makes the exception message readable instead of showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
