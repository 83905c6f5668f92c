/*
 * Holds typed references to the views of the reading records screen: a back icon, a tab layout
 * with two tab items, a total-count label, a RecyclerView for the book list and an empty-state
 * container. The concrete subclass supplies each view once through the constructor. Every static
 * inflate and bind method hands the fragment_reading_records layout id to the data binding
 * runtime, which builds that subclass and returns it.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabItem;
import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintTabLayoutView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;

public abstract class FragmentReadingRecordsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView bookList;

  @NonNull
  public final TintImageView ivBack;

  @NonNull
  public final LinearLayout layoutEmptyContainer;

  @NonNull
  public final TabItem tabItemFinish;

  @NonNull
  public final TabItem tabItemRead;

  @NonNull
  public final TintTabLayoutView tabLayout;

  @NonNull
  public final TintConstraintLayout topContainer;

  @NonNull
  public final TintTextView tvBookTotalCount;

  /**
   * Views are taken by position. The two TabItem arguments share a type, so swapping them still
   * compiles but exchanges tabItemFinish and tabItemRead.
   */
  public FragmentReadingRecordsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView bookList, TintImageView ivBack,
      LinearLayout layoutEmptyContainer, TabItem tabItemFinish, TabItem tabItemRead,
      TintTabLayoutView tabLayout, TintConstraintLayout topContainer,
      TintTextView tvBookTotalCount) {
    // The parent records the root and the observed field count before any view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.bookList = bookList;
    this.ivBack = ivBack;
    this.layoutEmptyContainer = layoutEmptyContainer;
    this.tabItemFinish = tabItemFinish;
    this.tabItemRead = tabItemRead;
    this.tabLayout = tabLayout;
    this.topContainer = topContainer;
    this.tvBookTotalCount = tvBookTotalCount;
  }

  /**
   * With attachToRoot true the tree is added to root; with false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static FragmentReadingRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent and no attaching, so the caller must add the returned root to a container.
   */
  @NonNull
  public static FragmentReadingRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an existing view that must be the root of this layout; it does not inflate anything.
   */
  public static FragmentReadingRecordsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReadingRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The runtime inflates the layout id and returns the binding registered for it.
    return ViewDataBinding.<FragmentReadingRecordsBinding>inflateInternal(inflater, R.layout.fragment_reading_records, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentReadingRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.<FragmentReadingRecordsBinding>inflateInternal(inflater, R.layout.fragment_reading_records, null, false, component);
  }

  @Deprecated
  public static FragmentReadingRecordsBinding bind(@NonNull View view, @Nullable Object component) {
    // The runtime resolves the binding for this view and layout id, and the result is cast to this
    // abstract type.
    return (FragmentReadingRecordsBinding)bind(component, view, R.layout.fragment_reading_records);
  }
}
