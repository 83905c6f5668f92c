/*
 * Base type for the OPDS folder row from item_opds_folder, holding its guideline, arrow image and
 * name text views plus the bound OPDSItemViewModel. The static inflate methods build the view tree
 * and the bind methods wrap an existing one, each returning the binding typed as this class. A
 * subclass supplies setViewModel.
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

public abstract class ItemOpdsFolderBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final TintImageView ivArrow;

  @NonNull
  public final TintTextView tvOPDSName;

  /**
   * Last view model given to the subclass's setViewModel; getViewModel returns it as is, and it is
   * null until one is set.
   */
  @Bindable
  protected OPDSItemViewModel mViewModel;

  /**
   * _localFieldCount is how many observable values the subclass tracks. The views come from the
   * subclass's bindings array.
   */
  public ItemOpdsFolderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideLine, TintImageView ivArrow, TintTextView tvOPDSName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideLine = guideLine;
    this.ivArrow = ivArrow;
    this.tvOPDSName = tvOPDSName;
  }

  public abstract void setViewModel(@Nullable OPDSItemViewModel viewModel);

  @Nullable
  public OPDSItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemOpdsFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component held by DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemOpdsFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemOpdsFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here. item_opds_folder is inflated against root and attached to
    // it only when attachToRoot is true.
    return ViewDataBinding.<ItemOpdsFolderBinding>inflateInternal(inflater, R.layout.item_opds_folder, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemOpdsFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // view hierarchy itself.
    return ViewDataBinding.<ItemOpdsFolderBinding>inflateInternal(inflater, R.layout.item_opds_folder, null, false, component);
  }

  public static ItemOpdsFolderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemOpdsFolderBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from item_opds_folder; the cast holds because that layout id
    // selects this binding type.
    return (ItemOpdsFolderBinding)bind(component, view, R.layout.item_opds_folder);
  }
}
