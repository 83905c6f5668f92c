/*
 * Base type for the OPDS link row built from item_opds_link, exposing its single name text view
 * and the bound OPDSLinkPopup.Model. The static inflate and bind helpers create or wrap the view
 * tree and cast the result to this type. The subclass decides how setViewModel updates the views.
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
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.bookshelf.ui.widget.OPDSLinkPopup;

public abstract class ItemOpdsLinkBinding extends ViewDataBinding {
  @NonNull
  public final TintTextView tvName;

  /**
   * Holds the model last given to setViewModel; it is null until one is set.
   */
  @Bindable
  protected OPDSLinkPopup.Model mViewModel;

  /**
   * The subclass passes its observable field count and the name view it looked up.
   */
  public ItemOpdsLinkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintTextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvName = tvName;
  }

  public abstract void setViewModel(@Nullable OPDSLinkPopup.Model viewModel);

  @Nullable
  public OPDSLinkPopup.Model getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemOpdsLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil, which then passes on to
    // inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemOpdsLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemOpdsLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate paths with a parent reach this overload; the row is attached to root only when
    // attachToRoot is true.
    return ViewDataBinding.<ItemOpdsLinkBinding>inflateInternal(inflater, R.layout.item_opds_link, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemOpdsLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller must add the returned root to a hierarchy.
    return ViewDataBinding.<ItemOpdsLinkBinding>inflateInternal(inflater, R.layout.item_opds_link, null, false, component);
  }

  public static ItemOpdsLinkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemOpdsLinkBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view inflated from item_opds_link; the cast relies on that layout id.
    return (ItemOpdsLinkBinding)bind(component, view, R.layout.item_opds_link);
  }
}
