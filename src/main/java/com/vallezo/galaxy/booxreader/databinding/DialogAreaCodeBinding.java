/*
 * Abstract binding for the area-code dialog layout, exposing its RecyclerView and
 * TintTabLayoutView. The public inflate and bind overloads fill in the default binding component
 * and pass through to the deprecated component-taking forms. Those forms hand
 * R.layout.dialog_area_code to ViewDataBinding, so the library creates the concrete binding for
 * that layout.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.vallezo.android.sdk.theme.widgets.TintTabLayoutView;
import com.vallezo.galaxy.booxreader.R;

public abstract class DialogAreaCodeBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TintTabLayoutView scrollableTabLayout;

  /**
   * The subclass supplies the view references and its count of observed local fields.
   */
  public DialogAreaCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rv, TintTabLayoutView scrollableTabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
    this.scrollableTabLayout = scrollableTabLayout;
  }

  @NonNull
  public static DialogAreaCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogAreaCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static DialogAreaCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogAreaCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a null root and attachToRoot false, this returns the binding for an unattached layout,
    // which the two-argument overload below relies on.
    return ViewDataBinding.<DialogAreaCodeBinding>inflateInternal(inflater, R.layout.dialog_area_code, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogAreaCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogAreaCodeBinding>inflateInternal(inflater, R.layout.dialog_area_code, null, false, component);
  }

  @Deprecated
  public static DialogAreaCodeBinding bind(@NonNull View view, @Nullable Object component) {
    // Asks the library for this view's binding under the dialog_area_code layout ID and narrows it
    // to this type.
    return (DialogAreaCodeBinding)bind(component, view, R.layout.dialog_area_code);
  }
}
