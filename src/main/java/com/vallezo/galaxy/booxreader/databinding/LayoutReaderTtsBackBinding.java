/*
 * Binds the views of the layout_reader_tts_back layout: a back icon and a tip label on a
 * TintConstraintLayout root. The inflate overloads inflate that layout and pass the root to bind.
 * bind finds each child by id and throws a NullPointerException naming the first id not found;
 * otherwise it casts the root and builds the holder.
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
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;

public final class LayoutReaderTtsBackBinding implements ViewBinding {
  @NonNull
  public final TintConstraintLayout root;

  @NonNull
  public final TintImageView ivBack;

  @NonNull
  public final TintTextView tvTips;

  public LayoutReaderTtsBackBinding(@NonNull TintConstraintLayout root,
      @NonNull TintImageView ivBack, @NonNull TintTextView tvTips) {
    this.root = root;
    this.ivBack = ivBack;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public TintConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutReaderTtsBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReaderTtsBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. With attachToParent true and a null
    // parent, addView throws.
    View root = inflater.inflate(R.layout.layout_reader_tts_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReaderTtsBackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivBack;
      TintImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TintTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a TintConstraintLayout, and any other root type
      // fails with a ClassCastException.
      return new LayoutReaderTtsBackBinding((TintConstraintLayout) rootView, ivBack, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
