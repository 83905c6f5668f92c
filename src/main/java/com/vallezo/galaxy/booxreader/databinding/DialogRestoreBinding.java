/*
 * Typed holder for the restore dialog layout, exposing its eleven id-carrying views as final
 * fields: title and close icon, a progress bar with file name and count, a finish title, and an
 * error list with its heading. The static inflate overloads build it through
 * ViewDataBinding.inflateInternal and the bind overloads wrap an existing view, all keyed on this
 * layout's resource id. Overloads without a component argument fall back to DataBindingUtil's
 * default component.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.android.sdk.theme.widgets.TintProgressBar;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.common.view.MaxHeightRecyclerView;

/**
 * Abstract; the implementation maps the inflated views and passes them to the constructor.
 */
public abstract class DialogRestoreBinding extends ViewDataBinding {
  @NonNull
  public final Group groupProgress;

  /**
   * Error list whose height is capped by the view itself.
   */
  @NonNull
  public final MaxHeightRecyclerView itemErrorList;

  @NonNull
  public final TintLinearLayout itemErrorListLayout;

  @NonNull
  public final TintImageView ivClose;

  @NonNull
  public final TintConstraintLayout layoutContainer;

  @NonNull
  public final TintProgressBar progress;

  @NonNull
  public final TintTextView tvErrorTitle;

  @NonNull
  public final TintTextView tvFileCount;

  @NonNull
  public final TintTextView tvFileName;

  @NonNull
  public final TintTextView tvFinishTitle;

  @NonNull
  public final TintTextView tvTitle;

  /**
   * Stores each view exactly as supplied; the local field count goes to ViewDataBinding.
   */
  public DialogRestoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group groupProgress, MaxHeightRecyclerView itemErrorList, TintLinearLayout itemErrorListLayout,
      TintImageView ivClose, TintConstraintLayout layoutContainer, TintProgressBar progress,
      TintTextView tvErrorTitle, TintTextView tvFileCount, TintTextView tvFileName,
      TintTextView tvFinishTitle, TintTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupProgress = groupProgress;
    this.itemErrorList = itemErrorList;
    this.itemErrorListLayout = itemErrorListLayout;
    this.ivClose = ivClose;
    this.layoutContainer = layoutContainer;
    this.progress = progress;
    this.tvErrorTitle = tvErrorTitle;
    this.tvFileCount = tvFileCount;
    this.tvFileName = tvFileName;
    this.tvFinishTitle = tvFinishTitle;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogRestoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes to the component overload with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogRestoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and not attached; the caller adds the root itself.
    return ViewDataBinding.<DialogRestoreBinding>inflateInternal(inflater, R.layout.dialog_restore, null, false, component);
  }

  @NonNull
  public static DialogRestoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Lets the caller pick the parent and whether to attach, still using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogRestoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogRestoreBinding>inflateInternal(inflater, R.layout.dialog_restore, root, attachToRoot, component);
  }

  public static DialogRestoreBinding bind(@NonNull View view) {
    // Wraps an already inflated restore layout with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogRestoreBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id makes the returned binding this type, so the cast holds.
    return (DialogRestoreBinding)bind(component, view, R.layout.dialog_restore);
  }
}
