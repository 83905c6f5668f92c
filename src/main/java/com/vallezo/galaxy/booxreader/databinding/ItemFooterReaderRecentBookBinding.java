/*
 * Declares the binding type for the item_footer_reader_recent_book layout and exposes its divider
 * TintTextView. Each inflate and bind overload that takes no component argument substitutes
 * DataBindingUtil.getDefaultComponent() and forwards to the overload that takes one. Those
 * overloads end in ViewDataBinding.inflateInternal or bind with the layout id, which produce the
 * concrete binding instance.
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

public abstract class ItemFooterReaderRecentBookBinding extends ViewDataBinding {
  @NonNull
  public final TintTextView divider;

  /**
   * _localFieldCount tells the superclass how many observable slots the subclass tracks;
   * ItemFooterReaderRecentBookBindingImpl passes 0.
   */
  public ItemFooterReaderRecentBookBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TintTextView divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
  }

  @NonNull
  public static ItemFooterReaderRecentBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemFooterReaderRecentBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFooterReaderRecentBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemFooterReaderRecentBookBinding>inflateInternal(inflater, R.layout.item_footer_reader_recent_book, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemFooterReaderRecentBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root is detached and gets no
    // layout params from a parent.
    return ViewDataBinding.<ItemFooterReaderRecentBookBinding>inflateInternal(inflater, R.layout.item_footer_reader_recent_book, null, false, component);
  }

  public static ItemFooterReaderRecentBookBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFooterReaderRecentBookBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view of this layout rather than inflating a new one.
    return (ItemFooterReaderRecentBookBinding)bind(component, view, R.layout.item_footer_reader_recent_book);
  }
}
