/*
 * Holds typed references to every view in the OPDS directory layout, plus the two bindable models,
 * a feed model and a directory view model, that the layout reads from. Instances come only from
 * the static factories, which pass the fragment_opds_directory layout id to the data binding
 * library. The overloads without a component argument forward to the component-taking ones with
 * DataBindingUtil's default component. The getters return the protected model fields as they
 * stand. The setters are abstract, so how a model change reaches the views is decided by the
 * subclass.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.android.sdk.theme.widgets.TintRecycleView;
import com.vallezo.android.sdk.theme.widgets.TintTextInputLayoutView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.android.sdk.ui.MaxLengthInputTextEdit;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.bookshelf.data.OPDSItemViewModel;
import com.vallezo.galaxy.booxreader.bookshelf.viewModel.OPDSDirectoryViewModel;
import com.vallezo.galaxy.booxreader.ui.view.BookCoverWithThicknessView;

/**
 * Every view field is final and assigned exactly once in the constructor. The class is abstract
 * because the two model setters are left to a subclass.
 */
public abstract class FragmentOpdsDirectoryBinding extends ViewDataBinding {
  @NonNull
  public final MaxLengthInputTextEdit editText;

  @NonNull
  public final TintImageView ivClose;

  @NonNull
  public final BookCoverWithThicknessView ivFileFeedCover;

  @NonNull
  public final TintImageView ivNext;

  @NonNull
  public final TintImageView ivPrev;

  @NonNull
  public final TintImageView ivSearch;

  @NonNull
  public final TintConstraintLayout layoutController;

  @NonNull
  public final TintConstraintLayout layoutDownloadState;

  @NonNull
  public final TintTextInputLayoutView layoutEditText;

  @NonNull
  public final TintLinearLayout layoutEmptyContainer;

  @NonNull
  public final TintConstraintLayout layoutFileFeed;

  @NonNull
  public final TintConstraintLayout layoutSearchController;

  @NonNull
  public final TintView line;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TintRecycleView recycler;

  @NonNull
  public final TintTextView tvCancel;

  @NonNull
  public final TintTextView tvDownload;

  @NonNull
  public final TintTextView tvFileFeedAuthor;

  @NonNull
  public final TintTextView tvFileFeedDesc;

  @NonNull
  public final TintTextView tvFileFeedTitle;

  @NonNull
  public final TintTextView tvTitle;

  /**
   * Feed model last passed to setFeedModel, or null before any call. It is protected so the
   * implementing subclass can read it when it rebinds.
   */
  @Bindable
  protected OPDSItemViewModel mFeedModel;

  /**
   * Directory view model last passed to setViewModel, or null before any call. It is written only
   * through the abstract setter.
   */
  @Bindable
  protected OPDSDirectoryViewModel mViewModel;

  /**
   * Takes the views in a fixed order and stores each one in the field of the same name.
   * _localFieldCount goes to ViewDataBinding as the number of observable objects the subclass
   * tracks, so it must cover every local field id the subclass registers.
   */
  public FragmentOpdsDirectoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaxLengthInputTextEdit editText, TintImageView ivClose, BookCoverWithThicknessView ivFileFeedCover,
      TintImageView ivNext, TintImageView ivPrev, TintImageView ivSearch,
      TintConstraintLayout layoutController, TintConstraintLayout layoutDownloadState,
      TintTextInputLayoutView layoutEditText, TintLinearLayout layoutEmptyContainer,
      TintConstraintLayout layoutFileFeed, TintConstraintLayout layoutSearchController, TintView line,
      ProgressBar progressBar, TintRecycleView recycler, TintTextView tvCancel, TintTextView tvDownload,
      TintTextView tvFileFeedAuthor, TintTextView tvFileFeedDesc, TintTextView tvFileFeedTitle,
      TintTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editText = editText;
    this.ivClose = ivClose;
    this.ivFileFeedCover = ivFileFeedCover;
    this.ivNext = ivNext;
    this.ivPrev = ivPrev;
    this.ivSearch = ivSearch;
    this.layoutController = layoutController;
    this.layoutDownloadState = layoutDownloadState;
    this.layoutEditText = layoutEditText;
    this.layoutEmptyContainer = layoutEmptyContainer;
    this.layoutFileFeed = layoutFileFeed;
    this.layoutSearchController = layoutSearchController;
    this.line = line;
    this.progressBar = progressBar;
    this.recycler = recycler;
    this.tvCancel = tvCancel;
    this.tvDownload = tvDownload;
    this.tvFileFeedAuthor = tvFileFeedAuthor;
    this.tvFileFeedDesc = tvFileFeedDesc;
    this.tvFileFeedTitle = tvFileFeedTitle;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the stored reference, which may be null. It does not look at the views.
   */
  @Nullable
  public OPDSItemViewModel getFeedModel() {
    return mFeedModel;
  }

  @Nullable
  public OPDSDirectoryViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Implementations decide whether setting a model also registers for its change events and
   * schedules a rebind, or only stores the reference.
   */
  public abstract void setFeedModel(@Nullable OPDSItemViewModel feedModel);

  public abstract void setViewModel(@Nullable OPDSDirectoryViewModel viewModel);

  /**
   * Forwards with DataBindingUtil's default component, so any component installed app-wide is
   * used.
   */
  @NonNull
  public static FragmentOpdsDirectoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the caller must add the returned root view to a hierarchy itself.
   */
  @NonNull
  public static FragmentOpdsDirectoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an already inflated view instead of inflating a new one, again using the default
   * component.
   */
  @NonNull
  public static FragmentOpdsDirectoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOpdsDirectoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_opds_directory into root and attaches it only when
    // attachToRoot is true. It returns the binding created for that layout id.
    return ViewDataBinding.<FragmentOpdsDirectoryBinding>inflateInternal(inflater, R.layout.fragment_opds_directory, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentOpdsDirectoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, LayoutInflater has nothing to build layout parameters from, so the root
    // element's layout attributes are dropped.
    return ViewDataBinding.<FragmentOpdsDirectoryBinding>inflateInternal(inflater, R.layout.fragment_opds_directory, null, false, component);
  }

  @NonNull
  @Deprecated
  public static FragmentOpdsDirectoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the layout id resolves to this binding type. The view is expected
    // to be the root of an inflated fragment_opds_directory layout.
    return (FragmentOpdsDirectoryBinding)bind(component, view, R.layout.fragment_opds_directory);
  }
}
