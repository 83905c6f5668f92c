/*
 * Binds the note book list item, which declares no variables. Its tree is mapped into a six-slot
 * array, with the TintConstraintLayout root at index 0 and the five ids from sViewsWithIds at 1 to
 * 5. Only a dirty flag is tracked: invalidateAll marks it and requests a rebind, executeBindings
 * clears it, and hasPendingBindings is true while it is nonzero.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallezo.galaxy.booxreader.R;

public class ItemListReaderNoteBookListBindingImpl extends ItemListReaderNoteBookListBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot numbers here must match the constructor's casts. For example, tv_title is slot 4 and
    // feeds tvTitle.
    sViewsWithIds.put(R.id.vShadow, 1);
    sViewsWithIds.put(R.id.iv_thumbnail, 2);
    sViewsWithIds.put(R.id.tv_note_count, 3);
    sViewsWithIds.put(R.id.tv_title, 4);
    sViewsWithIds.put(R.id.tv_progress, 5);
  }
  @NonNull
  public final com.vallezo.android.sdk.theme.widgets.TintConstraintLayout mboundView0;

  public ItemListReaderNoteBookListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  public ItemListReaderNoteBookListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are read out of order to fit the parent's parameters. bindings[5] becomes tvProgress
    // and is passed before bindings[4], which becomes tvTitle.
    super(bindingComponent, root, 0
        , (com.vallezo.galaxy.booxreader.ui.view.BookCoverWithThicknessView) bindings[2]
        , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[3]
        , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[5]
        , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[4]
        , (com.vallezo.android.sdk.theme.widgets.TintView) bindings[1]
        );
    this.mboundView0 = (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding on the root view, so later lookups on that view can find it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // Any variable id is accepted and reported as set, though nothing is stored.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  public long mDirtyFlags = 0xffffffffffffffffL;
}
