/*
 * Base type for the annotation style filter row binding. It holds the AnnotationView from
 * R.layout.item_annotation_style_filter and the bound AnnotationStyleFilterPopup.Model, and leaves
 * setViewModel to a subclass. The static inflate and bind overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the overloads that take one. Those overloads inflate or
 * bind through ViewDataBinding with this layout id.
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

import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.account.ui.widget.AnnotationStyleFilterPopup;
import com.vallezo.galaxy.booxreader.ui.view.AnnotationView;

public abstract class ItemAnnotationStyleFilterBinding extends ViewDataBinding {
  @NonNull
  public final AnnotationView annotationView;

  /**
   * It starts as null and is set only by the subclass's setViewModel.
   */
  @Bindable
  protected AnnotationStyleFilterPopup.Model mViewModel;

  /**
   * annotationView arrives already located; _localFieldCount is the number of observable slots the
   * subclass may register.
   */
  public ItemAnnotationStyleFilterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AnnotationView annotationView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.annotationView = annotationView;
  }

  public abstract void setViewModel(@Nullable AnnotationStyleFilterPopup.Model viewModel);

  @Nullable
  public AnnotationStyleFilterPopup.Model getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemAnnotationStyleFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only provides layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemAnnotationStyleFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ItemAnnotationStyleFilterBinding bind(@NonNull View view) {
    // Binds an existing view instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAnnotationStyleFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_annotation_style_filter, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemAnnotationStyleFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_annotation_style_filter, null, false, component);
  }

  @Deprecated
  public static ItemAnnotationStyleFilterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects a view inflated from item_annotation_style_filter.
    return (ItemAnnotationStyleFilterBinding)bind(component, view, R.layout.item_annotation_style_filter);
  }
}
