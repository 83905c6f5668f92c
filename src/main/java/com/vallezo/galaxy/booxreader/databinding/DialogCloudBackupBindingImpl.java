/*
 * Concrete binding for the cloud backup dialog. It maps the inflated view tree into a 15-slot
 * bindings array, casts each slot into the base class's view fields, and tags the root with this
 * binding. The layout has no variables or observable fields, so the dirty flags only ever hold bit
 * 0x1, and executeBindings clears it without touching any view.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintFrameLayout;
import com.vallezo.galaxy.booxreader.R;

public class DialogCloudBackupBindingImpl extends DialogCloudBackupBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Ids of views with no binding expression, each mapped to its slot 1 to 14; slot 0 is left for
   * the root layout, giving 15 slots in all.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_title, 1);
    sViewsWithIds.put(R.id.iv_close, 2);
    sViewsWithIds.put(R.id.progress, 3);
    sViewsWithIds.put(R.id.tv_progress, 4);
    sViewsWithIds.put(R.id.tv_count, 5);
    sViewsWithIds.put(R.id.tv_finish_title, 6);
    sViewsWithIds.put(R.id.tv_finish_sub_title, 7);
    sViewsWithIds.put(R.id.tv_error_title, 8);
    sViewsWithIds.put(R.id.tv_sub_error_title, 9);
    sViewsWithIds.put(R.id.group_progress, 10);
    sViewsWithIds.put(R.id.group_finished, 11);
    sViewsWithIds.put(R.id.group_error, 12);
    sViewsWithIds.put(R.id.item_error_list_layout, 13);
    sViewsWithIds.put(R.id.item_error_list, 14);
  }

  /**
   * The view in slot 0, reached without an id entry; its tag is reset to null after mapping.
   */
  @NonNull
  public final TintFrameLayout rootLayout;

  // dirty flag
  public long mDirtyFlags = -1L;

  public DialogCloudBackupBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  public DialogCloudBackupBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 0 observable fields. The casts follow the base constructor's parameter order, and each slot
    // number comes from sViewsWithIds: for example, groupError gets bindings[12] because
    // R.id.group_error was mapped to 12.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.Group) bindings[12]
        , (androidx.constraintlayout.widget.Group) bindings[11]
        , (androidx.constraintlayout.widget.Group) bindings[10]
        , (com.vallezo.galaxy.booxreader.common.view.MaxHeightRecyclerView) bindings[14]
        , (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[13]
        , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[2]
        , (com.vallezo.android.sdk.theme.widgets.TintProgressBar) bindings[3]
        , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[5]
        , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[8]
        , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[7]
        , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[6]
        , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[4]
        , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[9]
        , (com.vallezo.android.sdk.ui.MediumTextView) bindings[1]
        );
    this.rootLayout = (com.vallezo.android.sdk.theme.widgets.TintFrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Bit 0x1 is the only flag; setting it makes hasPendingBindings true until the next
   * executeBindings.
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
   * Declares no variables, so nothing is stored, and true is returned for any id given.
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
   * Only clears the dirty bits, under the same lock used by invalidateAll, since no view depends
   * on data.
   */
  @Override
  public void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
