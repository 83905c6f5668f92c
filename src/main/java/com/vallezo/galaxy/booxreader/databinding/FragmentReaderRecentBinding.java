/*
 * Declares the views and the view-model variable for the recent-books layout. The concrete
 * subclass supplies the views and implements setViewModel. The constructor sets eight views with
 * ids, once, into public final fields. mViewModel is the bindable variable, read through
 * getViewModel. The single-argument bind and the inflate overloads without a component use the
 * default binding component. They delegate to deprecated overloads that name
 * R.layout.fragment_reader_recent and cast the base-class result.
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

import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.android.sdk.theme.widgets.TintRecycleView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.recent.viewmodel.RecentViewModel;

public abstract class FragmentReaderRecentBinding extends ViewDataBinding {
  @NonNull
  public final TintImageView ivDisplayType;

  @NonNull
  public final TintImageView ivSearch;

  @NonNull
  public final TintLinearLayout layoutController;

  @NonNull
  public final LinearLayout layoutEmptyContainer;

  @NonNull
  public final TintRecycleView recyclerBooks;

  @NonNull
  public final TintConstraintLayout topContainer;

  @NonNull
  public final TintTextView tvTitle;

  @NonNull
  public final TintView viewLine;

  @Bindable
  protected RecentViewModel mViewModel;

  /**
   * _localFieldCount is how many observables the subclass tracks. The views arrive in parameter
   * order from its bindings array.
   */
  public FragmentReaderRecentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintImageView ivDisplayType, TintImageView ivSearch, TintLinearLayout layoutController,
      LinearLayout layoutEmptyContainer, TintRecycleView recyclerBooks,
      TintConstraintLayout topContainer, TintTextView tvTitle, TintView viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDisplayType = ivDisplayType;
    this.ivSearch = ivSearch;
    this.layoutController = layoutController;
    this.layoutEmptyContainer = layoutEmptyContainer;
    this.recyclerBooks = recyclerBooks;
    this.topContainer = topContainer;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
  }

  /**
   * Each concrete binding decides how a new view model is stored and observed; null is allowed.
   */
  public abstract void setViewModel(@Nullable RecentViewModel viewModel);

  @Nullable
  public RecentViewModel getViewModel() {
    // Returns the field as it stands, so it is null before any assignment.
    return mViewModel;
  }

  public static FragmentReaderRecentBinding bind(@NonNull View view) {
    // Binds an existing root of this layout using the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentReaderRecentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated root is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentReaderRecentBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing root of this layout and casts the result to this type.
    return (FragmentReaderRecentBinding)bind(component, view, R.layout.fragment_reader_recent);
  }

  @Deprecated
  @NonNull
  public static FragmentReaderRecentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_reader_recent and casts the binding created for it.
    return (FragmentReaderRecentBinding)inflateInternal(inflater, R.layout.fragment_reader_recent, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentReaderRecentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentReaderRecentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root is detached until the caller
    // adds it.
    return (FragmentReaderRecentBinding)inflateInternal(inflater, R.layout.fragment_reader_recent, null, false, component);
  }
}
