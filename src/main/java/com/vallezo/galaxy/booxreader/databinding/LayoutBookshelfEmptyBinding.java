/*
 * Gives typed access to the empty-bookshelf layout's container and its included add-book layout,
 * and holds the bound BookshelfViewModel. The inflate and bind overloads without a component
 * supply DataBindingUtil's default one. They defer to the deprecated overloads that name
 * R.layout.layout_bookshelf_empty, and a subclass implements setViewModel.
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

import com.vallezo.android.sdk.theme.widgets.TintRelativeLayout;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.bookshelf.viewModel.BookshelfViewModel;

public abstract class LayoutBookshelfEmptyBinding extends ViewDataBinding {
  @NonNull
  public final TintRelativeLayout booksEmptyContainer;

  /**
   * Binding for the included add-book layout, through which that layout's own view fields are
   * reached.
   */
  @NonNull
  public final LayoutItemAddBookBinding emptyAddBookContainer;

  /**
   * Returned by getViewModel, and assigned only by a subclass's setViewModel.
   */
  @Bindable
  protected BookshelfViewModel mViewModel;

  /**
   * Both views are stored exactly as passed, and _localFieldCount is handed to the base class to
   * size its observable slots.
   */
  public LayoutBookshelfEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintRelativeLayout booksEmptyContainer, LayoutItemAddBookBinding emptyAddBookContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.booksEmptyContainer = booksEmptyContainer;
    this.emptyAddBookContainer = emptyAddBookContainer;
  }

  public abstract void setViewModel(@Nullable BookshelfViewModel viewModel);

  @Nullable
  public BookshelfViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LayoutBookshelfEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component, while the parent and the attach flag pass through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutBookshelfEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutBookshelfEmptyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutBookshelfEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutBookshelfEmptyBinding>inflateInternal(inflater, R.layout.layout_bookshelf_empty, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutBookshelfEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller places the returned root view
    // itself.
    return ViewDataBinding.<LayoutBookshelfEmptyBinding>inflateInternal(inflater, R.layout.layout_bookshelf_empty, null, false, component);
  }

  @Deprecated
  public static LayoutBookshelfEmptyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind returns a general ViewDataBinding for the layout
    // id.
    return (LayoutBookshelfEmptyBinding)bind(component, view, R.layout.layout_bookshelf_empty);
  }
}
