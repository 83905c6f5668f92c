/*
 * Binds the seven child views of the night-mode layout into typed, non-null fields. The inflate
 * overloads inflate that layout and pass its root to bind. bind looks each id up in a fixed order,
 * throws naming the first one it cannot find, and otherwise builds the binding with the root cast
 * to TintConstraintLayout.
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
import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.read.view.ReaderSeekBarLayout;

public final class LayoutReaderNightModeBinding implements ViewBinding {
  @NonNull
  public final TintConstraintLayout rootView;

  @NonNull
  public final TintImageView ivBrightNessAuto;

  @NonNull
  public final TintImageView ivNightModeAuto;

  @NonNull
  public final TintImageView ivNightModeLight;

  @NonNull
  public final TintImageView ivNightModeNight;

  /**
   * The element with this id must be a ReaderSeekBarLayout or a subclass, since the lookup result
   * is cast to that type when assigned.
   */
  @NonNull
  public final ReaderSeekBarLayout layoutBrightnessSeekbar;

  @NonNull
  public final TintLinearLayout layoutNightMode;

  @NonNull
  public final TintTextView tvBrightness;

  /**
   * Assigns the given views with no checks; the non-null guarantees come from bind.
   */
  public LayoutReaderNightModeBinding(@NonNull TintConstraintLayout rootView,
      @NonNull TintImageView ivBrightNessAuto, @NonNull TintImageView ivNightModeAuto,
      @NonNull TintImageView ivNightModeLight, @NonNull TintImageView ivNightModeNight,
      @NonNull ReaderSeekBarLayout layoutBrightnessSeekbar, @NonNull TintLinearLayout layoutNightMode,
      @NonNull TintTextView tvBrightness) {
    this.rootView = rootView;
    this.ivBrightNessAuto = ivBrightNessAuto;
    this.ivNightModeAuto = ivNightModeAuto;
    this.ivNightModeLight = ivNightModeLight;
    this.ivNightModeNight = ivNightModeNight;
    this.layoutBrightnessSeekbar = layoutBrightnessSeekbar;
    this.layoutNightMode = layoutNightMode;
    this.tvBrightness = tvBrightness;
  }

  @Override
  @NonNull
  public TintConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReaderNightModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReaderNightModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done below so the returned view
    // stays the layout root that bind expects.
    View root = inflater.inflate(R.layout.layout_reader_night_mode, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReaderNightModeBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so a break leaves it on the first missing view; if
    // layoutNightMode is absent, later lookups such as tv_brightness are never attempted.
    missingId: {
      id = R.id.ivBrightNessAuto;
      TintImageView ivBrightNessAuto = ViewBindings.findChildViewById(rootView, id);
      if (ivBrightNessAuto == null) {
        break missingId;
      }

      id = R.id.ivNightModeAuto;
      TintImageView ivNightModeAuto = ViewBindings.findChildViewById(rootView, id);
      if (ivNightModeAuto == null) {
        break missingId;
      }

      id = R.id.ivNightModeLight;
      TintImageView ivNightModeLight = ViewBindings.findChildViewById(rootView, id);
      if (ivNightModeLight == null) {
        break missingId;
      }

      id = R.id.ivNightModeNight;
      TintImageView ivNightModeNight = ViewBindings.findChildViewById(rootView, id);
      if (ivNightModeNight == null) {
        break missingId;
      }

      id = R.id.layoutBrightnessSeekbar;
      ReaderSeekBarLayout layoutBrightnessSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutBrightnessSeekbar == null) {
        break missingId;
      }

      id = R.id.layoutNightMode;
      TintLinearLayout layoutNightMode = ViewBindings.findChildViewById(rootView, id);
      if (layoutNightMode == null) {
        break missingId;
      }

      // The layout id is tv_brightness while the field is tvBrightness.
      id = R.id.tv_brightness;
      TintTextView tvBrightness = ViewBindings.findChildViewById(rootView, id);
      if (tvBrightness == null) {
        break missingId;
      }

      return new LayoutReaderNightModeBinding((TintConstraintLayout) rootView, ivBrightNessAuto,
          ivNightModeAuto, ivNightModeLight, ivNightModeNight, layoutBrightnessSeekbar,
          layoutNightMode, tvBrightness);
    }
    // Converts the failing id to its package:id/name form for the exception message, so no partly
    // built binding is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
