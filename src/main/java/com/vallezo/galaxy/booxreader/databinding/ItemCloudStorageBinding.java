/*
 * Declares the views and view model held by a binding for the item_cloud_storage layout, plus
 * static factories to get one. inflate builds the layout through ViewDataBinding.inflateInternal
 * and bind wraps a view that is already inflated; the overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). ItemCloudStorageBindingImpl supplies setViewModel, which
 * keeps the ProviderViewModel in mViewModel for getViewModel to return.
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

import com.vallezo.android.sdk.theme.widgets.DynamicImageView;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.cloudstorage.viewmodel.ProviderViewModel;

public abstract class ItemCloudStorageBinding extends ViewDataBinding {
  @NonNull
  public final TintImageView ivArrow;

  /**
   * A DynamicImageView, unlike the other Tint widgets here; ItemCloudStorageBindingImpl locates it
   * but writes no value to it.
   */
  @NonNull
  public final DynamicImageView ivProviderIcon;

  @NonNull
  public final TintTextView tvConnectState;

  @NonNull
  public final TintTextView tvTitle;

  /**
   * Null until setViewModel runs, and it may be set back to null.
   */
  @Bindable
  protected ProviderViewModel mViewModel;

  /**
   * ItemCloudStorageBindingImpl passes 4 for _localFieldCount: lastItem, auth, connectState and
   * the view model.
   */
  public ItemCloudStorageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintImageView ivArrow, DynamicImageView ivProviderIcon, TintTextView tvConnectState,
      TintTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivArrow = ivArrow;
    this.ivProviderIcon = ivProviderIcon;
    this.tvConnectState = tvConnectState;
    this.tvTitle = tvTitle;
  }

  public abstract void setViewModel(@Nullable ProviderViewModel viewModel);

  @Nullable
  public ProviderViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemCloudStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true and a non-null root, the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCloudStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCloudStorageBinding>inflateInternal(inflater, R.layout.item_cloud_storage, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCloudStorageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCloudStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the root view comes back unattached.
    return ViewDataBinding.<ItemCloudStorageBinding>inflateInternal(inflater, R.layout.item_cloud_storage, null, false, component);
  }

  public static ItemCloudStorageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCloudStorageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_cloud_storage.
    return (ItemCloudStorageBinding)bind(component, view, R.layout.item_cloud_storage);
  }
}
