package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.galaxy.booxreader.R;

/**
 * A view binding class for the layout item_divider_horizontal.xml.
 * <p>
 * The binding class instance can be obtained from:
 * <ul><li>Inflating the layout: {@link #inflate(LayoutInflater)} or {@link
 * #inflate(LayoutInflater, ViewGroup, boolean)}</li>
 * <li>Binding to an existing view: {@link #bind(View)}</li>
 * </ul>
 */
public final class ItemDividerHorizontalBinding implements ViewBinding {
  /**
   * The layout is a single TintView with no children, so the root is the only view held.
   */
  @NonNull
  public final TintView rootView;

  public ItemDividerHorizontalBinding(@NonNull TintView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TintView getRoot() {
    return rootView;
  }

  /**
   * Inflates the view binding to navigate through the view hierarchy, such as inserting it to an adapter's ViewHolder.
   * @param layoutInflater The layout inflater to inflate the view.
   *
   * @return The view binding instance.
   */
  @NonNull
  public static ItemDividerHorizontalBinding inflate(@NonNull LayoutInflater layoutInflater) {
    // The view is created without a parent and is not attached anywhere.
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
  public static ItemDividerHorizontalBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the parent only supplies layout params, then adds the
    // view only when attachToParent is true.
    View root = layoutInflater.inflate(R.layout.item_divider_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns the view binding for the given root view of this layout.
   * If the view is null the method throws a NullPointerException.
   *
   * @param rootView The root layout view.
   *
   * @return The view binding instance.
   */
  @NonNull
  public static ItemDividerHorizontalBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TintView throws ClassCastException here.
    return new ItemDividerHorizontalBinding((TintView) rootView);
  }
}
