/*
 * Declares the single RecyclerView and the ProviderGroupViewModel held by a binding for the
 * item_cloud_storage_group layout, plus static factories to get one. inflate builds the layout
 * through ViewDataBinding.inflateInternal and bind wraps a view already inflated; the overloads
 * without a component pass DataBindingUtil.getDefaultComponent(). setViewModel is left abstract,
 * and getViewModel returns whatever mViewModel holds.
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
import androidx.recyclerview.widget.RecyclerView;

import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.cloudstorage.viewmodel.ProviderGroupViewModel;

public abstract class ItemCloudStorageGroupBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recycler;

  /**
   * Null until a subclass's setViewModel stores a model, and returned as is by getViewModel.
   */
  @Bindable
  protected ProviderGroupViewModel mViewModel;

  public ItemCloudStorageGroupBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycler = recycler;
  }

  public abstract void setViewModel(@Nullable ProviderGroupViewModel viewModel);

  @Nullable
  public ProviderGroupViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemCloudStorageGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true and a non-null root, the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCloudStorageGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCloudStorageGroupBinding>inflateInternal(inflater, R.layout.item_cloud_storage_group, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCloudStorageGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCloudStorageGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the root view comes back unattached.
    return ViewDataBinding.<ItemCloudStorageGroupBinding>inflateInternal(inflater, R.layout.item_cloud_storage_group, null, false, component);
  }

  public static ItemCloudStorageGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCloudStorageGroupBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_cloud_storage_group.
    return (ItemCloudStorageGroupBinding)bind(component, view, R.layout.item_cloud_storage_group);
  }
}
