/*
 * Gives typed, non-null fields for the views of the layout_reflow_style_more_container layout.
 * These are a title bar with a close icon, word and paragraph spacing seekbars, and text-and-icon
 * pairs for alignment, indentation, hyphen and image transparency, inside a scroll view. Inflation
 * and binding follow one path: overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the ones with one, which hand this layout's id to
 * ViewDataBinding. The library then builds the binding class mapped to that id, which fills these
 * fields through the constructor. The layout root is not among the fields; getRoot from
 * ViewDataBinding returns it.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.common.view.TinNestedScrollView;
import com.vallezo.galaxy.booxreader.read.view.ReaderSeekBarLayoutV2;

/**
 * Abstract, so instances come only from the library's mapping for this layout; all fields are
 * final and set once.
 */
public abstract class LayoutReflowStyleMoreContainerBinding extends ViewDataBinding {
  @NonNull
  public final TintImageView ivAlignmentJustify;

  @NonNull
  public final TintImageView ivAlignmentLeft;

  @NonNull
  public final TintImageView ivHyphen;

  @NonNull
  public final TintImageView ivImageTransparent;

  @NonNull
  public final TintImageView ivIndentation;

  @NonNull
  public final TintImageView ivMoreClose;

  @NonNull
  public final FrameLayout layoutMoreTitle;

  @NonNull
  public final TinNestedScrollView nestedScrollView;

  @NonNull
  public final ReaderSeekBarLayoutV2 paragraphSpacingSeekbar;

  @NonNull
  public final TintTextView paragraphSpacingTitle;

  @NonNull
  public final TintTextView tvAlignment;

  @NonNull
  public final TintTextView tvHyphen;

  @NonNull
  public final TintTextView tvImageTransparent;

  @NonNull
  public final TintTextView tvIndentation;

  @NonNull
  public final TintTextView tvMoreTitle;

  @NonNull
  public final TintView vTopPlace;

  @NonNull
  public final ReaderSeekBarLayoutV2 wordSpacingSeekbar;

  @NonNull
  public final TintTextView wordSpacingTitle;

  /**
   * _localFieldCount goes to ViewDataBinding unchanged. The views are stored as given, so callers
   * must pass them in this parameter order.
   */
  public LayoutReflowStyleMoreContainerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TintImageView ivAlignmentJustify, TintImageView ivAlignmentLeft,
      TintImageView ivHyphen, TintImageView ivImageTransparent, TintImageView ivIndentation,
      TintImageView ivMoreClose, FrameLayout layoutMoreTitle, TinNestedScrollView nestedScrollView,
      ReaderSeekBarLayoutV2 paragraphSpacingSeekbar, TintTextView paragraphSpacingTitle,
      TintTextView tvAlignment, TintTextView tvHyphen, TintTextView tvImageTransparent,
      TintTextView tvIndentation, TintTextView tvMoreTitle, TintView vTopPlace,
      ReaderSeekBarLayoutV2 wordSpacingSeekbar, TintTextView wordSpacingTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAlignmentJustify = ivAlignmentJustify;
    this.ivAlignmentLeft = ivAlignmentLeft;
    this.ivHyphen = ivHyphen;
    this.ivImageTransparent = ivImageTransparent;
    this.ivIndentation = ivIndentation;
    this.ivMoreClose = ivMoreClose;
    this.layoutMoreTitle = layoutMoreTitle;
    this.nestedScrollView = nestedScrollView;
    this.paragraphSpacingSeekbar = paragraphSpacingSeekbar;
    this.paragraphSpacingTitle = paragraphSpacingTitle;
    this.tvAlignment = tvAlignment;
    this.tvHyphen = tvHyphen;
    this.tvImageTransparent = tvImageTransparent;
    this.tvIndentation = tvIndentation;
    this.tvMoreTitle = tvMoreTitle;
    this.vTopPlace = vTopPlace;
    this.wordSpacingSeekbar = wordSpacingSeekbar;
    this.wordSpacingTitle = wordSpacingTitle;
  }

  /**
   * When attachToRoot is true the inflated tree is added to root, but the binding still refers to
   * the inflated layout.
   */
  @NonNull
  public static LayoutReflowStyleMoreContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent and no attaching, so the root's layout parameters are not resolved against a
   * container.
   */
  @NonNull
  public static LayoutReflowStyleMoreContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an already inflated view of this layout without inflating anything.
   */
  public static LayoutReflowStyleMoreContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutReflowStyleMoreContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads end here with this layout's id.
    return ViewDataBinding.<LayoutReflowStyleMoreContainerBinding>inflateInternal(inflater, R.layout.layout_reflow_style_more_container, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutReflowStyleMoreContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutReflowStyleMoreContainerBinding>inflateInternal(inflater, R.layout.layout_reflow_style_more_container, null, false, component);
  }

  @Deprecated
  public static LayoutReflowStyleMoreContainerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Both bind overloads end here, where ViewDataBinding looks up the binding for the view by
    // this layout's id.
    return (LayoutReflowStyleMoreContainerBinding)bind(component, view, R.layout.layout_reflow_style_more_container);
  }
}
