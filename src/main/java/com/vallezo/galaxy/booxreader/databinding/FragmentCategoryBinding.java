/*
 * Wraps the fragment_category layout so callers can reach its six named views and a
 * CategoryViewModel. The static inflate overloads inflate that layout, or bind attaches to a view
 * already inflated from it, and each returns a concrete subclass that locates the views. A caller
 * then passes the model through setViewModel and reads it back with getViewModel. This class holds
 * the view references and the model field, and leaves observing and redrawing to the subclass.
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

import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintRecycleView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.bookshelf.data.CategoryViewModel;

public abstract class FragmentCategoryBinding extends ViewDataBinding {
  @NonNull
  public final TintTextView categoryType;

  @NonNull
  public final TintImageView ivBack;

  @NonNull
  public final TintImageView ivMore;

  @NonNull
  public final LinearLayout layoutEmptyContainer;

  @NonNull
  public final TintRecycleView recyclerBooks;

  @NonNull
  public final TintTextView tvBookCount;

  @Bindable
  protected CategoryViewModel mViewModel;

  /**
   * The subclass finds every view before calling this. _localFieldCount tells the base how many
   * observable objects it may track for this binding.
   */
  public FragmentCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintTextView categoryType, TintImageView ivBack, TintImageView ivMore,
      LinearLayout layoutEmptyContainer, TintRecycleView recyclerBooks, TintTextView tvBookCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryType = categoryType;
    this.ivBack = ivBack;
    this.ivMore = ivMore;
    this.layoutEmptyContainer = layoutEmptyContainer;
    this.recyclerBooks = recyclerBooks;
    this.tvBookCount = tvBookCount;
  }

  /**
   * This is abstract so the concrete binding can register for change events and schedule a redraw
   * along with storing the model.
   */
  public abstract void setViewModel(@Nullable CategoryViewModel viewModel);

  @Nullable
  public CategoryViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This uses the app-wide default binding component. root supplies layout parameters, and the
    // view is attached to it only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates with no parent, so the returned root view has no layout parameters from a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_category and returns the binding object tied to
    // that layout, cast to this type.
    return ViewDataBinding.<FragmentCategoryBinding>inflateInternal(inflater, R.layout.fragment_category, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null root and false attach flag leave the new view unparented.
    return ViewDataBinding.<FragmentCategoryBinding>inflateInternal(inflater, R.layout.fragment_category, null, false, component);
  }

  public static FragmentCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    // This binds to a view that is already inflated from fragment_category instead of inflating a
    // new one.
    return (FragmentCategoryBinding)bind(component, view, R.layout.fragment_category);
  }
}
