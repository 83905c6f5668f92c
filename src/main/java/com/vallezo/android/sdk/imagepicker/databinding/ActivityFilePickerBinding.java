/*
 * Gives typed access to the views of the file picker screen layout and to its FilePickerViewModel
 * variable. The static inflate and bind factories pass the activity_file_picker layout to the data
 * binding library, which returns the concrete subclass. That subclass's constructor fills the
 * final view fields below. setViewModel, abstract here, stores the model and schedules the view
 * update. Callers inflate or bind first, then set the view model.
 */
package com.vallezo.android.sdk.imagepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.vallezo.android.sdk.filepicker.FilePickerViewModel;
import com.vallezo.android.sdk.imagepicker.R;
import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.android.sdk.theme.widgets.TintRelativeLayout;
import com.vallezo.android.sdk.theme.widgets.TintTabLayoutView;
import com.vallezo.android.sdk.theme.widgets.TintTextInputEditTextView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.android.sdk.ui.MediumTextView;

/**
 * Every view field is final and annotated non-null. Each is assigned once in the constructor from
 * views the subclass has already looked up, so all of them belong to the same inflated hierarchy
 * as the root.
 */
public abstract class ActivityFilePickerBinding extends ViewDataBinding {
  @NonNull
  public final TintView divider;

  @NonNull
  public final TintImageView ivBack;

  @NonNull
  public final TintImageView ivScanFileEdit;

  @NonNull
  public final TintImageView ivSearch;

  @NonNull
  public final TintImageView ivSort;

  @NonNull
  public final TintLinearLayout layoutEmpty;

  @NonNull
  public final TintLinearLayout layoutFormat;

  @NonNull
  public final TintLinearLayout layoutScanFile;

  @NonNull
  public final TintConstraintLayout layoutSearch;

  @NonNull
  public final TintRelativeLayout layoutSelect;

  @NonNull
  public final TintRelativeLayout layoutTitle;

  @NonNull
  public final LinearLayout llEmptyContainer;

  @NonNull
  public final RecyclerView rlFileList;

  @NonNull
  public final TintTabLayoutView tabLayout;

  @NonNull
  public final TintTextInputEditTextView titleEdit;

  @NonNull
  public final TintTextView tvImport;

  @NonNull
  public final TintTextView tvScan;

  @NonNull
  public final TintTextView tvScanFiles;

  @NonNull
  public final TintTextView tvSearchCancel;

  @NonNull
  public final TintTextView tvSearchEmpty;

  @NonNull
  public final TintTextView tvSelectAll;

  @NonNull
  public final MediumTextView tvTitle;

  @Bindable
  protected FilePickerViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable listener slots to reserve. The views
   * are stored in parameter order with no checks, so callers must pass them in exactly this order.
   */
  public ActivityFilePickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintView divider, TintImageView ivBack, TintImageView ivScanFileEdit, TintImageView ivSearch,
      TintImageView ivSort, TintLinearLayout layoutEmpty, TintLinearLayout layoutFormat,
      TintLinearLayout layoutScanFile, TintConstraintLayout layoutSearch,
      TintRelativeLayout layoutSelect, TintRelativeLayout layoutTitle,
      LinearLayout llEmptyContainer, RecyclerView rlFileList, TintTabLayoutView tabLayout,
      TintTextInputEditTextView titleEdit, TintTextView tvImport, TintTextView tvScan,
      TintTextView tvScanFiles, TintTextView tvSearchCancel, TintTextView tvSearchEmpty,
      TintTextView tvSelectAll, MediumTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.ivBack = ivBack;
    this.ivScanFileEdit = ivScanFileEdit;
    this.ivSearch = ivSearch;
    this.ivSort = ivSort;
    this.layoutEmpty = layoutEmpty;
    this.layoutFormat = layoutFormat;
    this.layoutScanFile = layoutScanFile;
    this.layoutSearch = layoutSearch;
    this.layoutSelect = layoutSelect;
    this.layoutTitle = layoutTitle;
    this.llEmptyContainer = llEmptyContainer;
    this.rlFileList = rlFileList;
    this.tabLayout = tabLayout;
    this.titleEdit = titleEdit;
    this.tvImport = tvImport;
    this.tvScan = tvScan;
    this.tvScanFiles = tvScanFiles;
    this.tvSearchCancel = tvSearchCancel;
    this.tvSearchEmpty = tvSearchEmpty;
    this.tvSelectAll = tvSelectAll;
    this.tvTitle = tvTitle;
  }

  /**
   * Implementations store the model, mark it dirty and request a rebind; null is an accepted
   * value.
   */
  public abstract void setViewModel(@Nullable FilePickerViewModel viewModel);

  @Nullable
  public FilePickerViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default component from DataBindingUtil, so this three-argument form behaves like the
   * deprecated four-argument one given that component.
   */
  @NonNull
  public static ActivityFilePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent container and does not attach the result anywhere.
   */
  @NonNull
  public static ActivityFilePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an inflated activity_file_picker layout, and the default
   * component is used.
   */
  public static ActivityFilePickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is typed Object and passed through untouched; inflateInternal inflates the
   * layout id and returns the binding typed as this class.
   */
  @NonNull
  @Deprecated
  public static ActivityFilePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFilePickerBinding>inflateInternal(inflater, R.layout.activity_file_picker, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityFilePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFilePickerBinding>inflateInternal(inflater, R.layout.activity_file_picker, null, false, component);
  }

  /**
   * Finds or builds the binding for the view's layout with the given component, then casts it to
   * this type.
   */
  @Deprecated
  public static ActivityFilePickerBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityFilePickerBinding)bind(component, view, R.layout.activity_file_picker);
  }
}
