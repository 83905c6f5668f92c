/*
 * Declares the sort-books dialog's view handles and the bindable SortBooksDialog.ViewModel that
 * drives them. The handles are three rows for sorting by name, creation and author, a drag frame
 * and a placeholder. The concrete subclass implements setViewModel to store the model and schedule
 * a rebind. getViewModel returns whatever was last set. The static inflate and bind overloads all
 * route to dialog_sort_books, substituting DataBindingUtil.getDefaultComponent() when no component
 * is given.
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

import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.android.sdk.ui.DialogDragFrameLayout;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.bookshelf.ui.dialog.SortBooksDialog;

public abstract class DialogSortBooksBinding extends ViewDataBinding {
  @NonNull
  public final DialogDragFrameLayout dragLayout;

  @NonNull
  public final LinearLayout layoutSortAuthor;

  @NonNull
  public final LinearLayout layoutSortCreate;

  @NonNull
  public final LinearLayout layoutSortName;

  @NonNull
  public final TintView vPlaceholder;

  @Bindable
  protected SortBooksDialog.ViewModel mViewModel;

  /**
   * The concrete subclass passes 1 as _localFieldCount, for the single observable field it watches
   * on the model.
   */
  public DialogSortBooksBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DialogDragFrameLayout dragLayout, LinearLayout layoutSortAuthor,
      LinearLayout layoutSortCreate, LinearLayout layoutSortName, TintView vPlaceholder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dragLayout = dragLayout;
    this.layoutSortAuthor = layoutSortAuthor;
    this.layoutSortCreate = layoutSortCreate;
    this.layoutSortName = layoutSortName;
    this.vPlaceholder = vPlaceholder;
  }

  /**
   * The implementation stores the model, marks it dirty and requests a rebind so the rows follow
   * the new model's sort type.
   */
  public abstract void setViewModel(@Nullable SortBooksDialog.ViewModel viewModel);

  @Nullable
  public SortBooksDialog.ViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DialogSortBooksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSortBooksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach false yields a detached tree for the dialog to host.
    return ViewDataBinding.<DialogSortBooksBinding>inflateInternal(inflater, R.layout.dialog_sort_books, null, false, component);
  }

  @NonNull
  public static DialogSortBooksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSortBooksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogSortBooksBinding>inflateInternal(inflater, R.layout.dialog_sort_books, root, attachToRoot, component);
  }

  public static DialogSortBooksBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSortBooksBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from dialog_sort_books; the layout id selects which
    // binding the lookup builds.
    return (DialogSortBooksBinding)bind(component, view, R.layout.dialog_sort_books);
  }
}
