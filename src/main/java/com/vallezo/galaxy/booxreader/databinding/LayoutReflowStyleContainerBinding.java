/*
 * Gives typed, non-null fields for the views of the layout_reflow_style_container layout, so
 * callers need no findViewById. Those views include the theme and colour lists, the font, line
 * spacing and margin seekbars, and the more-settings row. The inflate overloads inflate that
 * layout through ViewDataBinding.inflateInternal, and the bind overloads wrap a view that already
 * holds it. In both cases the data binding library builds the binding class mapped to the layout
 * id, and that class fills these fields through the constructor. Overloads without a component
 * pass DataBindingUtil.getDefaultComponent() to the ones that take one.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.LimitedMaxSizeAndLinesTextView;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.android.sdk.theme.widgets.TintRecycleView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.common.view.TinNestedScrollView;
import com.vallezo.galaxy.booxreader.read.view.ReaderSeekBarLayoutV2;

/**
 * Abstract, so instances come only from the library's mapping for this layout. Every field is
 * final and set once, so the references never follow a view that is later replaced in the
 * hierarchy.
 */
public abstract class LayoutReflowStyleContainerBinding extends ViewDataBinding {
  @NonNull
  public final ReaderSeekBarLayoutV2 fontSeekbar;

  @NonNull
  public final ReaderSeekBarLayoutV2 horizontalMarginSeekbar;

  @NonNull
  public final TintTextView horizontalMarginTitle;

  @NonNull
  public final TintImageView ivFontEmbolden;

  @NonNull
  public final TintImageView ivFontFace;

  @NonNull
  public final TintImageView ivMoreSettings;

  @NonNull
  public final TintLinearLayout layoutThemeList;

  @NonNull
  public final ReaderSeekBarLayoutV2 lineSpacingSeekbar;

  @NonNull
  public final TintTextView lineSpacingTitle;

  @NonNull
  public final TintLinearLayout llFontFace;

  @NonNull
  public final LinearLayout llMore;

  @NonNull
  public final TintLinearLayout llMoreSetting;

  @NonNull
  public final TinNestedScrollView nestedScrollView;

  @NonNull
  public final TintRecycleView rvColorList;

  @NonNull
  public final TintRecycleView rvThemeList;

  @NonNull
  public final LimitedMaxSizeAndLinesTextView tvFontFace;

  @NonNull
  public final TintTextView tvFontTitle;

  @NonNull
  public final TintTextView tvMoreSetting;

  @NonNull
  public final TintTextView tvThemeName;

  @NonNull
  public final ReaderSeekBarLayoutV2 verticalMarginSeekbar;

  @NonNull
  public final TintTextView verticalMarginTitle;

  /**
   * _localFieldCount goes straight to ViewDataBinding, which sizes its list of observed fields
   * from it. Each view argument is stored as given, so a subclass must pass the views in exactly
   * this parameter order or a field ends up holding the wrong view.
   */
  public LayoutReflowStyleContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ReaderSeekBarLayoutV2 fontSeekbar, ReaderSeekBarLayoutV2 horizontalMarginSeekbar,
      TintTextView horizontalMarginTitle, TintImageView ivFontEmbolden, TintImageView ivFontFace,
      TintImageView ivMoreSettings, TintLinearLayout layoutThemeList, ReaderSeekBarLayoutV2 lineSpacingSeekbar,
      TintTextView lineSpacingTitle, TintLinearLayout llFontFace, LinearLayout llMore,
      TintLinearLayout llMoreSetting, TinNestedScrollView nestedScrollView, TintRecycleView rvColorList,
      TintRecycleView rvThemeList, LimitedMaxSizeAndLinesTextView tvFontFace, TintTextView tvFontTitle,
      TintTextView tvMoreSetting, TintTextView tvThemeName, ReaderSeekBarLayoutV2 verticalMarginSeekbar,
      TintTextView verticalMarginTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fontSeekbar = fontSeekbar;
    this.horizontalMarginSeekbar = horizontalMarginSeekbar;
    this.horizontalMarginTitle = horizontalMarginTitle;
    this.ivFontEmbolden = ivFontEmbolden;
    this.ivFontFace = ivFontFace;
    this.ivMoreSettings = ivMoreSettings;
    this.layoutThemeList = layoutThemeList;
    this.lineSpacingSeekbar = lineSpacingSeekbar;
    this.lineSpacingTitle = lineSpacingTitle;
    this.llFontFace = llFontFace;
    this.llMore = llMore;
    this.llMoreSetting = llMoreSetting;
    this.nestedScrollView = nestedScrollView;
    this.rvColorList = rvColorList;
    this.rvThemeList = rvThemeList;
    this.tvFontFace = tvFontFace;
    this.tvFontTitle = tvFontTitle;
    this.tvMoreSetting = tvMoreSetting;
    this.tvThemeName = tvThemeName;
    this.verticalMarginSeekbar = verticalMarginSeekbar;
    this.verticalMarginTitle = verticalMarginTitle;
  }

  /**
   * attachToRoot has its LayoutInflater meaning: when true the inflated tree is added to root. The
   * returned binding still refers to the inflated layout, not to root.
   */
  @NonNull
  public static LayoutReflowStyleContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attaching, so the root's layout parameters are not resolved
   * against any container.
   */
  @NonNull
  public static LayoutReflowStyleContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view that already holds this layout; nothing is inflated.
   */
  public static LayoutReflowStyleContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutReflowStyleContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here with this binding's layout id, and the result is the
    // binding the library maps to that id.
    return ViewDataBinding.<LayoutReflowStyleContainerBinding>inflateInternal(inflater, R.layout.layout_reflow_style_container, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutReflowStyleContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutReflowStyleContainerBinding>inflateInternal(inflater, R.layout.layout_reflow_style_container, null, false, component);
  }

  @Deprecated
  public static LayoutReflowStyleContainerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Both bind overloads end here, where ViewDataBinding's static bind looks up the binding for
    // the view by this layout's id.
    return (LayoutReflowStyleContainerBinding)bind(component, view, R.layout.layout_reflow_style_container);
  }
}
