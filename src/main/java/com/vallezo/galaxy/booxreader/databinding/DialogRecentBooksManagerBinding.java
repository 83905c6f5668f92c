/*
 * Holds typed references to the recent-books manager dialog's views (a FrameLayout, a themed image
 * view, a plain TextView and three themed text views) together with the dialog's nested ViewModel
 * type. Instances come from the inflate overloads for R.layout.dialog_recent_books_manager or from
 * bind on a view that already exists, and use the default binding component unless one is passed.
 * getViewModel reads the view model and only the abstract setViewModel assigns it.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.recent.ui.dialog.RecentBooksManagerDialog;

public abstract class DialogRecentBooksManagerBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flDispatchEvent;

  @NonNull
  public final TintImageView ivDelete;

  /**
   * A plain TextView, unlike the themed text views declared around it.
   */
  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TintTextView tvDelete;

  @NonNull
  public final TintTextView tvSelectAll;

  @NonNull
  public final TintTextView tvSelectCount;

  /**
   * Backing field for getViewModel; it holds null until a model is set.
   */
  @Bindable
  protected RecentBooksManagerDialog.ViewModel mViewModel;

  public DialogRecentBooksManagerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flDispatchEvent, TintImageView ivDelete, TextView tvCancel,
      TintTextView tvDelete, TintTextView tvSelectAll, TintTextView tvSelectCount) {
    // Passes on the number of observable slots the subclass will register.
    super(_bindingComponent, _root, _localFieldCount);
    this.flDispatchEvent = flDispatchEvent;
    this.ivDelete = ivDelete;
    this.tvCancel = tvCancel;
    this.tvDelete = tvDelete;
    this.tvSelectAll = tvSelectAll;
    this.tvSelectCount = tvSelectCount;
  }

  /**
   * The only setter declared here. Assigning mViewModel directly would bypass whatever the
   * implementing subclass does when the model changes.
   */
  public abstract void setViewModel(@Nullable RecentBooksManagerDialog.ViewModel viewModel);

  @Nullable
  public RecentBooksManagerDialog.ViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DialogRecentBooksManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogRecentBooksManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogRecentBooksManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Reached from the three-argument overload; the result is attached to root only when
    // attachToRoot is true.
    return ViewDataBinding.<DialogRecentBooksManagerBinding>inflateInternal(inflater, R.layout.dialog_recent_books_manager, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogRecentBooksManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, using the given component.
    return ViewDataBinding.<DialogRecentBooksManagerBinding>inflateInternal(inflater, R.layout.dialog_recent_books_manager, null, false, component);
  }

  public static DialogRecentBooksManagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogRecentBooksManagerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id is passed along so that the binding built for the view matches this layout
    // before it is cast to this type.
    return (DialogRecentBooksManagerBinding)bind(component, view, R.layout.dialog_recent_books_manager);
  }
}
