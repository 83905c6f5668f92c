/*
 * Base type for the OPDS recommendation row from item_opds_recommend. Like the folder row it holds
 * a guideline, an arrow image and a name text, and it adds a description text view, all paired
 * with an OPDSItemViewModel. The static inflate overloads create the view tree and the bind
 * overloads wrap an existing one, each cast to this type. A subclass supplies setViewModel.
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

public abstract class ItemOpdsRecommendBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final TintImageView ivArrow;

  @NonNull
  public final TintTextView tvOPDSDesc;

  @NonNull
  public final TintTextView tvOPDSName;

  /**
   * Stores whatever view model the subclass's setViewModel received; getViewModel hands it back
   * unchanged and returns null before one is set.
   */
  @Bindable
  protected OPDSItemViewModel mViewModel;

  /**
   * The subclass passes its local field count and the views it looked up; the base only keeps them
   * in final fields.
   */
  public ItemOpdsRecommendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideLine, TintImageView ivArrow, TintTextView tvOPDSDesc,
      TintTextView tvOPDSName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideLine = guideLine;
    this.ivArrow = ivArrow;
    this.tvOPDSDesc = tvOPDSDesc;
    this.tvOPDSName = tvOPDSName;
  }

  public abstract void setViewModel(@Nullable OPDSItemViewModel viewModel);

  @Nullable
  public OPDSItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemOpdsRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemOpdsRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemOpdsRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The full overload that every inflate path with a parent reaches; the row is attached to root
    // only when attachToRoot is true.
    return ViewDataBinding.<ItemOpdsRecommendBinding>inflateInternal(inflater, R.layout.item_opds_recommend, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemOpdsRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and not attached, so the caller must place the returned root itself.
    return ViewDataBinding.<ItemOpdsRecommendBinding>inflateInternal(inflater, R.layout.item_opds_recommend, null, false, component);
  }

  public static ItemOpdsRecommendBinding bind(@NonNull View view) {
    // Wraps a view already inflated from item_opds_recommend, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemOpdsRecommendBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid because the item_opds_recommend layout id maps to this binding type.
    return (ItemOpdsRecommendBinding)bind(component, view, R.layout.item_opds_recommend);
  }
}
