/*
 * Holds typed references to the views of the item_list_reading_records layout, and offers static
 * factories that inflate or bind that layout. Each inflate and bind overload without a component
 * fills in DataBindingUtil's default component. Each then ends in ViewDataBinding.inflateInternal
 * or bind with the same layout resource, which returns the concrete binding for it. No binding
 * variable is declared, so callers reach the views only through these fields.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintProgressBar;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.ui.view.BookCoverWithThicknessView;

public abstract class ItemListReadingRecordsBinding extends ViewDataBinding {
  @NonNull
  public final TintView bgThumbnail;

  @NonNull
  public final BookCoverWithThicknessView ivThumbnail;

  @NonNull
  public final TintProgressBar progressBar;

  @NonNull
  public final TintTextView tvProgress;

  @NonNull
  public final TintTextView tvReadTime;

  @NonNull
  public final TintTextView tvTitle;

  /**
   * The concrete binding calls this with views it has already located; _localFieldCount is the
   * number of observed fields it tracks.
   */
  public ItemListReadingRecordsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintView bgThumbnail, BookCoverWithThicknessView ivThumbnail, TintProgressBar progressBar,
      TintTextView tvProgress, TintTextView tvReadTime, TintTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgThumbnail = bgThumbnail;
    this.ivThumbnail = ivThumbnail;
    this.progressBar = progressBar;
    this.tvProgress = tvProgress;
    this.tvReadTime = tvReadTime;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemListReadingRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload with the default component, which inflates without a
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemListReadingRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is not
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListReadingRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource id ties this class to its layout; the result is the concrete binding
    // created for that layout.
    return ViewDataBinding.<ItemListReadingRecordsBinding>inflateInternal(inflater, R.layout.item_list_reading_records, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemListReadingRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemListReadingRecordsBinding>inflateInternal(inflater, R.layout.item_list_reading_records, null, false, component);
  }

  /**
   * Binds an already inflated view of this layout instead of inflating a new one.
   */
  public static ItemListReadingRecordsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemListReadingRecordsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because bind resolves the binding class from the same layout resource.
    return (ItemListReadingRecordsBinding)bind(component, view, R.layout.item_list_reading_records);
  }
}
