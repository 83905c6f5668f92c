/*
 * View binding for tab_layout_item: bind looks up the icon, text and dot children by id under the
 * given root and builds the binding only when all three are found, otherwise throwing with the
 * missing id's resource name. The inflate overloads create the view and hand it to bind.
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
import com.vallezo.android.sdk.theme.widgets.TintRelativeLayout;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.galaxy.booxreader.R;

public final class TabLayoutItemBinding implements ViewBinding {
  @NonNull
  public final TintRelativeLayout rootView;

  @NonNull
  public final TintImageView icon;

  @NonNull
  public final TintTextView text1;

  @NonNull
  public final TintView vCircleDot;

  public TabLayoutItemBinding(@NonNull TintRelativeLayout rootView, @NonNull TintImageView icon,
      @NonNull TintTextView text1, @NonNull TintView vCircleDot) {
    this.rootView = rootView;
    this.icon = icon;
    this.text1 = text1;
    this.vCircleDot = vCircleDot;
  }

  @Override
  @NonNull
  public TintRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabLayoutItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabLayoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; parent only supplies layout parameters here, and
    // attachment is done below.
    View root = inflater.inflate(R.layout.tab_layout_item, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabLayoutItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its id.
    int id;
    missingId: {
      // icon and text1 are framework ids from android.R, while vCircleDot comes from the app's own
      // R.
      id = android.R.id.icon;
      TintImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = android.R.id.text1;
      TintTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.vCircleDot;
      TintView vCircleDot = ViewBindings.findChildViewById(rootView, id);
      if (vCircleDot == null) {
        break missingId;
      }

      // The root is cast to TintRelativeLayout, so binding a view of another type throws
      // ClassCastException.
      return new TabLayoutItemBinding((TintRelativeLayout) rootView, icon, text1, vCircleDot);
    }
    // id still holds the value set before the failed lookup, so the message names exactly that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
