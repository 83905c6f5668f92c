/*
 * Exposes the image and text views of the item_list_simple layout and the ListViewModel bound to
 * them, and gives static factories that inflate that layout or attach to an inflated one. Every
 * factory ends in ViewDataBinding.inflateInternal or bind with R.layout.item_list_simple and casts
 * the result to this type. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). Subclasses store the model through setViewModel, and
 * getViewModel reads it back.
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

import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.common.data.ListViewModel;

@SuppressWarnings("unchecked")
public abstract class ItemListSimpleBinding extends ViewDataBinding {

  @NonNull
  public final TintImageView ivSelected;

  @NonNull
  public final TintTextView tvName;

  /**
   * Written only by the subclass's setViewModel. It stays null until a model is set, so
   * getViewModel may return null.
   */
  @Bindable
  protected ListViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass will register
   * through updateRegistration.
   */
  public ItemListSimpleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintImageView ivSelected, TintTextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSelected = ivSelected;
    this.tvName = tvName;
  }

  public abstract void setViewModel(@Nullable ListViewModel viewModel);

  @Nullable
  public ListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemListSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and no attachment, so the caller must add the binding's root view
   * to a container itself.
   */
  @NonNull
  public static ItemListSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemListSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ItemListSimpleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_list_simple, null, false, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ItemListSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ItemListSimpleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_list_simple, root, attachToRoot, bindingComponent);
  }

  /**
   * For a view already inflated from item_list_simple, using the default component.
   */
  public static ItemListSimpleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemListSimpleBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ItemListSimpleBinding)bind(bindingComponent, view, R.layout.item_list_simple);
  }
}
