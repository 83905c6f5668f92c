/*
 * Holds typed references to the easy_window_guide layout: a root TintLinearLayout plus top and
 * bottom arrow images, containers, ripple views and text views. inflate always inflates unattached
 * and then optionally adds the root to the parent. bind looks up the eight child ids in a fixed
 * order and throws, naming the first one that is not found. The fields are final, and there is no
 * observable state or rebinding.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.common.view.RectangleRippleAnimView;

public final class EasyWindowGuideBinding implements ViewBinding {
  /**
   * The layout root. bind casts the passed view to TintLinearLayout, so any other root type fails
   * with ClassCastException.
   */
  @NonNull
  public final TintLinearLayout rootView;

  @NonNull
  public final TintImageView imageArrowBottom;

  @NonNull
  public final TintImageView imageArrowTop;

  @NonNull
  public final TintLinearLayout layoutBottomContainer;

  @NonNull
  public final TintLinearLayout layoutTopContainer;

  @NonNull
  public final RectangleRippleAnimView rippleViewBottom;

  @NonNull
  public final RectangleRippleAnimView rippleViewTop;

  @NonNull
  public final TintTextView textViewBottom;

  @NonNull
  public final TintTextView textViewTop;

  public EasyWindowGuideBinding(@NonNull TintLinearLayout rootView,
      @NonNull TintImageView imageArrowBottom, @NonNull TintImageView imageArrowTop,
      @NonNull TintLinearLayout layoutBottomContainer, @NonNull TintLinearLayout layoutTopContainer,
      @NonNull RectangleRippleAnimView rippleViewBottom,
      @NonNull RectangleRippleAnimView rippleViewTop, @NonNull TintTextView textViewBottom,
      @NonNull TintTextView textViewTop) {
    this.rootView = rootView;
    this.imageArrowBottom = imageArrowBottom;
    this.imageArrowTop = imageArrowTop;
    this.layoutBottomContainer = layoutBottomContainer;
    this.layoutTopContainer = layoutTopContainer;
    this.rippleViewBottom = rippleViewBottom;
    this.rippleViewTop = rippleViewTop;
    this.textViewBottom = textViewBottom;
    this.textViewTop = textViewTop;
  }

  @Override
  @NonNull
  public TintLinearLayout getRoot() {
    // Returns the same root view passed at construction.
    return rootView;
  }

  @NonNull
  public static EasyWindowGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_* attributes are not resolved against a container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EasyWindowGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off so the returned view is the layout root itself rather than the
    // parent. When attachToParent is true, parent must be non-null because addView is then called
    // on it.
    View root = inflater.inflate(R.layout.easy_window_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EasyWindowGuideBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a failed lookup it names the view that was not found.
    int id;
    // Labelled block: any null lookup breaks out to the throw below. The return inside is reached
    // only when all eight views are found.
    missingId: {
      id = R.id.image_arrow_bottom;
      // Searches the descendants of rootView for the id and returns null when none matches.
      TintImageView imageArrowBottom = ViewBindings.findChildViewById(rootView, id);
      if (imageArrowBottom == null) {
        break missingId;
      }

      id = R.id.image_arrow_top;
      TintImageView imageArrowTop = ViewBindings.findChildViewById(rootView, id);
      if (imageArrowTop == null) {
        break missingId;
      }

      id = R.id.layoutBottomContainer;
      TintLinearLayout layoutBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomContainer == null) {
        break missingId;
      }

      id = R.id.layoutTopContainer;
      TintLinearLayout layoutTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopContainer == null) {
        break missingId;
      }

      id = R.id.ripple_view_bottom;
      RectangleRippleAnimView rippleViewBottom = ViewBindings.findChildViewById(rootView, id);
      if (rippleViewBottom == null) {
        break missingId;
      }

      id = R.id.ripple_view_top;
      RectangleRippleAnimView rippleViewTop = ViewBindings.findChildViewById(rootView, id);
      if (rippleViewTop == null) {
        break missingId;
      }

      id = R.id.textView_bottom;
      TintTextView textViewBottom = ViewBindings.findChildViewById(rootView, id);
      if (textViewBottom == null) {
        break missingId;
      }

      id = R.id.textView_top;
      TintTextView textViewTop = ViewBindings.findChildViewById(rootView, id);
      if (textViewTop == null) {
        break missingId;
      }

      // Builds the binding from the cast root and the eight views found above.
      return new EasyWindowGuideBinding((TintLinearLayout) rootView, imageArrowBottom,
          imageArrowTop, layoutBottomContainer, layoutTopContainer, rippleViewBottom, rippleViewTop,
          textViewBottom, textViewTop);
    }
    // getResourceName turns the id into its full package, type and name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a binding with null fields, since every field is annotated
    // @NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
