/*
 * Concrete binding for the content input dialog. The constructor maps the view tree into seven
 * slots, passes slots 1 to 6 to the base class in its parameter order, keeps slot 0 as rootLayout
 * and tags the root with this binding. With no variables or observables, executeBindings only
 * resets the dirty flags from 0x1 to 0 and never updates a view.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallezo.galaxy.booxreader.R;

public class DialogContentInputBindingImpl extends DialogContentInputBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Slots 1 to 6 hold views reached by id; slot 0 is the root frame, which has no entry here.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.titleText, 1);
    sViewsWithIds.put(R.id.contentLayout, 2);
    sViewsWithIds.put(R.id.contentEdit, 3);
    sViewsWithIds.put(R.id.icClear, 4);
    sViewsWithIds.put(R.id.cancelButton, 5);
    sViewsWithIds.put(R.id.nextButton, 6);
  }

  @NonNull
  public final FrameLayout rootLayout;

  // dirty flag
  public long mDirtyFlags = -1L;

  public DialogContentInputBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  public DialogContentInputBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 0 observable fields. For example, cancelButton, first in the base parameter list, gets
    // bindings[5] because R.id.cancelButton maps to 5.
    super(bindingComponent, root, 0
        , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[5]
        , (com.vallezo.android.sdk.ui.MaxLengthInputTextEdit) bindings[3]
        , (com.vallezo.android.sdk.theme.widgets.TintTextInputLayoutView) bindings[2]
        , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[4]
        , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[6]
        , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[1]
        );
    this.rootLayout = (android.widget.FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * A single flag is enough, since there are no fields to track separately.
   */
  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Nothing to store; true is returned for any id.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Clearing the bits ends the pending state that hasPendingBindings reports.
   */
  @Override
  public void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
