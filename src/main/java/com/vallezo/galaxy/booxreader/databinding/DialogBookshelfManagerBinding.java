/*
 * Declares typed handles for the views of the bookshelf-manager dialog layout, a slot for its view
 * model, and static ways to get a binding for that layout. A concrete subclass collects the views
 * and passes them to the constructor, which only stores them. inflate creates the tree from
 * R.layout.dialog_bookshelf_manager and bind wraps an existing one, with the short overloads
 * supplying DataBindingUtil's default component. getViewModel returns whatever the subclass stored
 * in mViewModel.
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
import com.vallezo.galaxy.booxreader.bookshelf.ui.dialog.BookshelfManageDialog;

public abstract class DialogBookshelfManagerBinding extends ViewDataBinding {
  @NonNull
  public final DialogDragFrameLayout dragLayout;

  @NonNull
  public final LinearLayout layoutChangeBookViewType;

  @NonNull
  public final LinearLayout layoutDeleteLibrary;

  @NonNull
  public final LinearLayout layoutEditLibrary;

  @NonNull
  public final LinearLayout layoutManageBook;

  @NonNull
  public final LinearLayout layoutSortBook;

  @NonNull
  public final TintView vPlaceholder;

  /**
   * Set by the subclass's setViewModel and returned by getViewModel; null until a model is
   * supplied.
   */
  @Bindable
  protected BookshelfManageDialog.ViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass will register.
   * Each view argument is stored unchanged in its final field.
   */
  public DialogBookshelfManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DialogDragFrameLayout dragLayout, LinearLayout layoutChangeBookViewType,
      LinearLayout layoutDeleteLibrary, LinearLayout layoutEditLibrary,
      LinearLayout layoutManageBook, LinearLayout layoutSortBook, TintView vPlaceholder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dragLayout = dragLayout;
    this.layoutChangeBookViewType = layoutChangeBookViewType;
    this.layoutDeleteLibrary = layoutDeleteLibrary;
    this.layoutEditLibrary = layoutEditLibrary;
    this.layoutManageBook = layoutManageBook;
    this.layoutSortBook = layoutSortBook;
    this.vPlaceholder = vPlaceholder;
  }

  @Nullable
  public BookshelfManageDialog.ViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The implementation is expected to store the model and schedule a refresh of the views.
   */
  public abstract void setViewModel(@Nullable BookshelfManageDialog.ViewModel viewModel);

  /**
   * Delegates with the default component. With attachToRoot false, the caller attaches the
   * returned root itself.
   */
  @NonNull
  public static DialogBookshelfManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so layout parameters of the layout's root element have no parent to
   * apply to.
   */
  @NonNull
  public static DialogBookshelfManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a tree already inflated from dialog_bookshelf_manager.
   */
  public static DialogBookshelfManagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogBookshelfManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the fixed layout id and returns the binding created for it, cast to
    // this type.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_bookshelf_manager, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogBookshelfManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_bookshelf_manager, null, false, component);
  }

  @Deprecated
  public static DialogBookshelfManagerBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for the view under the dialog_bookshelf_manager layout id,
    // then casts the result.
    return (DialogBookshelfManagerBinding)bind(component, view, R.layout.dialog_bookshelf_manager);
  }
}
