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
import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.galaxy.booxreader.R;

/**
 * A view binding class for the layout item_feedback_picture_footer.xml.
 * <p>
 * The binding class instance can be obtained from:
 * <ul><li>Inflating the layout: {@link #inflate(LayoutInflater)} or {@link
 * #inflate(LayoutInflater, ViewGroup, boolean)}</li>
 * <li>Binding to an existing view: {@link #bind(View)}</li>
 * </ul>
 */
public final class ItemFeedbackPictureFooterBinding implements ViewBinding {
  /**
   * The root is the TintConstraintLayout itself; iv and vBg are its required children.
   */
  @NonNull
  public final TintConstraintLayout rootLayout;

  @NonNull
  public final TintImageView iv;

  @NonNull
  public final TintView vBg;

  public ItemFeedbackPictureFooterBinding(@NonNull TintConstraintLayout rootLayout,
      @NonNull TintImageView iv, @NonNull TintView vBg) {
    this.rootLayout = rootLayout;
    this.iv = iv;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public TintConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates the view binding to navigate through the view hierarchy, such as inserting it to an adapter's ViewHolder.
   * @param layoutInflater The layout inflater to inflate the view.
   *
   * @return The view binding instance.
   */
  @NonNull
  public static ItemFeedbackPictureFooterBinding inflate(@NonNull LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  /**
   * Inflates the view binding to navigate through the view hierarchy, such as inserting it to an adapter's ViewHolder.
   * @param layoutInflater The layout inflater to inflate the view.
   *
   * @param parent The parent view that this ViewHolder's itemView is being
   *               attached to.
   * @param attachToParent Whether the inflated hierarchy should be attached to the
   *               parent view.
   * @return The view binding instance.
   */
  @NonNull
  public static ItemFeedbackPictureFooterBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the parent only supplies layout params, then adds the
    // view only when attachToParent is true.
    View root = layoutInflater.inflate(R.layout.item_feedback_picture_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns the view binding for the given root view of this layout.
   * If a required child view is missing the method throws a NullPointerException.
   *
   * @param rootView The root layout view.
   *
   * @return The view binding instance.
   */
  @NonNull
  public static ItemFeedbackPictureFooterBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the first missing view. iv
    // is checked before vBg.
    missingId: {
      id = R.id.iv;
      TintImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.v_bg;
      TintView vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      // A root that is not a TintConstraintLayout throws ClassCastException, even when both
      // children exist.
      return new ItemFeedbackPictureFooterBinding((TintConstraintLayout) rootView, iv, vBg);
    }
    // Reached only through a break, with id holding the missing view. The message is the fixed
    // prefix followed by that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
