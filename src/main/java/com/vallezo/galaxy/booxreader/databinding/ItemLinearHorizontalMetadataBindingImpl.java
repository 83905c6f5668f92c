/*
 * Captures the root TintRelativeLayout and the cover view, which is found by R.id.iv_book_cover.
 * setViewModel stores the model in mViewModel without registering it or touching the dirty bits.
 * executeBindings only clears the bits, so no model data reaches the views here.
 * onViewModelChanged sets bit 0x1 when an object registered in slot 0 reports a whole change.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.galaxy.booxreader.R;

public class ItemLinearHorizontalMetadataBindingImpl extends ItemLinearHorizontalMetadataBinding {

  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // Index 1 of the 2-slot array receives the cover, which the constructor casts to
    // BookCoverWithThicknessView.
    sViewsWithIds.put(R.id.iv_book_cover, 1);
  }
  @NonNull
  public final com.vallezo.android.sdk.theme.widgets.TintRelativeLayout mboundView0;

  public ItemLinearHorizontalMetadataBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  public ItemLinearHorizontalMetadataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Reserves one observed slot; slot 0 is routed to onViewModelChanged.
    super(bindingComponent, root, 1
        , (com.vallezo.galaxy.booxreader.ui.view.BookCoverWithThicknessView) bindings[1]
        );
    this.mboundView0 = (com.vallezo.android.sdk.theme.widgets.TintRelativeLayout) bindings[0];
    // Only the root's binding tag is cleared, because the cover was found by id.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only bit 0x2, and hasPendingBindings stays true until executeBindings clears it.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 13 is accepted as the MetadataViewModel, and other ids return false.
    if (13 == variableId) {
      setViewModel((com.vallezo.galaxy.booxreader.common.data.MetadataViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.vallezo.galaxy.booxreader.common.data.MetadataViewModel ViewModel) {
    // Stores the reference for getViewModel and leaves mDirtyFlags unchanged.
    this.mViewModel = ViewModel;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onViewModelChanged((com.vallezo.galaxy.booxreader.common.data.MetadataViewModel) object, fieldId);
    }
    return false;
  }
  public final boolean onViewModelChanged(com.vallezo.galaxy.booxreader.common.data.MetadataViewModel ViewModel, int fieldId) {
    // A whole-object notification (field id 0) sets bit 0x1, and returning true makes the library
    // request a rebind.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    // Resets all bits under the lock, since there are no view values to compute.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): null
  flag mapping end*/
}
