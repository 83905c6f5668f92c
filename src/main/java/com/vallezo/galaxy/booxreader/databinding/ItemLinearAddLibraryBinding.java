/*
 * Typed binding for item_linear_add_library, which exposes a single ImageView and has no bound
 * variables. The static inflate and bind overloads all end in the library's inflateInternal or
 * bind with this layout id, and fill in the default binding component when the caller passes none.
 * The subclass supplies the view reference through the constructor.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.galaxy.booxreader.R;

public abstract class ItemLinearAddLibraryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAddLibrary;

  /**
   * The subclass locates ivAddLibrary through its view-id table, not through a binding tag.
   */
  public ItemLinearAddLibraryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAddLibrary) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAddLibrary = ivAddLibrary;
  }

  /**
   * With attachToRoot true, the inflated view is added to root; with false, root only supplies
   * layout params.
   */
  @NonNull
  public static ItemLinearAddLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemLinearAddLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLinearAddLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLinearAddLibraryBinding>inflateInternal(inflater, R.layout.item_linear_add_library, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no parent-derived layout params.
   */
  @NonNull
  @Deprecated
  public static ItemLinearAddLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLinearAddLibraryBinding>inflateInternal(inflater, R.layout.item_linear_add_library, null, false, component);
  }

  /**
   * Binds an existing view of this layout using the default component.
   */
  public static ItemLinearAddLibraryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLinearAddLibraryBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemLinearAddLibraryBinding)bind(component, view, R.layout.item_linear_add_library);
  }
}
