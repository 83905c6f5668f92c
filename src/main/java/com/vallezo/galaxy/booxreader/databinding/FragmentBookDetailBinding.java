/*
 * Declares the data-binding type for the fragment_book_detail layout. It holds final references to
 * the layout's views and keeps the bound MetadataViewModel in mMetadata, leaving setMetadata to a
 * concrete subclass that fills the views. The static inflate overloads and bind all funnel into
 * ViewDataBinding's inflateInternal or bind with R.layout.fragment_book_detail, using
 * DataBindingUtil's default component when the caller supplies none, and cast the result to this
 * type.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.android.sdk.theme.widgets.TintRelativeLayout;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel;
import com.vallezo.galaxy.booxreader.ui.view.BookCoverWithThicknessView;

/**
 * Abstract because the code that turns metadata into view content lives in a subclass, reached
 * through setMetadata. Callers normally get an instance from inflate or bind rather than
 * constructing one.
 */
public abstract class FragmentBookDetailBinding extends ViewDataBinding {
  @NonNull
  public final TintConstraintLayout bottomButton;

  @NonNull
  public final TintLinearLayout btnListen;

  @NonNull
  public final TintLinearLayout btnRead;

  @NonNull
  public final TintImageView ivBack;

  @NonNull
  public final TintImageView ivFavourite;

  @NonNull
  public final TintImageView ivMore;

  @NonNull
  public final BookCoverWithThicknessView ivThumbnail;

  @NonNull
  public final LinearLayout layoutBookDetail;

  @NonNull
  public final TintRelativeLayout layoutIndicator;

  @NonNull
  public final Space middleSpace;

  @NonNull
  public final TintConstraintLayout progressContainer;

  @NonNull
  public final TintTextView tvAddTime;

  @NonNull
  public final TintTextView tvAddTimeTitle;

  @NonNull
  public final TintTextView tvAuthor;

  @NonNull
  public final TintTextView tvCopyFileName;

  @NonNull
  public final TintTextView tvDirectory;

  @NonNull
  public final TintTextView tvDirectoryTitle;

  @NonNull
  public final TintTextView tvFileName;

  @NonNull
  public final TintTextView tvFileNameTitle;

  @NonNull
  public final TintTextView tvFormat;

  @NonNull
  public final TintTextView tvFormatTitle;

  @NonNull
  public final TintTextView tvNoteCount;

  @NonNull
  public final TintTextView tvReadTime;

  @NonNull
  public final TintTextView tvSeries;

  @NonNull
  public final TintTextView tvSeriesIndex;

  @NonNull
  public final TintTextView tvSeriesTitle;

  @NonNull
  public final TintTextView tvTitle;

  @Bindable
  protected MetadataViewModel mMetadata;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass will track. The
   * view arguments are stored as given, so a subclass must pass the views found in the inflated
   * layout in exactly this parameter order.
   */
  public FragmentBookDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintConstraintLayout bottomButton, TintLinearLayout btnListen, TintLinearLayout btnRead,
      TintImageView ivBack, TintImageView ivFavourite, TintImageView ivMore,
      BookCoverWithThicknessView ivThumbnail, LinearLayout layoutBookDetail,
      TintRelativeLayout layoutIndicator, Space middleSpace, TintConstraintLayout progressContainer,
      TintTextView tvAddTime, TintTextView tvAddTimeTitle, TintTextView tvAuthor,
      TintTextView tvCopyFileName, TintTextView tvDirectory, TintTextView tvDirectoryTitle,
      TintTextView tvFileName, TintTextView tvFileNameTitle, TintTextView tvFormat,
      TintTextView tvFormatTitle, TintTextView tvNoteCount, TintTextView tvReadTime,
      TintTextView tvSeries, TintTextView tvSeriesIndex, TintTextView tvSeriesTitle,
      TintTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomButton = bottomButton;
    this.btnListen = btnListen;
    this.btnRead = btnRead;
    this.ivBack = ivBack;
    this.ivFavourite = ivFavourite;
    this.ivMore = ivMore;
    this.ivThumbnail = ivThumbnail;
    this.layoutBookDetail = layoutBookDetail;
    this.layoutIndicator = layoutIndicator;
    this.middleSpace = middleSpace;
    this.progressContainer = progressContainer;
    this.tvAddTime = tvAddTime;
    this.tvAddTimeTitle = tvAddTimeTitle;
    this.tvAuthor = tvAuthor;
    this.tvCopyFileName = tvCopyFileName;
    this.tvDirectory = tvDirectory;
    this.tvDirectoryTitle = tvDirectoryTitle;
    this.tvFileName = tvFileName;
    this.tvFileNameTitle = tvFileNameTitle;
    this.tvFormat = tvFormat;
    this.tvFormatTitle = tvFormatTitle;
    this.tvNoteCount = tvNoteCount;
    this.tvReadTime = tvReadTime;
    this.tvSeries = tvSeries;
    this.tvSeriesIndex = tvSeriesIndex;
    this.tvSeriesTitle = tvSeriesTitle;
    this.tvTitle = tvTitle;
  }

  public abstract void setMetadata(@Nullable MetadataViewModel metadata);

  @Nullable
  public MetadataViewModel getMetadata() {
    return mMetadata;
  }

  /**
   * Uses the default component so callers need not pass one. The view is inflated without a
   * parent.
   */
  @NonNull
  public static FragmentBookDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller adds the view
   * itself.
   */
  @NonNull
  public static FragmentBookDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBookDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // component is an untyped Object, so any binding component implementation can be passed
    // through to inflateInternal unchanged.
    return ViewDataBinding.<FragmentBookDetailBinding>inflateInternal(inflater, R.layout.fragment_book_detail, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentBookDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false means the root view gets no layout parameters from a
    // parent during inflation.
    return ViewDataBinding.<FragmentBookDetailBinding>inflateInternal(inflater, R.layout.fragment_book_detail, null, false, component);
  }

  /**
   * Binds to a view already inflated from fragment_book_detail, using the default component.
   */
  public static FragmentBookDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBookDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentBookDetailBinding)bind(component, view, R.layout.fragment_book_detail);
  }
}
