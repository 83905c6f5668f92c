/*
 * Gives typed access to the views of the bookshelf indicator layout and holds a bound
 * BookshelfViewModel. The views are the filter container with its icon, title and vCircleDot, the
 * more icon, and the search bar views. The no-component inflate and bind overloads supply
 * DataBindingUtil's default component. They defer to the deprecated overloads that use
 * R.layout.layout_bookshelf_indicator, and setViewModel is left for a subclass to implement.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.android.sdk.theme.widgets.TintRelativeLayout;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.bookshelf.viewModel.BookshelfViewModel;

public abstract class LayoutBookshelfIndicatorBinding extends ViewDataBinding {
  @NonNull
  public final TintRelativeLayout booksFilterContainer;

  @NonNull
  public final TintImageView ivBooksFilter;

  @NonNull
  public final TintImageView ivBookshelfMore;

  /**
   * A plain RelativeLayout, unlike the themed Tint containers around it.
   */
  @NonNull
  public final RelativeLayout layoutBooksFilter;

  @NonNull
  public final TintLinearLayout layoutSearchBar;

  @NonNull
  public final TintLinearLayout layoutSearchContainer;

  @NonNull
  public final TintTextView tvBooksFilterTitle;

  @NonNull
  public final TintTextView tvSearchBooks;

  @NonNull
  public final TintView vCircleDot;

  /**
   * Exposed through getViewModel, and null until a subclass's setViewModel assigns it.
   */
  @Bindable
  protected BookshelfViewModel mViewModel;

  /**
   * Each view argument is kept in its final field as passed, and _localFieldCount goes to the base
   * class, which sizes its observable slots with it.
   */
  public LayoutBookshelfIndicatorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TintRelativeLayout booksFilterContainer, TintImageView ivBooksFilter,
      TintImageView ivBookshelfMore, RelativeLayout layoutBooksFilter,
      TintLinearLayout layoutSearchBar, TintLinearLayout layoutSearchContainer,
      TintTextView tvBooksFilterTitle, TintTextView tvSearchBooks, TintView vCircleDot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.booksFilterContainer = booksFilterContainer;
    this.ivBooksFilter = ivBooksFilter;
    this.ivBookshelfMore = ivBookshelfMore;
    this.layoutBooksFilter = layoutBooksFilter;
    this.layoutSearchBar = layoutSearchBar;
    this.layoutSearchContainer = layoutSearchContainer;
    this.tvBooksFilterTitle = tvBooksFilterTitle;
    this.tvSearchBooks = tvSearchBooks;
    this.vCircleDot = vCircleDot;
  }

  /**
   * Declared abstract here, so a model reaches mViewModel only through a subclass.
   */
  public abstract void setViewModel(@Nullable BookshelfViewModel viewModel);

  @Nullable
  public BookshelfViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LayoutBookshelfIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, while the parent and the attach flag are passed through.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutBookshelfIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutBookshelfIndicatorBinding bind(@NonNull View view) {
    // bind wraps a view already inflated from this layout rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutBookshelfIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates into root, attaching only when attachToRoot is true, and returns
    // the binding for the new views.
    return ViewDataBinding.<LayoutBookshelfIndicatorBinding>inflateInternal(inflater, R.layout.layout_bookshelf_indicator, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutBookshelfIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the caller must add the returned root view to its own
    // hierarchy.
    return ViewDataBinding.<LayoutBookshelfIndicatorBinding>inflateInternal(inflater, R.layout.layout_bookshelf_indicator, null, false, component);
  }

  @Deprecated
  public static LayoutBookshelfIndicatorBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the general binding that the base class returns for this layout id.
    return (LayoutBookshelfIndicatorBinding)bind(component, view, R.layout.layout_bookshelf_indicator);
  }
}
