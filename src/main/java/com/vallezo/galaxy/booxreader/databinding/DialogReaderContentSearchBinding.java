/*
 * Holds typed references to the views of the reader's in-document search dialog and the search
 * view model bound to it. Callers get an instance through an inflate overload, which inflates
 * R.layout.dialog_reader_content_search, or through bind on a view that already exists. Every path
 * ends in ViewDataBinding and uses the default binding component unless a component is passed in.
 * The concrete subclass fills the view fields and implements setViewModel, while getViewModel
 * reads the shared mViewModel field.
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
import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.android.sdk.theme.widgets.TintRecycleView;
import com.vallezo.android.sdk.theme.widgets.TintTextInputLayoutView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.ui.MaxLengthInputTextEdit;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.read.view.dialog.DialogSearchViewModel;

public abstract class DialogReaderContentSearchBinding extends ViewDataBinding {
  @NonNull
  public final MaxLengthInputTextEdit editText;

  @NonNull
  public final TintImageView imageBackToSearch;

  @NonNull
  public final TintImageView imageClose;

  @NonNull
  public final TintImageView imageNext;

  @NonNull
  public final TintImageView imagePrev;

  @NonNull
  public final TintTextInputLayoutView layoutEditText;

  @NonNull
  public final TintLinearLayout layoutEmptyContainer;

  @NonNull
  public final TintLinearLayout layoutSearch;

  @NonNull
  public final TintConstraintLayout layoutSearchResultActionBar;

  @NonNull
  public final TintConstraintLayout layoutShowSearchResult;

  @NonNull
  public final TintRecycleView rvSearchList;

  @NonNull
  public final TintTextView textIndicator;

  @NonNull
  public final TintTextView tvCancel;

  /**
   * Current view model. It is protected so the implementing subclass can assign it in
   * setViewModel, and getViewModel reads it back. It holds null until a model is set.
   */
  @Bindable
  protected DialogSearchViewModel mViewModel;

  public DialogReaderContentSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaxLengthInputTextEdit editText, TintImageView imageBackToSearch, TintImageView imageClose,
      TintImageView imageNext, TintImageView imagePrev, TintTextInputLayoutView layoutEditText,
      TintLinearLayout layoutEmptyContainer, TintLinearLayout layoutSearch,
      TintConstraintLayout layoutSearchResultActionBar, TintConstraintLayout layoutShowSearchResult,
      TintRecycleView rvSearchList, TintTextView textIndicator, TintTextView tvCancel) {
    // _localFieldCount tells ViewDataBinding how many observable slots to allocate for change
    // listeners; the subclass passes the number of objects it registers.
    super(_bindingComponent, _root, _localFieldCount);
    this.editText = editText;
    this.imageBackToSearch = imageBackToSearch;
    this.imageClose = imageClose;
    this.imageNext = imageNext;
    this.imagePrev = imagePrev;
    this.layoutEditText = layoutEditText;
    this.layoutEmptyContainer = layoutEmptyContainer;
    this.layoutSearch = layoutSearch;
    this.layoutSearchResultActionBar = layoutSearchResultActionBar;
    this.layoutShowSearchResult = layoutShowSearchResult;
    this.rvSearchList = rvSearchList;
    this.textIndicator = textIndicator;
    this.tvCancel = tvCancel;
  }

  /**
   * The implementation registers the model for change callbacks and schedules a rebind, so
   * assigning mViewModel directly would skip both steps.
   */
  public abstract void setViewModel(@Nullable DialogSearchViewModel viewModel);

  @Nullable
  public DialogSearchViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DialogReaderContentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and, through the two-argument overload, inflates with no parent
    // and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogReaderContentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogReaderContentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout resource and returns the binding for its root; when
    // attachToRoot is true, the inflated view is also added to root.
    return ViewDataBinding.<DialogReaderContentSearchBinding>inflateInternal(inflater, R.layout.dialog_reader_content_search, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogReaderContentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same path as the four-argument overload, but with no parent, so the inflated view is never
    // attached here.
    return ViewDataBinding.<DialogReaderContentSearchBinding>inflateInternal(inflater, R.layout.dialog_reader_content_search, null, false, component);
  }

  /**
   * Binds to a view that is already inflated; the layout id passed along means the view must come
   * from dialog_reader_content_search.
   */
  public static DialogReaderContentSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogReaderContentSearchBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this abstract type, so whichever concrete binding is returned for the
    // layout must extend it.
    return (DialogReaderContentSearchBinding)bind(component, view, R.layout.dialog_reader_content_search);
  }
}
