/*
 * Declares the typed handle for the page link dialog layout, which exposes one TintTextView, along
 * with the static ways to create or attach it. The non-deprecated inflate calls pass
 * DataBindingUtil's default component to the deprecated overloads. Those overloads call
 * inflateInternal with R.layout.dialog_page_link, and bind does the same job for a view tree that
 * already exists.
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

public abstract class DialogPageLinkBinding extends ViewDataBinding {
  @NonNull
  public final TintTextView textView;

  public DialogPageLinkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintTextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    // Set once, from the view the subclass casts out of slot 1 of its bindings array.
    this.textView = textView;
  }

  @NonNull
  public static DialogPageLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogPageLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPageLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogPageLinkBinding>inflateInternal(inflater, R.layout.dialog_page_link, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogPageLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: the tree comes back unattached and without parent layout params.
    return ViewDataBinding.<DialogPageLinkBinding>inflateInternal(inflater, R.layout.dialog_page_link, null, false, component);
  }

  public static DialogPageLinkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPageLinkBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only when view is the root of an inflated dialog_page_link layout.
    return (DialogPageLinkBinding)bind(component, view, R.layout.dialog_page_link);
  }
}
