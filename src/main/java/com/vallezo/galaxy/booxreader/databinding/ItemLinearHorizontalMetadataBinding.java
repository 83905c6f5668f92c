/*
 * Typed binding for item_linear_horizontal_metadata, exposing the BookCoverWithThicknessView cover
 * and a MetadataViewModel slot. Every inflate and bind overload ends in the library's
 * inflateInternal or bind with this layout id, using the default component unless one is given.
 * The subclass implements setViewModel, and getViewModel returns the last stored model.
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
import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel;
import com.vallezo.galaxy.booxreader.ui.view.BookCoverWithThicknessView;

public abstract class ItemLinearHorizontalMetadataBinding extends ViewDataBinding {
  /**
   * The cover view, which the subclass locates by its view id.
   */
  @NonNull
  public final BookCoverWithThicknessView ivBookCover;

  @Bindable
  protected MetadataViewModel mViewModel;

  /**
   * The subclass passes 1 for _localFieldCount, which reserves one observed slot.
   */
  public ItemLinearHorizontalMetadataBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BookCoverWithThicknessView ivBookCover) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBookCover = ivBookCover;
  }

  public abstract void setViewModel(@Nullable MetadataViewModel viewModel);

  @Nullable
  public MetadataViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemLinearHorizontalMetadataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemLinearHorizontalMetadataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The explicit-component form; the shorter overload with a parent routes here.
   */
  @NonNull
  @Deprecated
  public static ItemLinearHorizontalMetadataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLinearHorizontalMetadataBinding>inflateInternal(inflater, R.layout.item_linear_horizontal_metadata, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemLinearHorizontalMetadataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLinearHorizontalMetadataBinding>inflateInternal(inflater, R.layout.item_linear_horizontal_metadata, null, false, component);
  }

  /**
   * Maps an existing view to this binding using the default component.
   */
  public static ItemLinearHorizontalMetadataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLinearHorizontalMetadataBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemLinearHorizontalMetadataBinding)bind(component, view, R.layout.item_linear_horizontal_metadata);
  }
}
