/*
 * Holds typed references to the ten views of the recent book list item, plus one bindable
 * MetadataViewModel. The views run from its selection checkbox and overlay to its cover, progress
 * bar, text fields and divider. Static inflate and bind overloads fill in DataBindingUtil's
 * default component when none is given and end in ViewDataBinding calls with
 * R.layout.item_list_reader_recent_book. The view model is read through getViewModel, and
 * setViewModel is left to a concrete subclass.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.LimitedMaxSizeAndLinesTextView;
import com.vallezo.android.sdk.theme.widgets.TintFrameLayout;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintProgressBar;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel;
import com.vallezo.galaxy.booxreader.ui.view.BookCoverWithThicknessView;

public abstract class ItemListReaderRecentBookBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatCheckBox cbSel;

  @NonNull
  public final TintFrameLayout grayOverlay;

  @NonNull
  public final TintImageView ivOption;

  @NonNull
  public final BookCoverWithThicknessView ivThumbnail;

  @NonNull
  public final TintProgressBar progressBar;

  @NonNull
  public final TintView thumbnailBroder;

  @NonNull
  public final TintTextView tvAuthor;

  @NonNull
  public final LimitedMaxSizeAndLinesTextView tvName;

  @NonNull
  public final TintTextView tvProgress;

  @NonNull
  public final TintView vDivider;

  @Bindable
  protected MetadataViewModel mViewModel;

  /**
   * The views arrive in field order after _localFieldCount and are stored once. Because the fields
   * are final, they cannot be replaced later.
   */
  public ItemListReaderRecentBookBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatCheckBox cbSel, TintFrameLayout grayOverlay,
      TintImageView ivOption, BookCoverWithThicknessView ivThumbnail, TintProgressBar progressBar,
      TintView thumbnailBroder, TintTextView tvAuthor, LimitedMaxSizeAndLinesTextView tvName,
      TintTextView tvProgress, TintView vDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbSel = cbSel;
    this.grayOverlay = grayOverlay;
    this.ivOption = ivOption;
    this.ivThumbnail = ivThumbnail;
    this.progressBar = progressBar;
    this.thumbnailBroder = thumbnailBroder;
    this.tvAuthor = tvAuthor;
    this.tvName = tvName;
    this.tvProgress = tvProgress;
    this.vDivider = vDivider;
  }

  @NonNull
  public static ItemListReaderRecentBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only lends layout parameters to the inflated item.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemListReaderRecentBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @SuppressWarnings("unchecked")
  @NonNull
  public static ItemListReaderRecentBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ItemListReaderRecentBookBinding)ViewDataBinding.<ItemListReaderRecentBookBinding>inflateInternal(inflater, R.layout.item_list_reader_recent_book, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @SuppressWarnings("unchecked")
  @NonNull
  public static ItemListReaderRecentBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent and false mean the item is returned detached and without parent layout
    // parameters.
    return (ItemListReaderRecentBookBinding)ViewDataBinding.<ItemListReaderRecentBookBinding>inflateInternal(inflater, R.layout.item_list_reader_recent_book, null, false, bindingComponent);
  }

  public static ItemListReaderRecentBookBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @SuppressWarnings("unchecked")
  public static ItemListReaderRecentBookBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Finds the binding for a view already inflated from this layout, keyed by its layout id.
    return (ItemListReaderRecentBookBinding)bind(bindingComponent, view, R.layout.item_list_reader_recent_book);
  }

  @Nullable
  public MetadataViewModel getViewModel() {
    // Returns null unless a model has been stored, since the field starts unset.
    return mViewModel;
  }

  /**
   * The method is abstract here, so how a model reaches the views is up to the concrete subclass.
   * The parameter may be null.
   */
  public abstract void setViewModel(@Nullable MetadataViewModel viewModel);
}
