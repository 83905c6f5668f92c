/*
 * Declares the binding for the item_annotation_type_filter layout. It holds the selection-mark
 * image, the name text and a bindable AnnotationTypeFilterPopup.Model, and it offers static
 * inflate and bind entry points. Each inflate overload without a component argument takes the
 * default component from DataBindingUtil and hands off to ViewDataBinding.inflateInternal with
 * this layout's resource id. bind goes through the base class's bind with the same id. Only a
 * subclass stores the model in mViewModel, through the abstract setViewModel, and getViewModel
 * reads it back.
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
import com.vallezo.galaxy.booxreader.account.ui.widget.AnnotationTypeFilterPopup;

public abstract class ItemAnnotationTypeFilterBinding extends ViewDataBinding {
  @NonNull
  public final TintImageView ivSelected;

  @NonNull
  public final TintTextView tvName;

  /**
   * Holds the last model given to setViewModel. It is null until one is set, and getViewModel
   * returns it as stored.
   */
  @Bindable
  protected AnnotationTypeFilterPopup.Model mViewModel;

  public ItemAnnotationTypeFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintImageView ivSelected, TintTextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSelected = ivSelected;
    this.tvName = tvName;
  }

  /**
   * Implementations store the model and schedule a rebind of the views. Passing null is accepted.
   */
  public abstract void setViewModel(@Nullable AnnotationTypeFilterPopup.Model viewModel);

  @Nullable
  public AnnotationTypeFilterPopup.Model getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemAnnotationTypeFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemAnnotationTypeFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAnnotationTypeFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends either here or in the next method, and the next method always
    // uses a null root with no attachment.
    return ViewDataBinding.<ItemAnnotationTypeFilterBinding>inflateInternal(inflater, R.layout.item_annotation_type_filter, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemAnnotationTypeFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAnnotationTypeFilterBinding>inflateInternal(inflater, R.layout.item_annotation_type_filter, null, false, component);
  }

  public static ItemAnnotationTypeFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAnnotationTypeFilterBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding for this view by the item_annotation_type_filter layout
    // id, and the result is cast to this type.
    return (ItemAnnotationTypeFilterBinding)bind(component, view, R.layout.item_annotation_type_filter);
  }
}
