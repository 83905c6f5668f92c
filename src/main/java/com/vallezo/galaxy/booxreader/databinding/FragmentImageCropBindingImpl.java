/*
 * Fills the fields of the image-crop binding. mapBindings gathers six slots, the root at 0 and the
 * ids from sViewsWithIds at 1 to 5, and the array constructor casts each slot to its view type.
 * There are no variables or observed fields, so a binding pass only clears the single dirty bit.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.galaxy.booxreader.R;

public class FragmentImageCropBindingImpl extends FragmentImageCropBinding {

  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.title_bar, 1);
    sViewsWithIds.put(R.id.back_button, 2);
    sViewsWithIds.put(R.id.title_text, 3);
    sViewsWithIds.put(R.id.finishButton, 4);
    sViewsWithIds.put(R.id.cropImageView, 5);
  }

  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
  public FragmentImageCropBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 6 slots: the root at 0 plus the five mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  public FragmentImageCropBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Zero observed fields. Slot 0, the root, is passed as rootLayout, and a wrong view type
    // throws ClassCastException.
    super(bindingComponent, root, 0
        , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[2]
        , (com.canhub.cropper.CropImageView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.FrameLayout) bindings[1]
        , (android.widget.TextView) bindings[3]
        );
    // The root's tag is cleared after mapping, and then setRootTag stores this binding on it.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any earlier flags are dropped, and only bit 0x1 marks pending work.
        mDirtyFlags = 0x1L;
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
    // Always true; the variable is ignored.
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields, so changes never dirty this binding.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clearing the bit is all that binding does here.
      mDirtyFlags = 0;
    }
  }
}
