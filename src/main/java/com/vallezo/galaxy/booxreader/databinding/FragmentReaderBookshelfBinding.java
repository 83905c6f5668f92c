/*
 * Declares the binding object for the bookshelf screen, whose layout fragment_reader_bookshelf
 * mixes plain views with three included layouts held as child bindings. Every inflate and bind
 * overload resolves to ViewDataBinding with that layout id. That call creates a concrete subclass
 * and passes the views into the constructor. setViewModel is left to that subclass, while
 * getViewModel only returns the stored mViewModel.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.vallezo.android.sdk.theme.widgets.TintFrameLayout;
import com.vallezo.android.sdk.theme.widgets.TintRecycleView;
import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.bookshelf.viewModel.BookshelfViewModel;

@SuppressWarnings("unchecked")
public abstract class FragmentReaderBookshelfBinding extends ViewDataBinding {
  /**
   * Included layouts appear as their own binding objects, so views inside them are reached through
   * these fields rather than directly.
   */
  @NonNull
  public final LayoutBookshelfIndicatorBinding bookshelfIndicator;

  @NonNull
  public final FloatingActionButton fabAddBooks;

  @NonNull
  public final LayoutBookshelfEmptyBinding layoutEmptyContainer;

  @NonNull
  public final LinearLayout layoutEmptySeriesOrFavorite;

  @NonNull
  public final LayoutBookshelfLibraryEmptyBinding layoutLibraryEmptyContainer;

  @NonNull
  public final TintFrameLayout libraryContainer;

  @NonNull
  public final TintRecycleView recyclerBooks;

  @NonNull
  public final TintView viewLine;

  @Bindable
  protected BookshelfViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass registers listeners in; each
   * view argument is stored unchanged.
   */
  public FragmentReaderBookshelfBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutBookshelfIndicatorBinding bookshelfIndicator,
      FloatingActionButton fabAddBooks, LayoutBookshelfEmptyBinding layoutEmptyContainer,
      LinearLayout layoutEmptySeriesOrFavorite,
      LayoutBookshelfLibraryEmptyBinding layoutLibraryEmptyContainer,
      TintFrameLayout libraryContainer, TintRecycleView recyclerBooks, TintView viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookshelfIndicator = bookshelfIndicator;
    this.fabAddBooks = fabAddBooks;
    this.layoutEmptyContainer = layoutEmptyContainer;
    this.layoutEmptySeriesOrFavorite = layoutEmptySeriesOrFavorite;
    this.layoutLibraryEmptyContainer = layoutLibraryEmptyContainer;
    this.libraryContainer = libraryContainer;
    this.recyclerBooks = recyclerBooks;
    this.viewLine = viewLine;
  }

  public abstract void setViewModel(@Nullable BookshelfViewModel viewModel);

  @Nullable
  public BookshelfViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component. attachToRoot decides whether the new view is added to root
   * or root only supplies layout parameters.
   */
  @NonNull
  public static FragmentReaderBookshelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent is used, so the view is neither attached nor given parent layout parameters.
   */
  @NonNull
  public static FragmentReaderBookshelfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentReaderBookshelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentReaderBookshelfBinding>inflateInternal(inflater, R.layout.fragment_reader_bookshelf, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentReaderBookshelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentReaderBookshelfBinding>inflateInternal(inflater, R.layout.fragment_reader_bookshelf, root, attachToRoot, component);
  }

  /**
   * Wraps an already inflated view of this layout instead of inflating a new one. The cast in the
   * overload below expects a view from fragment_reader_bookshelf.
   */
  public static FragmentReaderBookshelfBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentReaderBookshelfBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentReaderBookshelfBinding)bind(component, view, R.layout.fragment_reader_bookshelf);
  }
}
