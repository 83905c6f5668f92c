/*
 * Declares the search screen's binding. It holds the five views that code needs to reach directly,
 * plus the bound SearchViewModel, and offers inflate and bind entry points tied to
 * R.layout.fragment_reader_search. Every inflate overload ends in ViewDataBinding.inflateInternal
 * and every bind overload ends in ViewDataBinding.bind, using the default binding component when
 * none is given. The concrete subclass supplies setViewModel and the change tracking.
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
import androidx.recyclerview.widget.RecyclerView;

import com.vallezo.android.sdk.theme.widgets.TintTextInputLayoutView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.ui.MaxLengthInputTextEdit;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.search.viewmodel.SearchViewModel;

public abstract class FragmentReaderSearchBinding extends ViewDataBinding {
  @NonNull
  public final MaxLengthInputTextEdit editText;

  @NonNull
  public final TintTextInputLayoutView layoutEditText;

  @NonNull
  public final LinearLayout layoutEmptyContainer;

  @NonNull
  public final RecyclerView searchResultList;

  @NonNull
  public final TintTextView tvCancel;

  /**
   * Marked Bindable so the concrete setViewModel can notify observers of this property;
   * getViewModel reads it back.
   */
  @Bindable
  protected SearchViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots to reserve. The views arrive
   * already resolved from the inflated layout.
   */
  public FragmentReaderSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaxLengthInputTextEdit editText, TintTextInputLayoutView layoutEditText,
      LinearLayout layoutEmptyContainer, RecyclerView searchResultList, TintTextView tvCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editText = editText;
    this.layoutEditText = layoutEditText;
    this.layoutEmptyContainer = layoutEmptyContainer;
    this.searchResultList = searchResultList;
    this.tvCancel = tvCancel;
  }

  public abstract void setViewModel(@Nullable SearchViewModel viewModel);

  @Nullable
  public SearchViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentReaderSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentReaderSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReaderSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_reader_search, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentReaderSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and no attaching.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_reader_search, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout instead of inflating a new one.
   */
  public static FragmentReaderSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentReaderSearchBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentReaderSearchBinding)ViewDataBinding.bind(component, view, R.layout.fragment_reader_search);
  }
}
