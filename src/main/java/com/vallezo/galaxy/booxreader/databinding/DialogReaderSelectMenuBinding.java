/*
 * Holds typed references to the title, close image, top view and list of the reader's selection
 * menu dialog. Instances come from the inflate overloads, which inflate
 * R.layout.dialog_reader_select_menu, or from bind on a view that already exists. The overloads
 * without a component argument pass the default binding component. No view model field or accessor
 * is declared, so this binding carries views only.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintRecycleView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.galaxy.booxreader.R;

public abstract class DialogReaderSelectMenuBinding extends ViewDataBinding {
  @NonNull
  public final TintImageView ivClose;

  @NonNull
  public final TintRecycleView rvList;

  @NonNull
  public final TintTextView tvTitle;

  @NonNull
  public final TintView vTopPlace;

  public DialogReaderSelectMenuBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TintImageView ivClose, TintRecycleView rvList, TintTextView tvTitle,
      TintView vTopPlace) {
    // The number of observable slots comes from the subclass, which registers none.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.rvList = rvList;
    this.tvTitle = tvTitle;
    this.vTopPlace = vTopPlace;
  }

  @NonNull
  public static DialogReaderSelectMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result is never attached here.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogReaderSelectMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogReaderSelectMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both overloads that take a component end in inflateInternal, and only this one can attach
    // the result to root.
    return ViewDataBinding.<DialogReaderSelectMenuBinding>inflateInternal(inflater, R.layout.dialog_reader_select_menu, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogReaderSelectMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogReaderSelectMenuBinding>inflateInternal(inflater, R.layout.dialog_reader_select_menu, null, false, component);
  }

  public static DialogReaderSelectMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogReaderSelectMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in must be the root of this menu layout for the cast to succeed.
    return (DialogReaderSelectMenuBinding)bind(component, view, R.layout.dialog_reader_select_menu);
  }
}
