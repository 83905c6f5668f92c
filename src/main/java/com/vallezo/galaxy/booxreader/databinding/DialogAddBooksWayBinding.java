/*
 * Declares the data binding for the dialog_add_books_way layout: seven child views exposed as
 * final fields, plus a bindable AddBooksWayDialog.ViewModel. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout ID, and every bind overload ends in
 * ViewDataBinding.bind. Both use the default binding component unless one is passed. A concrete
 * subclass such as DialogAddBooksWayBindingImpl fills the fields through the constructor and
 * implements setViewModel.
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

import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.android.sdk.ui.DialogDragFrameLayout;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.bookshelf.ui.dialog.AddBooksWayDialog;

public abstract class DialogAddBooksWayBinding extends ViewDataBinding {
  @NonNull
  public final TintLinearLayout cloudStorageContainer;

  @NonNull
  public final TintLinearLayout deviceFilesContainer;

  @NonNull
  public final DialogDragFrameLayout dragLayout;

  @NonNull
  public final TintLinearLayout localScanContainer;

  @NonNull
  public final TintLinearLayout opdsContainer;

  @NonNull
  public final TintView vPlaceholder;

  @NonNull
  public final TintLinearLayout wifiTransferContainer;

  /**
   * Holds the view model last passed to setViewModel. getViewModel returns it, and it is null
   * until set.
   */
  @Bindable
  protected AddBooksWayDialog.ViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields this binding tracks. The view
   * arguments arrive already resolved from the layout.
   */
  public DialogAddBooksWayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintLinearLayout cloudStorageContainer, TintLinearLayout deviceFilesContainer,
      DialogDragFrameLayout dragLayout, TintLinearLayout localScanContainer,
      TintLinearLayout opdsContainer, TintView vPlaceholder,
      TintLinearLayout wifiTransferContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cloudStorageContainer = cloudStorageContainer;
    this.deviceFilesContainer = deviceFilesContainer;
    this.dragLayout = dragLayout;
    this.localScanContainer = localScanContainer;
    this.opdsContainer = opdsContainer;
    this.vPlaceholder = vPlaceholder;
    this.wifiTransferContainer = wifiTransferContainer;
  }

  /**
   * Implemented by the subclass. Callers set the model here rather than writing mViewModel
   * directly.
   */
  public abstract void setViewModel(@Nullable AddBooksWayDialog.ViewModel viewModel);

  @Nullable
  public AddBooksWayDialog.ViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DialogAddBooksWayBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned root is detached and gets no layout params from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogAddBooksWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAddBooksWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogAddBooksWayBinding>inflateInternal(inflater, R.layout.dialog_add_books_way, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogAddBooksWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogAddBooksWayBinding>inflateInternal(inflater, R.layout.dialog_add_books_way, null, false, component);
  }

  public static DialogAddBooksWayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAddBooksWayBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves against this layout ID, so view must be the root of a dialog_add_books_way
    // hierarchy.
    return (DialogAddBooksWayBinding)bind(component, view, R.layout.dialog_add_books_way);
  }
}
