/*
 * Typed handle for the item_devices_directory layout: three view fields and the bound
 * SDCardViewModel, plus static factories that either inflate the layout or attach to a view
 * already inflated from it. Every factory ends in ViewDataBinding.inflateInternal or bind with
 * this layout id. The object returned is the concrete subclass, which implements setViewModel and
 * keeps mViewModel current.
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

import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.bookshelf.data.SDCardViewModel;

public abstract class ItemDevicesDirectoryBinding extends ViewDataBinding {
  @NonNull
  public final TintImageView ivIcon;

  @NonNull
  public final TintTextView tvFileName;

  @NonNull
  public final TintView vPlace;

  /**
   * Written by the subclass's setViewModel, which also announces the change. It stays null until a
   * view model is set.
   */
  @Bindable
  protected SDCardViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observables this binding watches. The three
   * views arrive already cast from the subclass's bindings array.
   */
  public ItemDevicesDirectoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintImageView ivIcon, TintTextView tvFileName, TintView vPlace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvFileName = tvFileName;
    this.vPlace = vPlace;
  }

  public abstract void setViewModel(@Nullable SDCardViewModel viewModel);

  @Nullable
  public SDCardViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemDevicesDirectoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with DataBindingUtil's default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDevicesDirectoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload with the default component; that overload inflates
    // with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDevicesDirectoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemDevicesDirectoryBinding)ViewDataBinding.<ItemDevicesDirectoryBinding>inflateInternal(inflater, R.layout.item_devices_directory, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemDevicesDirectoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return (ItemDevicesDirectoryBinding)ViewDataBinding.<ItemDevicesDirectoryBinding>inflateInternal(inflater, R.layout.item_devices_directory, null, false, component);
  }

  public static ItemDevicesDirectoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDevicesDirectoryBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view against item_devices_directory and casts the result. The view must
    // come from that layout.
    return (ItemDevicesDirectoryBinding)bind(component, view, R.layout.item_devices_directory);
  }
}
