/*
 * Base type for the annotation sort filter row binding. It holds ivSelected and tvName from
 * R.layout.item_annotation_sort_filter and the bound AnnotationSortFilterPopup.Model, and a
 * subclass implements setViewModel. The static inflate and bind overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent() to the component-taking overloads. Those in
 * turn call ViewDataBinding with this layout id.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.account.ui.widget.AnnotationSortFilterPopup;

public abstract class ItemAnnotationSortFilterBinding extends ViewDataBinding {
  @NonNull
  public final TintImageView ivSelected;

  @NonNull
  public final TintTextView tvName;

  /**
   * It starts as null and is changed only by the subclass's setViewModel.
   */
  @Bindable
  protected AnnotationSortFilterPopup.Model mViewModel;

  /**
   * The views come in already located, and _localFieldCount tells the base how many observable
   * slots to track.
   */
  public ItemAnnotationSortFilterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TintImageView ivSelected, TintTextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSelected = ivSelected;
    this.tvName = tvName;
  }

  public abstract void setViewModel(@Nullable AnnotationSortFilterPopup.Model viewModel);

  @Nullable
  public AnnotationSortFilterPopup.Model getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemAnnotationSortFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemAnnotationSortFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // The row is inflated with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ItemAnnotationSortFilterBinding bind(@NonNull View view) {
    // Binds a view that is already inflated rather than creating one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAnnotationSortFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_annotation_sort_filter, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemAnnotationSortFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_annotation_sort_filter, null, false, component);
  }

  @Deprecated
  public static ItemAnnotationSortFilterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_annotation_sort_filter.
    return (ItemAnnotationSortFilterBinding)bind(component, view, R.layout.item_annotation_sort_filter);
  }
}
