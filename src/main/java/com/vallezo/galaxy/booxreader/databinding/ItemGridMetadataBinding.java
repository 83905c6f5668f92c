/*
 * Declares the binding type for the item_grid_metadata layout and gives direct access to its
 * selection checkbox, its BookCoverWithThicknessView cover and its name TintTextView, plus a
 * bindable MetadataViewModel. The concrete subclass supplies setViewModel, which stores the model
 * and drives the rebind; getViewModel returns the stored value or null. Inflate and bind overloads
 * without a component fall back to DataBindingUtil.getDefaultComponent() and finish in
 * inflateInternal or bind with the layout id.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel;
import com.vallezo.galaxy.booxreader.ui.view.BookCoverWithThicknessView;

public abstract class ItemGridMetadataBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatCheckBox cbBookChecked;

  @NonNull
  public final BookCoverWithThicknessView ivBookCover;

  @NonNull
  public final TintTextView tvName;

  /**
   * Written by the subclass's setViewModel, which then notifies property 13.
   */
  @Bindable
  protected MetadataViewModel mViewModel;

  /**
   * The three views arrive already located and cast; the pin image is held only by
   * ItemGridMetadataBindingImpl.
   */
  public ItemGridMetadataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatCheckBox cbBookChecked, BookCoverWithThicknessView ivBookCover, TintTextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbBookChecked = cbBookChecked;
    this.ivBookCover = ivBookCover;
    this.tvName = tvName;
  }

  public abstract void setViewModel(@Nullable MetadataViewModel viewModel);

  @Nullable
  public MetadataViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemGridMetadataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemGridMetadataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGridMetadataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemGridMetadataBinding>inflateInternal(inflater, R.layout.item_grid_metadata, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemGridMetadataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation: null parent and attachToRoot false.
    return ViewDataBinding.<ItemGridMetadataBinding>inflateInternal(inflater, R.layout.item_grid_metadata, null, false, component);
  }

  public static ItemGridMetadataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGridMetadataBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view of this layout instead of inflating a new one.
    return (ItemGridMetadataBinding)bind(component, view, R.layout.item_grid_metadata);
  }
}
