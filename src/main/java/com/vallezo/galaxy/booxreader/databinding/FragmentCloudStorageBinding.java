/*
 * Wraps the fragment_cloud_storage layout and exposes its back button and list view as public
 * final fields. The static inflate overloads inflate the layout, or bind attaches to a view
 * already inflated from it, and each returns a concrete subclass that finds both views. No model
 * variable is declared, so the caller sets up the list and click handling through these fields.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.galaxy.booxreader.R;

public abstract class FragmentCloudStorageBinding extends ViewDataBinding {
  @NonNull
  public final TintImageView ivBack;

  @NonNull
  public final RecyclerView recyclerCloudStorage;

  /**
   * The order must match the casts in the subclass's super call: the back image first, then the
   * list.
   */
  public FragmentCloudStorageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintImageView ivBack, RecyclerView recyclerCloudStorage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.recyclerCloudStorage = recyclerCloudStorage;
  }

  @NonNull
  public static FragmentCloudStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This uses the default binding component. The view joins root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCloudStorageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent leaves the root view without container layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCloudStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_cloud_storage and returns the binding tied to
    // that layout, cast to this type.
    return ViewDataBinding.<FragmentCloudStorageBinding>inflateInternal(inflater, R.layout.fragment_cloud_storage, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentCloudStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null root and false attach flag return an unparented view.
    return ViewDataBinding.<FragmentCloudStorageBinding>inflateInternal(inflater, R.layout.fragment_cloud_storage, null, false, component);
  }

  public static FragmentCloudStorageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCloudStorageBinding bind(@NonNull View view, @Nullable Object component) {
    // This attaches to a view already inflated from fragment_cloud_storage instead of inflating a
    // new one.
    return (FragmentCloudStorageBinding)bind(component, view, R.layout.fragment_cloud_storage);
  }
}
