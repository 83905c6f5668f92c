/*
 * Declares the typed handle for the reader's font-choose container layout, exposing twenty-three
 * child views as public fields. The inflate overloads all end in ViewDataBinding.inflateInternal
 * with this layout's resource id, and the bind overloads go through the library's bind for the
 * same id. The library returns the concrete subclass, which locates each view and passes them to
 * the constructor here. The overloads without a component fall back to DataBindingUtil's default
 * component.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.android.sdk.theme.widgets.TintRecycleView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.common.view.TinNestedScrollView;

/**
 * Abstract because the concrete subclass supplies the view mapping and rebind logic for this
 * layout.
 */
public abstract class LayoutReaderFontChooseContainerBinding extends ViewDataBinding {
  @NonNull
  public final TintImageView ivFallbackFontClose;

  @NonNull
  public final TintImageView ivFallbackFontSetting;

  @NonNull
  public final TintImageView ivFallbackFontTips;

  @NonNull
  public final TintImageView ivFontClose;

  @NonNull
  public final TintImageView ivImportFont;

  @NonNull
  public final TintImageView ivSystemFontClose;

  /**
   * Five container views: four constraint layouts and one linear layout, each passed in by the
   * subclass from its bindings array.
   */
  @NonNull
  public final TintConstraintLayout layoutFallbackFont;

  @NonNull
  public final TintConstraintLayout layoutFallbackFontSetting;

  @NonNull
  public final TintConstraintLayout layoutFontChoose;

  @NonNull
  public final TintLinearLayout layoutImportFont;

  @NonNull
  public final TintConstraintLayout layoutSystemFont;

  @NonNull
  public final TinNestedScrollView nestedScrollView;

  /**
   * Three recycler views, one per list in the layout; this class only holds them and sets no
   * adapter or layout manager.
   */
  @NonNull
  public final TintRecycleView rvFallbackFontList;

  @NonNull
  public final TintRecycleView rvFontList;

  @NonNull
  public final TintRecycleView rvSystemFontList;

  @NonNull
  public final TintTextView tvFallbackFontSetting;

  @NonNull
  public final TintTextView tvFallbackFontTitle;

  @NonNull
  public final TintTextView tvImportFont;

  @NonNull
  public final TintTextView tvMoreTitle;

  @NonNull
  public final TintTextView tvSystemFontTitle;

  /**
   * Plain tinted views, held here with no behaviour attached.
   */
  @NonNull
  public final TintView vTopPlace;

  @NonNull
  public final TintView vTopPlace2;

  @NonNull
  public final TintView vTopPlace3;

  /**
   * Parameters run in alphabetical order of field name, so a subclass must pass views in exactly
   * this order; a swap of two views of the same type would compile and bind the wrong view.
   */
  public LayoutReaderFontChooseContainerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TintImageView ivFallbackFontClose, TintImageView ivFallbackFontSetting,
      TintImageView ivFallbackFontTips, TintImageView ivFontClose, TintImageView ivImportFont,
      TintImageView ivSystemFontClose, TintConstraintLayout layoutFallbackFont,
      TintConstraintLayout layoutFallbackFontSetting, TintConstraintLayout layoutFontChoose,
      TintLinearLayout layoutImportFont, TintConstraintLayout layoutSystemFont,
      TinNestedScrollView nestedScrollView, TintRecycleView rvFallbackFontList,
      TintRecycleView rvFontList, TintRecycleView rvSystemFontList,
      TintTextView tvFallbackFontSetting, TintTextView tvFallbackFontTitle,
      TintTextView tvImportFont, TintTextView tvMoreTitle, TintTextView tvSystemFontTitle,
      TintView vTopPlace, TintView vTopPlace2, TintView vTopPlace3) {
    // _localFieldCount is the number of observable fields the base class tracks for this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivFallbackFontClose = ivFallbackFontClose;
    this.ivFallbackFontSetting = ivFallbackFontSetting;
    this.ivFallbackFontTips = ivFallbackFontTips;
    this.ivFontClose = ivFontClose;
    this.ivImportFont = ivImportFont;
    this.ivSystemFontClose = ivSystemFontClose;
    this.layoutFallbackFont = layoutFallbackFont;
    this.layoutFallbackFontSetting = layoutFallbackFontSetting;
    this.layoutFontChoose = layoutFontChoose;
    this.layoutImportFont = layoutImportFont;
    this.layoutSystemFont = layoutSystemFont;
    this.nestedScrollView = nestedScrollView;
    this.rvFallbackFontList = rvFallbackFontList;
    this.rvFontList = rvFontList;
    this.rvSystemFontList = rvSystemFontList;
    this.tvFallbackFontSetting = tvFallbackFontSetting;
    this.tvFallbackFontTitle = tvFallbackFontTitle;
    this.tvImportFont = tvImportFont;
    this.tvMoreTitle = tvMoreTitle;
    this.tvSystemFontTitle = tvSystemFontTitle;
    this.vTopPlace = vTopPlace;
    this.vTopPlace2 = vTopPlace2;
    this.vTopPlace3 = vTopPlace3;
  }

  @NonNull
  public static LayoutReaderFontChooseContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component with a null parent and no attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutReaderFontChooseContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated layout is added to root by inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutReaderFontChooseContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds because the library returns the binding class registered for this layout id.
    return (LayoutReaderFontChooseContainerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_reader_font_choose_container, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutReaderFontChooseContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller decides where the root goes.
    return (LayoutReaderFontChooseContainerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_reader_font_choose_container, null, false, component);
  }

  public static LayoutReaderFontChooseContainerBinding bind(@NonNull View view) {
    // Delegates to the component overload with DataBindingUtil's default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutReaderFontChooseContainerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Resolves the binding for an already inflated view through the library, keyed by this
    // layout's id.
    return (LayoutReaderFontChooseContainerBinding)bind(component, view, R.layout.layout_reader_font_choose_container);
  }
}
