/*
 * Declares typed handles for the views of the books-manager dialog layout, a slot for its view
 * model, and static ways to get a binding for that layout. A concrete subclass collects the views
 * and passes them to the constructor, which only stores them. inflate creates the view tree from
 * R.layout.dialog_books_manager, while bind wraps a tree that already exists. The overloads
 * without a component pass DataBindingUtil's default component on to the deprecated overloads that
 * take one. getViewModel returns whatever the subclass stored in mViewModel.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.bookshelf.ui.dialog.BooksManagerDialog;

public abstract class DialogBooksManagerBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flDispatchEvent;

  @NonNull
  public final LinearLayout layoutDelete;

  @NonNull
  public final LinearLayout layoutEdit;

  @NonNull
  public final LinearLayout layoutFavourite;

  @NonNull
  public final LinearLayout layoutInfo;

  @NonNull
  public final LinearLayout layoutLibrary;

  @NonNull
  public final LinearLayout layoutPin;

  @NonNull
  public final TintTextView tvCancel;

  @NonNull
  public final TintTextView tvSelectAll;

  @NonNull
  public final TintTextView tvSelectCount;

  /**
   * Set by the subclass's setViewModel; read back through getViewModel. It stays null until a
   * model is supplied.
   */
  @Bindable
  protected BooksManagerDialog.ViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass will register.
   * Each view argument is stored unchanged in its final field.
   */
  public DialogBooksManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flDispatchEvent, LinearLayout layoutDelete, LinearLayout layoutEdit,
      LinearLayout layoutFavourite, LinearLayout layoutInfo, LinearLayout layoutLibrary,
      LinearLayout layoutPin, TintTextView tvCancel, TintTextView tvSelectAll,
      TintTextView tvSelectCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flDispatchEvent = flDispatchEvent;
    this.layoutDelete = layoutDelete;
    this.layoutEdit = layoutEdit;
    this.layoutFavourite = layoutFavourite;
    this.layoutInfo = layoutInfo;
    this.layoutLibrary = layoutLibrary;
    this.layoutPin = layoutPin;
    this.tvCancel = tvCancel;
    this.tvSelectAll = tvSelectAll;
    this.tvSelectCount = tvSelectCount;
  }

  @Nullable
  public BooksManagerDialog.ViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The implementation both stores the model and schedules the views to be refreshed from it.
   */
  public abstract void setViewModel(@Nullable BooksManagerDialog.ViewModel viewModel);

  /**
   * Delegates with the default component. With attachToRoot false, the caller must add the
   * returned root view to a parent itself.
   */
  @NonNull
  public static DialogBooksManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attaching, so layout parameters of the layout's root element
   * have no parent to apply to.
   */
  @NonNull
  public static DialogBooksManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view tree already inflated from dialog_books_manager instead of creating a new one.
   */
  public static DialogBooksManagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogBooksManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the fixed layout id and returns the binding created for it, cast to
    // this type.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_books_manager, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogBooksManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_books_manager, null, false, component);
  }

  /**
   * Looks up or creates the binding for the given view under the dialog_books_manager layout id,
   * then casts the result.
   */
  @Deprecated
  public static DialogBooksManagerBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogBooksManagerBinding)bind(component, view, R.layout.dialog_books_manager);
  }
}
