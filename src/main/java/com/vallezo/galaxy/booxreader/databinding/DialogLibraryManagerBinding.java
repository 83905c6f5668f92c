/*
 * Declares the data-binding holder for the library manager dialog: seven view fields captured at
 * construction plus a bindable view model that the concrete subclass observes. All static inflate
 * and bind factories end in the library's inflateInternal or bind with
 * R.layout.dialog_library_manager. They differ only in whether the default binding component or a
 * caller-given one is used and whether the view is attached to a parent. setViewModel is abstract,
 * so the implementation can mark its dirty flags and schedule a rebind.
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

import com.vallezo.android.sdk.theme.widgets.TintRecycleView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.android.sdk.ui.DialogDragFrameLayout;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.bookshelf.ui.dialog.LibraryManagerDialog;

public abstract class DialogLibraryManagerBinding extends ViewDataBinding {
  @NonNull
  public final DialogDragFrameLayout dragLayout;

  @NonNull
  public final LinearLayout layoutCreateNewLibrary;

  @NonNull
  public final LinearLayout layoutLibraryEmpty;

  @NonNull
  public final TintRecycleView recyclerLibrarys;

  @NonNull
  public final TintTextView tvSelectBooks;

  @NonNull
  public final TintTextView tvTitle;

  @NonNull
  public final TintView vPlaceholder;

  /**
   * Holds the model last passed to setViewModel; it is null until one is set, and getViewModel
   * returns it unchanged.
   */
  @Bindable
  protected LibraryManagerDialog.ViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots to track; the concrete
   * subclass passes the number it registers.
   */
  public DialogLibraryManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DialogDragFrameLayout dragLayout, LinearLayout layoutCreateNewLibrary,
      LinearLayout layoutLibraryEmpty, TintRecycleView recyclerLibrarys, TintTextView tvSelectBooks,
      TintTextView tvTitle, TintView vPlaceholder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dragLayout = dragLayout;
    this.layoutCreateNewLibrary = layoutCreateNewLibrary;
    this.layoutLibraryEmpty = layoutLibraryEmpty;
    this.recyclerLibrarys = recyclerLibrarys;
    this.tvSelectBooks = tvSelectBooks;
    this.tvTitle = tvTitle;
    this.vPlaceholder = vPlaceholder;
  }

  public abstract void setViewModel(@Nullable LibraryManagerDialog.ViewModel viewModel);

  @Nullable
  public LibraryManagerDialog.ViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DialogLibraryManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogLibraryManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static DialogLibraryManagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogLibraryManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Hands inflation and binding to the base class with this dialog's layout id; the returned
    // object is the concrete subclass the binding mapper creates for that layout.
    return ViewDataBinding.<DialogLibraryManagerBinding>inflateInternal(inflater, R.layout.dialog_library_manager, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogLibraryManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogLibraryManagerBinding>inflateInternal(inflater, R.layout.dialog_library_manager, null, false, component);
  }

  @Deprecated
  public static DialogLibraryManagerBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a dialog_library_manager layout for the cast to hold.
    return (DialogLibraryManagerBinding)bind(component, view, R.layout.dialog_library_manager);
  }
}
