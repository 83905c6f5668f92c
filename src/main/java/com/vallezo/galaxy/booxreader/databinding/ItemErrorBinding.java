/*
 * Holds typed references to the content container and the title and error text views of the
 * item_error layout, with no data variables. The static inflate and bind factories resolve that
 * layout resource through ViewDataBinding. The overloads without a component argument supply
 * DataBindingUtil's default component and delegate to the component-taking versions.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;

public abstract class ItemErrorBinding extends ViewDataBinding {

 @NonNull
  public final TintConstraintLayout content;

 @NonNull
  public final TintTextView tvError;

 @NonNull
  public final TintTextView tvTitle;

  public ItemErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintConstraintLayout content, TintTextView tvError, TintTextView tvTitle) {
    // _localFieldCount is the number of observable slots the subclass tracks; the implementation
    // for this layout passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.tvError = tvError;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_error, root, attachToRoot, component);
  }

  @NonNull
  public static ItemErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached hierarchy whose root has no layout
    // params from a parent.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_error, null, false, component);
  }

  public static ItemErrorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemErrorBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_error, so the library returns this binding
    // type.
    return (ItemErrorBinding)bind(component, view, R.layout.item_error);
  }
}
