/*
 * Holds typed references to the two image views of the item_annotation_color_filter layout and to
 * a bindable AnnotationColorFilterPopup.Model. The static inflate and bind overloads resolve to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id. Where no component
 * is given they substitute DataBindingUtil.getDefaultComponent(). The model goes in through the
 * abstract setViewModel and comes back from getViewModel via the protected mViewModel field.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.account.ui.widget.AnnotationColorFilterPopup;

public abstract class ItemAnnotationColorFilterBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivMenuIcon;

  @NonNull
  public final AppCompatImageView ivSelect;

  @Bindable
  protected AnnotationColorFilterPopup.Model mViewModel;

  /**
   * Both image views are kept as passed; the superclass holds the component, the root and the
   * observer slot count.
   */
  public ItemAnnotationColorFilterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView ivMenuIcon, AppCompatImageView ivSelect) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMenuIcon = ivMenuIcon;
    this.ivSelect = ivSelect;
  }

  /**
   * Only the signature is fixed here; getViewModel returns whatever mViewModel currently holds.
   */
  public abstract void setViewModel(@Nullable AnnotationColorFilterPopup.Model viewModel);

  @Nullable
  public AnnotationColorFilterPopup.Model getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemAnnotationColorFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAnnotationColorFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Explicit-component form; with attachToRoot false the tree is returned without being added to
    // root.
    return ViewDataBinding.<ItemAnnotationColorFilterBinding>inflateInternal(inflater, R.layout.item_annotation_color_filter, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAnnotationColorFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAnnotationColorFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root's layout_ attributes are not applied against a
    // container.
    return ViewDataBinding.<ItemAnnotationColorFilterBinding>inflateInternal(inflater, R.layout.item_annotation_color_filter, null, false, component);
  }

  public static ItemAnnotationColorFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAnnotationColorFilterBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast expects a view inflated from item_annotation_color_filter.
    return (ItemAnnotationColorFilterBinding)bind(component, view, R.layout.item_annotation_color_filter);
  }
}
