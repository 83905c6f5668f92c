/*
 * Holds a typed reference to tvContent, the one text view of the item_about_reader layout, and
 * declares no bindable variable. The inflate overloads that take a component call
 * ViewDataBinding.inflateInternal with that layout id. The shorter ones pass
 * DataBindingUtil.getDefaultComponent(). bind wraps an existing view instead of inflating.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;

public abstract class ItemAboutReaderBinding extends ViewDataBinding {
  @NonNull
  public final TintTextView tvContent;

  /**
   * Stores only tvContent; the component, the root and the observer slot count go to the
   * superclass.
   */
  public ItemAboutReaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintTextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContent = tvContent;
  }

  @NonNull
  public static ItemAboutReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; attachToRoot decides whether the tree is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAboutReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAboutReaderBinding>inflateInternal(inflater, R.layout.item_about_reader, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAboutReaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAboutReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and not attached, so the layout_ attributes on the root are not resolved against a
    // container.
    return ViewDataBinding.<ItemAboutReaderBinding>inflateInternal(inflater, R.layout.item_about_reader, null, false, component);
  }

  public static ItemAboutReaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAboutReaderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast expects a view inflated from item_about_reader.
    return (ItemAboutReaderBinding)bind(component, view, R.layout.item_about_reader);
  }
}
