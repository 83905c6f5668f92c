/*
 * Declares the views and view model held by a binding for the item_cloud_storage_add layout, plus
 * static factories to get one. The inflate overloads build the layout through
 * ViewDataBinding.inflateInternal and the bind overloads wrap a view that is already inflated; the
 * forms without a component pass DataBindingUtil.getDefaultComponent().
 * ItemCloudStorageAddBindingImpl supplies setViewModel, which stores the model in mViewModel for
 * getViewModel to return.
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
import com.vallezo.galaxy.booxreader.cloudstorage.viewmodel.AddProviderViewModel;

public abstract class ItemCloudStorageAddBinding extends ViewDataBinding {
  @NonNull
  public final TintImageView ivAdd;

  @NonNull
  public final TintTextView tvDesc;

  @NonNull
  public final TintTextView tvTitle;

  /**
   * Null until setViewModel is called, and it may be set back to null.
   */
  @Bindable
  protected AddProviderViewModel mViewModel;

  /**
   * _localFieldCount is how many observables the implementation watches;
   * ItemCloudStorageAddBindingImpl passes 2.
   */
  public ItemCloudStorageAddBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintImageView ivAdd, TintTextView tvDesc, TintTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAdd = ivAdd;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  public abstract void setViewModel(@Nullable AddProviderViewModel viewModel);

  @Nullable
  public AddProviderViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemCloudStorageAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true and a non-null root, the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCloudStorageAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCloudStorageAddBinding>inflateInternal(inflater, R.layout.item_cloud_storage_add, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCloudStorageAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCloudStorageAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root view is not attached
    // anywhere.
    return ViewDataBinding.<ItemCloudStorageAddBinding>inflateInternal(inflater, R.layout.item_cloud_storage_add, null, false, component);
  }

  public static ItemCloudStorageAddBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCloudStorageAddBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_cloud_storage_add.
    return (ItemCloudStorageAddBinding)bind(component, view, R.layout.item_cloud_storage_add);
  }
}
