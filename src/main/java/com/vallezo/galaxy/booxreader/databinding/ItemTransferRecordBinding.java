/*
 * Declares the data-binding type for the item_transfer_record layout, with a success image and a
 * file-name text view as final fields. The inflate overloads all reach
 * ViewDataBinding.inflateInternal with this layout id. Both bind overloads reach
 * ViewDataBinding.bind. Each fills in DataBindingUtil's default component when none is given. The
 * root layout is not a field here; ItemTransferRecordBindingImpl holds it as rootLayout.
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
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;

public abstract class ItemTransferRecordBinding extends ViewDataBinding {

  @NonNull
  public final TintImageView ivSuccess;

  @NonNull
  public final TintTextView tvTransferFileName;

  /**
   * The views are stored as given; the subclass takes them from its mapped bindings array.
   */
  public ItemTransferRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintImageView ivSuccess, TintTextView tvTransferFileName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSuccess = ivSuccess;
    this.tvTransferFileName = tvTransferFileName;
  }

  @NonNull
  public static ItemTransferRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view is returned unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemTransferRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTransferRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // attachToParent goes to inflateInternal unchanged, so with true the view is added to parent
    // there.
    return ViewDataBinding.<ItemTransferRecordBinding>inflateInternal(inflater, R.layout.item_transfer_record, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ItemTransferRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemTransferRecordBinding>inflateInternal(inflater, R.layout.item_transfer_record, null, false, component);
  }

  public static ItemTransferRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTransferRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only when the view was inflated from item_transfer_record, so that the
    // binding produced for it is of this type.
    return (ItemTransferRecordBinding)bind(component, view, R.layout.item_transfer_record);
  }
}
