/*
 * Typed binding for item_linear_category, holding an arrow image, a horizontal RecyclerView for
 * the category's books, two text views for the book count and category name, and a
 * CategoryViewModel slot. The static inflate and bind overloads resolve to the library's
 * inflateInternal or bind with this layout id, and use the default component unless one is given.
 * The subclass implements setViewModel and fills the text views from the model. The RecyclerView
 * and the arrow are held as references and receive no bound values.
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

import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.bookshelf.data.CategoryViewModel;
import com.vallezo.galaxy.booxreader.ui.view.HorizontalConflictRecyclerView;

public abstract class ItemLinearCategoryBinding extends ViewDataBinding {
  @NonNull
  public final TintImageView ivArrow;
  @NonNull
  public final HorizontalConflictRecyclerView recyclerBooks;

  @NonNull
  public final TintTextView tvBookCount;
  @NonNull
  public final TintTextView tvCategoryName;

  @Bindable
  protected CategoryViewModel mViewModel;

  /**
   * The argument order follows the subclass's binding array: arrow at index 3, recycler at 4,
   * count at 2 and name at 1.
   */
  public ItemLinearCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintImageView ivArrow, HorizontalConflictRecyclerView recyclerBooks,
      TintTextView tvBookCount, TintTextView tvCategoryName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivArrow = ivArrow;
    this.recyclerBooks = recyclerBooks;
    this.tvBookCount = tvBookCount;
    this.tvCategoryName = tvCategoryName;
  }

  public abstract void setViewModel(@Nullable CategoryViewModel viewModel);

  @Nullable
  public CategoryViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Convenience overload that supplies the default binding component.
   */
  @NonNull
  public static ItemLinearCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemLinearCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLinearCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLinearCategoryBinding>inflateInternal(inflater, R.layout.item_linear_category, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemLinearCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLinearCategoryBinding>inflateInternal(inflater, R.layout.item_linear_category, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout.
   */
  public static ItemLinearCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLinearCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemLinearCategoryBinding)bind(component, view, R.layout.item_linear_category);
  }
}
