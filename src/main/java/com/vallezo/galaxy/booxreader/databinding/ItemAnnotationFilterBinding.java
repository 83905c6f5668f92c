/*
 * Base type for the annotation filter row binding. It holds the three views of
 * R.layout.item_annotation_filter and the bound AnnotationFilterViewModel, and leaves setViewModel
 * to a subclass. Each static factory without a component argument fetches
 * DataBindingUtil.getDefaultComponent() and forwards it to the overload that takes one. That
 * overload inflates or binds the layout through ViewDataBinding.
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
import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.account.viewmodel.AnnotationFilterViewModel;

public abstract class ItemAnnotationFilterBinding extends ViewDataBinding {
  @NonNull
  public final TintImageView ivFilter;

  @NonNull
  public final TintLinearLayout layoutContainer;

  @NonNull
  public final TintTextView tvName;

  /**
   * Written only through the subclass's setViewModel; it starts as null and stays null until a
   * model is set.
   */
  @Bindable
  protected AnnotationFilterViewModel mViewModel;

  /**
   * _localFieldCount is how many observable slots the subclass registers; the views arrive already
   * located in the inflated layout.
   */
  public ItemAnnotationFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintImageView ivFilter, TintLinearLayout layoutContainer, TintTextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivFilter = ivFilter;
    this.layoutContainer = layoutContainer;
    this.tvName = tvName;
  }

  public abstract void setViewModel(@Nullable AnnotationFilterViewModel viewModel);

  @Nullable
  public AnnotationFilterViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemAnnotationFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the row is not added to
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemAnnotationFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is inflated detached and without parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ItemAnnotationFilterBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAnnotationFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_annotation_filter, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemAnnotationFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_annotation_filter, null, false, component);
  }

  @Deprecated
  public static ItemAnnotationFilterBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view is expected to come from
    // item_annotation_filter.
    return (ItemAnnotationFilterBinding)bind(component, view, R.layout.item_annotation_filter);
  }
}
