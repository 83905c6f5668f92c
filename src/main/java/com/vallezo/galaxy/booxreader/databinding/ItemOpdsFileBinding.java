/*
 * Holds the cover, author, open, price and title views of the item_opds_file layout and the
 * OPDSItemViewModel bound to them. Static factories inflate that layout or bind to an existing
 * root view. Each factory ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.item_opds_file and casts the result to this type, and the overloads without a component
 * pass DataBindingUtil.getDefaultComponent(). A subclass implements setViewModel and stores into
 * mViewModel, which getViewModel returns.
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
import com.vallezo.galaxy.booxreader.bookshelf.data.OPDSItemViewModel;
import com.vallezo.galaxy.booxreader.ui.view.BookCoverWithThicknessView;

@SuppressWarnings("unchecked")
public abstract class ItemOpdsFileBinding extends ViewDataBinding {

  @NonNull
  public final BookCoverWithThicknessView ivCover;

  @NonNull
  public final TintTextView tvAuthor;

  @NonNull
  public final TintTextView tvOpen;

  @NonNull
  public final TintTextView tvPrice;

  @NonNull
  public final TintTextView tvTitle;

  /**
   * Null until a subclass's setViewModel stores a model.
   */
  @Bindable
  protected OPDSItemViewModel mViewModel;

  /**
   * Takes the five views in parameter order. _localFieldCount is how many observable slots the
   * subclass registers.
   */
  public ItemOpdsFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BookCoverWithThicknessView ivCover, TintTextView tvAuthor, TintTextView tvOpen,
      TintTextView tvPrice, TintTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
    this.tvAuthor = tvAuthor;
    this.tvOpen = tvOpen;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }

  public abstract void setViewModel(@Nullable OPDSItemViewModel viewModel);

  @Nullable
  public OPDSItemViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * root and attachToRoot go straight to the inflater. With attachToRoot false, root only shapes
   * the layout params; with true, the view is added to it.
   */
  @NonNull
  public static ItemOpdsFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemOpdsFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemOpdsFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ItemOpdsFileBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_opds_file, null, false, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ItemOpdsFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ItemOpdsFileBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_opds_file, root, attachToRoot, bindingComponent);
  }

  public static ItemOpdsFileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemOpdsFileBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Takes an explicit component; the non-deprecated overload passes the default one.
    return (ItemOpdsFileBinding)bind(bindingComponent, view, R.layout.item_opds_file);
  }
}
