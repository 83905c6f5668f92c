/*
 * Declares the binding for the item_book_category layout, which has one category name text view
 * and a bindable BookCategoryTypeModel. Static inflate and bind methods take the default component
 * from DataBindingUtil when none is given and pass this layout's resource id to ViewDataBinding. A
 * subclass stores the model in mViewModel through the abstract setViewModel, and getViewModel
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

import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.bookshelf.data.BookCategoryTypeModel;

public abstract class ItemBookCategoryBinding extends ViewDataBinding {
  @NonNull
  public final TintTextView tvCategoryName;

  /**
   * Null until a model is set. getViewModel returns it as stored.
   */
  @Bindable
  protected BookCategoryTypeModel mViewModel;

  public ItemBookCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintTextView tvCategoryName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCategoryName = tvCategoryName;
  }

  /**
   * Implementations keep the model and schedule a rebind. Null is accepted.
   */
  public abstract void setViewModel(@Nullable BookCategoryTypeModel viewModel);

  @Nullable
  public BookCategoryTypeModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemBookCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemBookCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBookCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The shorter overloads reach either here or the next method, and the next method always uses
    // a null root with no attachment.
    return ViewDataBinding.<ItemBookCategoryBinding>inflateInternal(inflater, R.layout.item_book_category, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemBookCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemBookCategoryBinding>inflateInternal(inflater, R.layout.item_book_category, null, false, component);
  }

  public static ItemBookCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBookCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding for this view by the item_book_category layout id, and
    // the result is cast to this type.
    return (ItemBookCategoryBinding)bind(component, view, R.layout.item_book_category);
  }
}
