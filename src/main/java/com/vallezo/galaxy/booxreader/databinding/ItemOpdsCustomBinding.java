/*
 * Holds the guideline, delete icon and two text views of the item_opds_custom layout and the
 * OPDSItemViewModel bound to them. Static factories inflate that layout or bind to an existing
 * root. Each factory ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.item_opds_custom and casts to this type, and the overloads without a component use
 * DataBindingUtil.getDefaultComponent(). The subclass stores the model in setViewModel, and
 * getViewModel returns it.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.bookshelf.data.OPDSItemViewModel;

@SuppressWarnings("unchecked")
public abstract class ItemOpdsCustomBinding extends ViewDataBinding {

  /**
   * Neither this nor ivDelete receives anything from the model; only the two text views are bound.
   */
  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final TintImageView ivDelete;

  @NonNull
  public final TintTextView tvOPDSDesc;

  @NonNull
  public final TintTextView tvOPDSName;

  /**
   * Null until setViewModel runs.
   */
  @Bindable
  protected OPDSItemViewModel mViewModel;

  /**
   * The subclass supplies each view from its mapped bindings array. _localFieldCount is its number
   * of observable slots.
   */
  public ItemOpdsCustomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideLine, TintImageView ivDelete, TintTextView tvOPDSDesc, TintTextView tvOPDSName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideLine = guideLine;
    this.ivDelete = ivDelete;
    this.tvOPDSDesc = tvOPDSDesc;
    this.tvOPDSName = tvOPDSName;
  }

  public abstract void setViewModel(@Nullable OPDSItemViewModel viewModel);

  @Nullable
  public OPDSItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemOpdsCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses no parent and no attachment, so the caller must add the root view to a container.
   */
  @NonNull
  public static ItemOpdsCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemOpdsCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ItemOpdsCustomBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_opds_custom, null, false, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ItemOpdsCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ItemOpdsCustomBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_opds_custom, root, attachToRoot, bindingComponent);
  }

  /**
   * Attaches to a view inflated from item_opds_custom, using the default component.
   */
  public static ItemOpdsCustomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemOpdsCustomBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ItemOpdsCustomBinding)bind(bindingComponent, view, R.layout.item_opds_custom);
  }
}
