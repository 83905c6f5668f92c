/*
 * Binding for the sub-category screen. It exposes a book count label and a book RecyclerView, plus
 * one CategoryViewModel variable. The variable is kept in the @Bindable field mViewModel: the
 * concrete subclass implements setViewModel, and getViewModel returns whatever was last stored.
 * Every static inflate and bind method passes the fragment_sub_category layout id to the data
 * binding runtime.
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

import com.vallezo.android.sdk.theme.widgets.TintRecycleView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.bookshelf.data.CategoryViewModel;

public abstract class FragmentSubCategoryBinding extends ViewDataBinding {
  @NonNull
  public final TintRecycleView recyclerBooks;

  @NonNull
  public final TintTextView tvBookCount;

  /**
   * Protected so the subclass setter can write it; it stays null until setViewModel is called.
   */
  @Bindable
  protected CategoryViewModel mViewModel;

  /**
   * The subclass passes the two views in this order; both are distinct types, so a swap fails at
   * its casts.
   */
  public FragmentSubCategoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TintRecycleView recyclerBooks, TintTextView tvBookCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerBooks = recyclerBooks;
    this.tvBookCount = tvBookCount;
  }

  /**
   * Abstract, so the concrete binding supplies the storing step.
   */
  public abstract void setViewModel(@Nullable CategoryViewModel viewModel);

  @Nullable
  public CategoryViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * attachToRoot true adds the tree to root; false only uses root for layout parameters.
   */
  @NonNull
  public static FragmentSubCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent, so the caller attaches the returned root itself.
   */
  @NonNull
  public static FragmentSubCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an already inflated root of this layout.
   */
  public static FragmentSubCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSubCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The runtime inflates the layout id and returns the binding registered for it.
    return ViewDataBinding.<FragmentSubCategoryBinding>inflateInternal(inflater, R.layout.fragment_sub_category, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentSubCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and no attaching.
    return ViewDataBinding.<FragmentSubCategoryBinding>inflateInternal(inflater, R.layout.fragment_sub_category, null, false, component);
  }

  @Deprecated
  public static FragmentSubCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    // Result cast to this abstract type after the runtime resolves it from the layout id.
    return (FragmentSubCategoryBinding)bind(component, view, R.layout.fragment_sub_category);
  }
}
