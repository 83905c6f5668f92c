/*
 * Declares the data binding for the reader app selection menu dialog, whose only exposed view is
 * the rvList recycler view; the layout defines no bindable variables. The static inflate and bind
 * overloads all target that layout through ViewDataBinding. The overloads without a component
 * argument supply DataBindingUtil's default component.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintRecycleView;
import com.vallezo.galaxy.booxreader.R;

public abstract class DialogReaderAppSelectMenuBinding extends ViewDataBinding {
  @NonNull
  public final TintRecycleView rvList;

  public DialogReaderAppSelectMenuBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TintRecycleView rvList) {
    super(_bindingComponent, _root, _localFieldCount);
    // rvList is the only view field; the concrete subclass supplies it from slot 1 of its mapped
    // bindings.
    this.rvList = rvList;
  }

  @NonNull
  public static DialogReaderAppSelectMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogReaderAppSelectMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogReaderAppSelectMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and detached, so the caller attaches the root.
    return ViewDataBinding.<DialogReaderAppSelectMenuBinding>inflateInternal(inflater, R.layout.dialog_reader_app_select_menu, null, false, component);
  }

  @NonNull
  @Deprecated
  public static DialogReaderAppSelectMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<DialogReaderAppSelectMenuBinding>inflateInternal(inflater, R.layout.dialog_reader_app_select_menu, parent, attachToParent, component);
  }

  public static DialogReaderAppSelectMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogReaderAppSelectMenuBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns the binding for a view that was already inflated; the cast holds only when that view
    // came from this dialog's layout.
    return (DialogReaderAppSelectMenuBinding)bind(component, view, R.layout.dialog_reader_app_select_menu);
  }
}
