/*
 * Declares the typed handle for the device files screen. It has one final field per view that the
 * fragment_device_files layout binds or identifies, the nested binding of the included bottom
 * controller layout, and a bindable view model slot. Every static inflate and bind factory ends in
 * the library's inflateInternal or bind with that layout id and casts the result, so what comes
 * back is a concrete subclass that implements setViewModel. Callers inflate or bind first, then
 * hand over the view model.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.bookshelf.viewModel.DeviceFilesViewModel;

public abstract class FragmentDeviceFilesBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideLine1;

  @NonNull
  public final Guideline guideLine2;

  @NonNull
  public final TintImageView ivBack;

  @NonNull
  public final TintImageView ivBackUp;

  /**
   * This is the binding object of the included controller layout, not a view; the subclass
   * registers it as a contained binding so its bindings run together with this one.
   */
  @NonNull
  public final LayoutDeviceFilesControllerBinding layoutBottom;

  @NonNull
  public final TintLinearLayout layoutEmpty;

  @NonNull
  public final TintConstraintLayout layoutPath;

  @NonNull
  public final TintConstraintLayout layoutSelect;

  @NonNull
  public final TintConstraintLayout layoutTitle;

  @NonNull
  public final RecyclerView recyclerFiles;

  @NonNull
  public final TintTextView tvCancel;

  @NonNull
  public final TintTextView tvFilePath;

  @NonNull
  public final TintTextView tvSelectAll;

  @NonNull
  public final TintTextView tvSelectCount;

  @NonNull
  public final TintTextView tvTitle;

  /**
   * Backing field for getViewModel; it is protected so the subclass implementing setViewModel can
   * assign it, and assigning it directly schedules no rebind.
   */
  @Bindable
  protected DeviceFilesViewModel mViewModel;

  /**
   * _localFieldCount sizes the parent's table of observed fields; the view arguments are stored
   * exactly as passed, with no null checks.
   */
  public FragmentDeviceFilesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideLine1, Guideline guideLine2, TintImageView ivBack, TintImageView ivBackUp,
      LayoutDeviceFilesControllerBinding layoutBottom, TintLinearLayout layoutEmpty,
      TintConstraintLayout layoutPath, TintConstraintLayout layoutSelect,
      TintConstraintLayout layoutTitle, RecyclerView recyclerFiles, TintTextView tvCancel,
      TintTextView tvFilePath, TintTextView tvSelectAll, TintTextView tvSelectCount,
      TintTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideLine1 = guideLine1;
    this.guideLine2 = guideLine2;
    this.ivBack = ivBack;
    this.ivBackUp = ivBackUp;
    this.layoutBottom = layoutBottom;
    this.layoutEmpty = layoutEmpty;
    this.layoutPath = layoutPath;
    this.layoutSelect = layoutSelect;
    this.layoutTitle = layoutTitle;
    this.recyclerFiles = recyclerFiles;
    this.tvCancel = tvCancel;
    this.tvFilePath = tvFilePath;
    this.tvSelectAll = tvSelectAll;
    this.tvSelectCount = tvSelectCount;
    this.tvTitle = tvTitle;
  }

  /**
   * Left abstract so the layout-specific subclass can register the model for change events and
   * mark the bindings dirty; null is allowed by the annotation.
   */
  public abstract void setViewModel(@Nullable DeviceFilesViewModel viewModel);

  @Nullable
  public DeviceFilesViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentDeviceFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component that was set through DataBindingUtil, which is null when none was
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDeviceFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDeviceFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the root is inflated detached, and the caller must add it to a container
    // itself.
    return (FragmentDeviceFilesBinding)inflateInternal(inflater, R.layout.fragment_device_files, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentDeviceFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentDeviceFilesBinding)inflateInternal(inflater, R.layout.fragment_device_files, root, attachToRoot, component);
  }

  /**
   * The view must be the root inflated from fragment_device_files so that the library can map it
   * to this binding class.
   */
  public static FragmentDeviceFilesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDeviceFilesBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentDeviceFilesBinding)bind(component, view, R.layout.fragment_device_files);
  }
}
