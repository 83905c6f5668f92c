/*
 * Holds typed references to the views of the item_list_search_result layout and the SearchResult
 * they show, plus static factories that inflate or bind that layout. The concrete binding stores
 * the result in mViewModel through setViewModel and fills the views from it. getViewModel returns
 * whatever was last set, or null before any set. The factory overloads without a component pass
 * DataBindingUtil's default component and end in ViewDataBinding.inflateInternal or bind with this
 * layout resource.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.vallezo.android.sdk.theme.widgets.LimitedMaxSizeAndLinesTextView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.search.data.SearchResult;

public abstract class ItemListSearchResultBinding extends ViewDataBinding {
  @NonNull
  public final ShapeableImageView ivThumbnail;

  @NonNull
  public final TintView thumbnailBroder;

  @NonNull
  public final TintTextView tvAuthor;

  @NonNull
  public final LimitedMaxSizeAndLinesTextView tvName;

  @NonNull
  public final TintTextView tvProgress;

  @NonNull
  public final TintTextView tvProgressEmpty;

  @Bindable
  protected SearchResult mViewModel;

  /**
   * The concrete binding calls this with the views it has located, in this parameter order.
   */
  public ItemListSearchResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeableImageView ivThumbnail, TintView thumbnailBroder, TintTextView tvAuthor,
      LimitedMaxSizeAndLinesTextView tvName, TintTextView tvProgress, TintTextView tvProgressEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivThumbnail = ivThumbnail;
    this.thumbnailBroder = thumbnailBroder;
    this.tvAuthor = tvAuthor;
    this.tvName = tvName;
    this.tvProgress = tvProgress;
    this.tvProgressEmpty = tvProgressEmpty;
  }

  /**
   * The concrete binding implements this, stores the value and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable SearchResult viewModel);

  @Nullable
  public SearchResult getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemListSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemListSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource id ties the result to this binding class.
    return ViewDataBinding.<ItemListSearchResultBinding>inflateInternal(inflater, R.layout.item_list_search_result, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemListSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemListSearchResultBinding>inflateInternal(inflater, R.layout.item_list_search_result, null, false, component);
  }

  /**
   * Binds an already inflated view of this layout instead of inflating a new one.
   */
  public static ItemListSearchResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemListSearchResultBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemListSearchResultBinding)bind(component, view, R.layout.item_list_search_result);
  }
}
