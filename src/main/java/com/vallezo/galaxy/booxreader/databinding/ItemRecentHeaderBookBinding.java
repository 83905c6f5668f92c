/*
 * Declares the data-binding class for item_recent_header_book: eleven view fields plus a bindable
 * MetadataViewModel slot. The static inflate and bind methods delegate to ViewDataBinding, which
 * supplies the concrete subclass for this layout. Overloads without a component fill in
 * DataBindingUtil's default component. setViewModel is abstract, while getViewModel reads the
 * protected mViewModel field.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.LimitedMaxSizeAndLinesTextView;
import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.android.sdk.theme.widgets.TintFrameLayout;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel;
import com.vallezo.galaxy.booxreader.ui.view.BookCoverWithThicknessView;

public abstract class ItemRecentHeaderBookBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatCheckBox cbSel;

  @NonNull
  public final TintFrameLayout grayOverlay;

  @NonNull
  public final TintImageView ivBook;

  @NonNull
  public final TintImageView ivOption;

  @NonNull
  public final BookCoverWithThicknessView ivThumbnail;

  @NonNull
  public final TintConstraintLayout layoutOpenBook;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TintView thumbnailBroder;

  @NonNull
  public final TintTextView tvAuthor;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final LimitedMaxSizeAndLinesTextView tvName;

  @Bindable
  protected MetadataViewModel mViewModel;

  public ItemRecentHeaderBookBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatCheckBox cbSel, TintFrameLayout grayOverlay, TintImageView ivBook,
      TintImageView ivOption, BookCoverWithThicknessView ivThumbnail,
      TintConstraintLayout layoutOpenBook, ProgressBar progressBar, TintView thumbnailBroder,
      TintTextView tvAuthor, TextView tvContinue, LimitedMaxSizeAndLinesTextView tvName) {
    // super receives the binding component, root view and local field count; the view arguments
    // that follow are stored as given, with no null check here.
    super(_bindingComponent, _root, _localFieldCount);
    this.cbSel = cbSel;
    this.grayOverlay = grayOverlay;
    this.ivBook = ivBook;
    this.ivOption = ivOption;
    this.ivThumbnail = ivThumbnail;
    this.layoutOpenBook = layoutOpenBook;
    this.progressBar = progressBar;
    this.thumbnailBroder = thumbnailBroder;
    this.tvAuthor = tvAuthor;
    this.tvContinue = tvContinue;
    this.tvName = tvName;
  }

  /**
   * Abstract here, so how a model is applied to the views is defined by the concrete subclass that
   * inflateInternal and bind return.
   */
  public abstract void setViewModel(@Nullable MetadataViewModel viewModel);

  @Nullable
  public MetadataViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemRecentHeaderBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forwards to the deprecated component overload with DataBindingUtil.getDefaultComponent(), so
    // callers need not supply a component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRecentHeaderBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ItemRecentHeaderBookBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRecentHeaderBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates item_recent_header_book and returns the binding for that layout;
    // attachToParent is passed straight through here rather than handled by a separate addView
    // call.
    return ViewDataBinding.<ItemRecentHeaderBookBinding>inflateInternal(inflater, R.layout.item_recent_header_book, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ItemRecentHeaderBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false leaves the root unattached and without layout parameters from a
    // parent.
    return ViewDataBinding.<ItemRecentHeaderBookBinding>inflateInternal(inflater, R.layout.item_recent_header_book, null, false, component);
  }

  @Deprecated
  public static ItemRecentHeaderBookBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on item_recent_header_book mapping to this class; the view passed in must
    // be the root of that layout.
    return (ItemRecentHeaderBookBinding)bind(component, view, R.layout.item_recent_header_book);
  }
}
