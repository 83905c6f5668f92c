/*
 * Declares the binding type for the fixed-style container layout, holding final references to its
 * sixteen child views: one image view, one linear layout, the nested scroll view, two recycler
 * views, four seek-bar layouts and seven text views. Every static inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.layout_fixed_style_container. Both bind overloads
 * end in ViewDataBinding's bind with the same layout id. Each of these casts the result to this
 * abstract type. Because the class is abstract, the object that fills the fields is a subclass
 * whose constructor passes the found views in the order this constructor lists them.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.android.sdk.theme.widgets.TintRecycleView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.common.view.TinNestedScrollView;
import com.vallezo.galaxy.booxreader.read.view.ReaderSeekBarLayoutV2;

public abstract class LayoutFixedStyleContainerBinding extends ViewDataBinding {
  @NonNull
  public final TintImageView ivPageScaleType;

  @NonNull
  public final TintLinearLayout layoutThemeList;

  @NonNull
  public final TinNestedScrollView nestedScrollView;

  @NonNull
  public final TintRecycleView rvColorList;

  @NonNull
  public final TintRecycleView rvThemeList;

  @NonNull
  public final ReaderSeekBarLayoutV2 seekbarEmbolden;

  @NonNull
  public final ReaderSeekBarLayoutV2 seekbarGamma;

  @NonNull
  public final ReaderSeekBarLayoutV2 seekbarSharpen;

  @NonNull
  public final ReaderSeekBarLayoutV2 seekbarWatermark;

  @NonNull
  public final TintTextView tvEmbolden;

  @NonNull
  public final TintTextView tvGamma;

  @NonNull
  public final TintTextView tvSharpen;

  @NonNull
  public final TintTextView tvThemeName;

  @NonNull
  public final TintTextView tvTitlePageScaleType;

  @NonNull
  public final TintTextView tvValuePageScaleType;

  @NonNull
  public final TintTextView tvWatermark;

  /**
   * Stores each view exactly as passed and forwards the component, the root and the count of
   * observed local fields to ViewDataBinding. A subclass must pass the arguments in this parameter
   * order, since views of the same type, such as the four seek bars, would otherwise land in the
   * wrong fields with no error.
   */
  public LayoutFixedStyleContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintImageView ivPageScaleType, TintLinearLayout layoutThemeList, TinNestedScrollView nestedScrollView,
      TintRecycleView rvColorList, TintRecycleView rvThemeList, ReaderSeekBarLayoutV2 seekbarEmbolden,
      ReaderSeekBarLayoutV2 seekbarGamma, ReaderSeekBarLayoutV2 seekbarSharpen,
      ReaderSeekBarLayoutV2 seekbarWatermark, TintTextView tvEmbolden, TintTextView tvGamma,
      TintTextView tvSharpen, TintTextView tvThemeName, TintTextView tvTitlePageScaleType,
      TintTextView tvValuePageScaleType, TintTextView tvWatermark) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPageScaleType = ivPageScaleType;
    this.layoutThemeList = layoutThemeList;
    this.nestedScrollView = nestedScrollView;
    this.rvColorList = rvColorList;
    this.rvThemeList = rvThemeList;
    this.seekbarEmbolden = seekbarEmbolden;
    this.seekbarGamma = seekbarGamma;
    this.seekbarSharpen = seekbarSharpen;
    this.seekbarWatermark = seekbarWatermark;
    this.tvEmbolden = tvEmbolden;
    this.tvGamma = tvGamma;
    this.tvSharpen = tvSharpen;
    this.tvThemeName = tvThemeName;
    this.tvTitlePageScaleType = tvTitlePageScaleType;
    this.tvValuePageScaleType = tvValuePageScaleType;
    this.tvWatermark = tvWatermark;
  }

  @NonNull
  public static LayoutFixedStyleContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component from DataBindingUtil, and the overload it calls inflates with no
    // parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutFixedStyleContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFixedStyleContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is given and attachToRoot is false, the root only supplies layout parameters for
    // the inflated view; when attachToRoot is true, the new view is also added to it.
    return ViewDataBinding.<LayoutFixedStyleContainerBinding>inflateInternal(inflater, R.layout.layout_fixed_style_container, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutFixedStyleContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutFixedStyleContainerBinding>inflateInternal(inflater, R.layout.layout_fixed_style_container, null, false, component);
  }

  public static LayoutFixedStyleContainerBinding bind(@NonNull View view) {
    // Binds a view that already shows this layout instead of inflating a new one, using the
    // default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutFixedStyleContainerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from layout_fixed_style_container, whose id is passed so
    // ViewDataBinding can pick the matching binding.
    return (LayoutFixedStyleContainerBinding)bind(component, view, R.layout.layout_fixed_style_container);
  }
}
