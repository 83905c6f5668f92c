/*
 * Declares the binding type for the item_grid_add_book layout and exposes the ivAddBook image view
 * along with a bindable AddBookViewModel. setViewModel is left to the concrete subclass, which
 * records the change and schedules a rebind; getViewModel returns whatever was last set, or null
 * before then. The static inflate and bind overloads fill in DataBindingUtil.getDefaultComponent()
 * when no component is given, and they end in inflateInternal or bind with the layout id.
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

public abstract class ItemGridAddBookBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAddBook;

  @Bindable
  protected AddBookViewModel mViewModel;

  public ItemGridAddBookBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
  public static ItemGridAddBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemGridAddBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGridAddBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemGridAddBookBinding>inflateInternal(inflater, R.layout.item_grid_add_book, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemGridAddBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the returned root is detached.
    return ViewDataBinding.<ItemGridAddBookBinding>inflateInternal(inflater, R.layout.item_grid_add_book, null, false, component);
  }

  public static ItemGridAddBookBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGridAddBookBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemGridAddBookBinding)bind(component, view, R.layout.item_grid_add_book);
  }
}
