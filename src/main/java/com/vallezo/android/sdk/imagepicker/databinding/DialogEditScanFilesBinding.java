/*
 * Gives typed access to the views of the edit scan files dialog layout and to its
 * ScanFileViewModel variable. Static inflate and bind factories pass the dialog_edit_scan_files
 * layout to the data binding library, which returns the concrete subclass whose constructor fills
 * the final view fields. setViewModel, abstract here, stores the model and schedules the view
 * update.
 */
package com.vallezo.android.sdk.imagepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.imagepicker.R;
import com.vallezo.android.sdk.scanfile.viewModel.ScanFileViewModel;
import com.vallezo.android.sdk.theme.widgets.TintFrameLayout;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintRecycleView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.theme.widgets.TintView;

/**
 * All ten view fields are final and non-null, and each is set once from the constructor arguments.
 */
public abstract class DialogEditScanFilesBinding extends ViewDataBinding {
  @NonNull
  public final TintImageView ivBackUp;

  @NonNull
  public final TintImageView ivClose;

  @NonNull
  public final TintFrameLayout layoutContainer;

  @NonNull
  public final TintFrameLayout layoutLoading;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TintRecycleView recyclerScanFiles;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TintTextView tvConfirm;

  @NonNull
  public final TintTextView tvScanFiles;

  @NonNull
  public final TintView vPlaceholder;

  @Bindable
  protected ScanFileViewModel mViewModel;

  /**
   * Arguments are stored in parameter order with no checks. _localFieldCount sizes the base
   * class's table of observable listeners.
   */
  public DialogEditScanFilesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintImageView ivBackUp, TintImageView ivClose, TintFrameLayout layoutContainer,
      TintFrameLayout layoutLoading, ProgressBar progressBar, TintRecycleView recyclerScanFiles,
      TextView tv, TintTextView tvConfirm, TintTextView tvScanFiles, TintView vPlaceholder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBackUp = ivBackUp;
    this.ivClose = ivClose;
    this.layoutContainer = layoutContainer;
    this.layoutLoading = layoutLoading;
    this.progressBar = progressBar;
    this.recyclerScanFiles = recyclerScanFiles;
    this.tv = tv;
    this.tvConfirm = tvConfirm;
    this.tvScanFiles = tvScanFiles;
    this.vPlaceholder = vPlaceholder;
  }

  /**
   * Implementations mark the model dirty and request a rebind; null is accepted.
   */
  public abstract void setViewModel(@Nullable ScanFileViewModel viewModel);

  @Nullable
  public ScanFileViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses DataBindingUtil's default component, matching the deprecated four-argument form given
   * that component.
   */
  @NonNull
  public static DialogEditScanFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and does not attach the result.
   */
  @NonNull
  public static DialogEditScanFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an inflated dialog_edit_scan_files layout.
   */
  public static DialogEditScanFilesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the dialog layout id through inflateInternal and returns the binding typed as this
   * class.
   */
  @NonNull
  @Deprecated
  public static DialogEditScanFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogEditScanFilesBinding>inflateInternal(inflater, R.layout.dialog_edit_scan_files, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogEditScanFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogEditScanFilesBinding>inflateInternal(inflater, R.layout.dialog_edit_scan_files, null, false, component);
  }

  /**
   * Finds or builds the binding for the view with the given component, then casts it.
   */
  @Deprecated
  public static DialogEditScanFilesBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogEditScanFilesBinding)bind(component, view, R.layout.dialog_edit_scan_files);
  }
}
