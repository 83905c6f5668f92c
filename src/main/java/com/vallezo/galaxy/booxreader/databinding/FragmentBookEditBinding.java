/*
 * Abstract base for the book edit screen's data binding. It holds twelve views from
 * fragment_book_edit and two bindable view model fields, and provides static inflate and bind
 * factories that pass that layout to ViewDataBinding. The setters are abstract, so the subclass
 * decides how a model is observed and when views are rebound. The getters only return the stored
 * fields.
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

import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.ui.MaxLengthInputTextEdit;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.bookshelf.viewModel.BookManagerViewModel;
import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel;
import com.vallezo.galaxy.booxreader.ui.view.BookCoverWithThicknessView;

public abstract class FragmentBookEditBinding extends ViewDataBinding {
  @NonNull
  public final TintTextView bookTitle;

  @NonNull
  public final MaxLengthInputTextEdit editAuthor;

  @NonNull
  public final MaxLengthInputTextEdit editSeries;

  @NonNull
  public final MaxLengthInputTextEdit editSeriesIndex;

  @NonNull
  public final MaxLengthInputTextEdit editTitle;

  @NonNull
  public final TintImageView ivBack;

  @NonNull
  public final BookCoverWithThicknessView ivBookCover;

  @NonNull
  public final TintConstraintLayout layoutTop;

  @NonNull
  public final TintTextView tvBookName;

  @NonNull
  public final TintTextView tvDefaultCover;

  @NonNull
  public final TintTextView tvDone;

  @NonNull
  public final TintTextView tvUploadCover;

  /**
   * Written only by the subclass setters. The getters below return whatever was last set, which
   * may be null.
   */
  @Bindable
  protected BookManagerViewModel mBookmanagerViewModel;

  @Bindable
  protected MetadataViewModel mViewModel;

  /**
   * The subclass passes the views it took from its bindings array, in this parameter order.
   * _localFieldCount is the number of observed fields that ViewDataBinding keeps.
   */
  public FragmentBookEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintTextView bookTitle, MaxLengthInputTextEdit editAuthor, MaxLengthInputTextEdit editSeries,
      MaxLengthInputTextEdit editSeriesIndex, MaxLengthInputTextEdit editTitle,
      TintImageView ivBack, BookCoverWithThicknessView ivBookCover,
      TintConstraintLayout layoutTop, TintTextView tvBookName, TintTextView tvDefaultCover,
      TintTextView tvDone, TintTextView tvUploadCover) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookTitle = bookTitle;
    this.editAuthor = editAuthor;
    this.editSeries = editSeries;
    this.editSeriesIndex = editSeriesIndex;
    this.editTitle = editTitle;
    this.ivBack = ivBack;
    this.ivBookCover = ivBookCover;
    this.layoutTop = layoutTop;
    this.tvBookName = tvBookName;
    this.tvDefaultCover = tvDefaultCover;
    this.tvDone = tvDone;
    this.tvUploadCover = tvUploadCover;
  }

  /**
   * An implementation must store the field and schedule a rebind. Setting the field alone would
   * not refresh any view.
   */
  public abstract void setBookmanagerViewModel(@Nullable BookManagerViewModel bookmanagerViewModel);

  @Nullable
  public BookManagerViewModel getBookmanagerViewModel() {
    return mBookmanagerViewModel;
  }

  public abstract void setViewModel(@Nullable MetadataViewModel viewModel);

  @Nullable
  public MetadataViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates with no parent, using the default binding component.
   */
  @NonNull
  public static FragmentBookEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBookEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attach false gives an unattached tree. inflateInternal builds the view
    // and returns its binding, cast to this type.
    return (FragmentBookEditBinding)inflateInternal(inflater, R.layout.fragment_book_edit, null, false, component);
  }

  @NonNull
  public static FragmentBookEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the deprecated overload below, with the default component supplied.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBookEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentBookEditBinding)inflateInternal(inflater, R.layout.fragment_book_edit, root, attachToRoot, component);
  }

  /**
   * For a view already inflated from fragment_book_edit.
   */
  public static FragmentBookEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBookEditBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for the given view and layout id and casts it to this type.
    return (FragmentBookEditBinding)bind(component, view, R.layout.fragment_book_edit);
  }
}
