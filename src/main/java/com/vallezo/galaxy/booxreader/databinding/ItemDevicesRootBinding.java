/*
 * Holds typed references to the icon and the two text views of the item_devices_root layout, and
 * exposes an SDCardViewModel variable whose setter a concrete subclass must supply. Callers get an
 * instance from the static inflate or bind factories. Each factory resolves the item_devices_root
 * layout resource through ViewDataBinding, so the returned object is the binding class the data
 * binding library maps to that layout. The overloads without a component argument fill in
 * DataBindingUtil's default component and delegate to the component-taking versions.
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
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.bookshelf.data.SDCardViewModel;

public abstract class ItemDevicesRootBinding extends ViewDataBinding {

 @NonNull
  public final TintImageView ivIcon;

 @NonNull
  public final TintTextView tvFileName;

 @NonNull
  public final TintTextView tvSDCard;

  /**
   * Stored by the subclass's setViewModel and read back by getViewModel; it is null until a view
   * model is set.
   */
  @Bindable
  protected SDCardViewModel mViewModel;

  public ItemDevicesRootBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintImageView ivIcon, TintTextView tvFileName, TintTextView tvSDCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvFileName = tvFileName;
    this.tvSDCard = tvSDCard;
  }

  /**
   * Implementations must register the model for change tracking and schedule a rebind, not just
   * store it.
   */
  public abstract void setViewModel(@Nullable SDCardViewModel viewModel);

  @Nullable
  public SDCardViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemDevicesRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the application-wide default component, which is null unless one was installed through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDevicesRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_devices_root, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDevicesRootBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so layout parameters from a parent are not applied to the inflated
    // root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDevicesRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_devices_root, null, false, component);
  }

  public static ItemDevicesRootBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDevicesRootBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemDevicesRootBinding)bind(component, view, R.layout.item_devices_root);
  }
}
