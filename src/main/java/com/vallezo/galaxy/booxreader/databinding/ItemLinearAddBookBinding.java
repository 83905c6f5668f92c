/*
 * Declares the typed binding for the item_linear_add_book layout, holding one ImageView reference
 * and an AddBookViewModel slot. Every inflate and bind factory funnels into the library's
 * inflateInternal or bind with this layout id, and uses the default binding component when the
 * caller passes none. The concrete subclass implements setViewModel, and getViewModel returns
 * whatever was last stored in mViewModel.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.bookshelf.data.AddBookViewModel;

public abstract class ItemLinearAddBookBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAddBook;

  @Bindable
  protected AddBookViewModel mViewModel;

  /**
   * The subclass finds the views and passes them in; _localFieldCount sizes the library's table of
   * observed objects, and this layout's subclass passes 2.
   */
  public ItemLinearAddBookBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAddBook) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAddBook = ivAddBook;
  }

  public abstract void setViewModel(@Nullable AddBookViewModel viewModel);

  @Nullable
  public AddBookViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemLinearAddBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemLinearAddBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLinearAddBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLinearAddBookBinding>inflateInternal(inflater, R.layout.item_linear_add_book, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemLinearAddBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLinearAddBookBinding>inflateInternal(inflater, R.layout.item_linear_add_book, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_linear_add_book and maps it to this layout's binding
   * using the default component.
   */
  public static ItemLinearAddBookBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLinearAddBookBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemLinearAddBookBinding)bind(component, view, R.layout.item_linear_add_book);
  }
}
