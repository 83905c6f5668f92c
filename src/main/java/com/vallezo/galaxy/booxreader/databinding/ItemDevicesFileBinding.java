/*
 * Typed handle for the item_devices_file layout: nine view fields for a file row (checkbox, icon,
 * name, date, size, format label, two containers and a spacer) and the bound SDCardViewModel.
 * Static factories either inflate the layout or bind to a view already inflated from it. All of
 * them pass the layout id to ViewDataBinding.inflateInternal or bind, which return the concrete
 * subclass. That subclass implements setViewModel and keeps mViewModel current.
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

import com.vallezo.android.sdk.theme.widgets.TintCheckBox;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.bookshelf.data.SDCardViewModel;

public abstract class ItemDevicesFileBinding extends ViewDataBinding {
  @NonNull
  public final TintCheckBox checkboxFile;

  @NonNull
  public final TintImageView ivIcon;

  @NonNull
  public final TintLinearLayout layoutFileInfo;

  @NonNull
  public final TintLinearLayout layoutFormat;

  @NonNull
  public final TintTextView tvFileDate;

  @NonNull
  public final TintTextView tvFileFormat;

  @NonNull
  public final TintTextView tvFileName;

  @NonNull
  public final TintTextView tvFileSize;

  @NonNull
  public final TintView viewSpace;

  /**
   * Set by the subclass's setViewModel. It is null until a view model is given, and getViewModel
   * returns it as is.
   */
  @Bindable
  protected SDCardViewModel mViewModel;

  /**
   * The subclass passes views from its bindings array in exactly this parameter order. Several
   * share the TintTextView or TintLinearLayout type, so swapping two would still compile but bind
   * the wrong view.
   */
  public ItemDevicesFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintCheckBox checkboxFile, TintImageView ivIcon, TintLinearLayout layoutFileInfo,
      TintLinearLayout layoutFormat, TintTextView tvFileDate, TintTextView tvFileFormat,
      TintTextView tvFileName, TintTextView tvFileSize, TintView viewSpace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkboxFile = checkboxFile;
    this.ivIcon = ivIcon;
    this.layoutFileInfo = layoutFileInfo;
    this.layoutFormat = layoutFormat;
    this.tvFileDate = tvFileDate;
    this.tvFileFormat = tvFileFormat;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
    this.viewSpace = viewSpace;
  }

  public abstract void setViewModel(@Nullable SDCardViewModel viewModel);

  @Nullable
  public SDCardViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemDevicesFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with DataBindingUtil's default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDevicesFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component; the resulting inflation has no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDevicesFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated root is added to root right away.
    return (ItemDevicesFileBinding)ViewDataBinding.<ItemDevicesFileBinding>inflateInternal(inflater, R.layout.item_devices_file, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemDevicesFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with no parent, so the caller must add the returned root view itself.
    return (ItemDevicesFileBinding)ViewDataBinding.<ItemDevicesFileBinding>inflateInternal(inflater, R.layout.item_devices_file, null, false, component);
  }

  public static ItemDevicesFileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDevicesFileBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view against item_devices_file and casts the result. The view must come
    // from that layout.
    return (ItemDevicesFileBinding)bind(component, view, R.layout.item_devices_file);
  }
}
