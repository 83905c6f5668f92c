/*
 * Binds the calendar item layout, which declares no variables. The view tree is mapped into a
 * six-slot array, with the root at index 0 and the ids in sViewsWithIds at 1 to 5, and the slots
 * are cast and handed to the parent constructor. Rebinding is only a dirty-flag cycle:
 * invalidateAll sets a bit and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether any bit is set.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallezo.galaxy.booxreader.R;

public class ItemListMonthStatisticsCalendarBindingImpl extends ItemListMonthStatisticsCalendarBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Each index is the array slot the constructor reads. For example, tv_month_year lands in
    // bindings[1] and becomes tvMonthYear.
    sViewsWithIds.put(R.id.tv_month_year, 1);
    sViewsWithIds.put(R.id.calendarView, 2);
    sViewsWithIds.put(R.id.iv_symbol_duration_level_one, 3);
    sViewsWithIds.put(R.id.iv_symbol_duration_level_two, 4);
    sViewsWithIds.put(R.id.iv_symbol_duration_level_three, 5);
  }
  @NonNull
  public final com.vallezo.android.sdk.theme.widgets.TintLinearLayout mboundView0;

  public ItemListMonthStatisticsCalendarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots are the root plus the five ids. sIncludes is null, so no included layouts are
    // resolved.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  public ItemListMonthStatisticsCalendarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent's parameter order, not slot order. Level three comes from
    // bindings[5] and is passed before level two from bindings[4].
    super(bindingComponent, root, 0
        , (com.vallezo.galaxy.booxreader.common.view.TintCalendarView) bindings[2]
        , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[3]
        , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[5]
        , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[4]
        , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[1]
        );
    this.mboundView0 = (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[0];
    this.mboundView0.setTag(null);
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
  /**
   * The initializer runs right after the super call. The constructor's invalidateAll then replaces
   * the all-ones value with 0x1L.
   */
  public long mDirtyFlags = 0xffffffffffffffffL;
}
