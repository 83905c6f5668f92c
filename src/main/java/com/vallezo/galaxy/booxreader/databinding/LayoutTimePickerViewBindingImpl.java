/*
 * Builds the concrete binding for the time picker layout. A static table gives the three wheels
 * slots 1 to 3, and mapBindings fills a four-slot array with the root in slot 0. The constructor
 * passes the wheels up and keeps the root in its own field. With no variables, dirtyFlags is the
 * only state: invalidateAll sets it and executeBindings clears it.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.vallezo.galaxy.booxreader.R;

public class LayoutTimePickerViewBindingImpl extends LayoutTimePickerViewBinding {
  @Nullable
  public static final IncludedLayouts includedLayouts = null;

  @Nullable
  public static final SparseIntArray viewIdMap;

  static {
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.wv_hour, 1);
    viewIdMap.put(R.id.wv_minute, 2);
    viewIdMap.put(R.id.wv_second, 3);
  }

  @NonNull
  public final com.vallezo.android.sdk.theme.widgets.TintFrameLayout root;

  /**
   * Stays at -1 until the constructor's invalidateAll sets it to 1; zero means no rebind is
   * pending.
   */
  public long dirtyFlags = -1;

  public LayoutTimePickerViewBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Four slots: the root, plus R.id.wv_hour, wv_minute and wv_second at 1, 2 and 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
  }

  public LayoutTimePickerViewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.vallezo.android.sdk.ui.wheelview.WheelView) bindings[1]
        , (com.vallezo.android.sdk.ui.wheelview.WheelView) bindings[2]
        , (com.vallezo.android.sdk.ui.wheelview.WheelView) bindings[3]
        );
    // Slot 0 is the root frame, which has no entry in viewIdMap.
    this.root = (com.vallezo.android.sdk.theme.widgets.TintFrameLayout) bindings[0];
    this.root.setTag(null);
    // The root's tag is cleared first, then setRootTag stores this binding on the root.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Any variable id is reported as set, and nothing is stored.
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // There are no expressions to evaluate, so only the pending flag is reset.
      this.dirtyFlags = 0;
    }
  }
}
