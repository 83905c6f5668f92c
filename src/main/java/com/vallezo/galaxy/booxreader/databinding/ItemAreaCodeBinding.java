/*
 * Declares the binding for the item_area_code layout: a button text view, a divider view and a
 * bindable AreaCodeModel. Static inflate and bind methods route to ViewDataBinding with this
 * layout's resource id, taking the default component from DataBindingUtil when the caller gives
 * none. The model is set only through the abstract setModel, which a subclass implements to store
 * it in mModel and refresh the views. getModel returns whatever was last stored.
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

import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.account.data.AreaCodeModel;

public abstract class ItemAreaCodeBinding extends ViewDataBinding {
  @NonNull
  public final TintTextView btn;

  @NonNull
  public final TintView vDivider;

  /**
   * Null until setModel is called. getModel returns it unchanged.
   */
  @Bindable
  protected AreaCodeModel mModel;

  public ItemAreaCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintTextView btn, TintView vDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btn = btn;
    this.vDivider = vDivider;
  }

  /**
   * Accepts null. Implementations record the model and request a rebind.
   */
  public abstract void setModel(@Nullable AreaCodeModel model);

  @Nullable
  public AreaCodeModel getModel() {
    return mModel;
  }

  @NonNull
  public static ItemAreaCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemAreaCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAreaCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload reaches inflateInternal with R.layout.item_area_code. The
    // two-argument overload below always uses a null root with no attachment.
    return ViewDataBinding.<ItemAreaCodeBinding>inflateInternal(inflater, R.layout.item_area_code, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemAreaCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAreaCodeBinding>inflateInternal(inflater, R.layout.item_area_code, null, false, component);
  }

  public static ItemAreaCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAreaCodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves a binding for the given view by this layout id, and the result is
    // cast to this type.
    return (ItemAreaCodeBinding)bind(component, view, R.layout.item_area_code);
  }
}
