/*
 * Binds the activity_dynamic layout, whose root must be a TintConstraintLayout and which exposes
 * no child views. Both inflate overloads build the view tree and hand it to bind, which only
 * checks for null and casts the root.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.galaxy.booxreader.R;

public final class ActivityDynamicBinding implements ViewBinding {
  @NonNull
  public final TintConstraintLayout root;

  public ActivityDynamicBinding(@NonNull TintConstraintLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public TintConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the parent's layout params apply. Adding happens
    // below, so the view is attached at most once, and attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_dynamic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDynamicBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TintConstraintLayout root = (TintConstraintLayout) rootView;

    return new ActivityDynamicBinding(root);
  }
}
