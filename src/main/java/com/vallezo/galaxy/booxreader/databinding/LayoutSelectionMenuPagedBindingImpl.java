/*
 * Builds the concrete binding for the paged selection menu. A static table maps each child view id
 * to a slot, the constructor collects the views into an 18-slot array through mapBindings and
 * passes them to the superclass, and dirtyFlags tracks whether a rebind is pending. The layout has
 * no variables, so executeBindings only clears the flag and setVariable stores nothing.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.vallezo.galaxy.booxreader.R;

public class LayoutSelectionMenuPagedBindingImpl extends LayoutSelectionMenuPagedBinding {
  @Nullable
  public static final IncludedLayouts includedLayouts = null;

  /**
   * Slot 0 is left for the root view (wrapper), so the 17 child ids take slots 1 to 17 and
   * mapBindings is asked for 18 slots.
   */
  @Nullable
  public static final SparseIntArray viewIdMap;

  static {
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.topArrowView, 1);
    viewIdMap.put(R.id.fl_sub_left_menu, 2);
    viewIdMap.put(R.id.sub_left_menu_scroll, 3);
    viewIdMap.put(R.id.sub_left_menu_container, 4);
    viewIdMap.put(R.id.sub_left_menu_scroll_prev, 5);
    viewIdMap.put(R.id.sub_left_menu_scroll_next, 6);
    viewIdMap.put(R.id.fl_sub_right_menu, 7);
    viewIdMap.put(R.id.sub_right_menu_scroll, 8);
    viewIdMap.put(R.id.sub_right_menu_container, 9);
    viewIdMap.put(R.id.sub_right_menu_scroll_prev, 10);
    viewIdMap.put(R.id.sub_right_menu_scroll_next, 11);
    viewIdMap.put(R.id.fl_primary_menu, 12);
    viewIdMap.put(R.id.primary_menu_scroll, 13);
    viewIdMap.put(R.id.menuContainer, 14);
    viewIdMap.put(R.id.primary_menu_scroll_prev, 15);
    viewIdMap.put(R.id.primary_menu_scroll_next, 16);
    viewIdMap.put(R.id.bottomArrowView, 17);
  }

  /**
   * Stays at -1 until the constructor's invalidateAll sets it to 1, and executeBindings sets it to
   * 0. Any nonzero value means a rebind is pending; reads and writes happen under this object's
   * lock.
   */
  public long dirtyFlags = -1;

  public LayoutSelectionMenuPagedBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings walks the view tree and fills an array indexed by the slots in viewIdMap; for
    // example the view with R.id.topArrowView ends up in bindings[1].
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, includedLayouts, viewIdMap));
  }

  public LayoutSelectionMenuPagedBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Casts each slot to its widget type and passes them in the superclass's parameter order,
    // which is not slot order: bindings[17] (bottomArrowView) comes first and bindings[0]
    // (wrapper) comes last.
    super(bindingComponent, root, 0
        , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[17]
        , (com.vallezo.galaxy.booxreader.ui.view.ShadowLayout) bindings[12]
        , (com.vallezo.galaxy.booxreader.ui.view.ShadowLayout) bindings[2]
        , (com.vallezo.galaxy.booxreader.ui.view.ShadowLayout) bindings[7]
        , (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[14]
        , (com.vallezo.galaxy.booxreader.read.menu.MenuHorizontalScrollView) bindings[13]
        , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[16]
        , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[15]
        , (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[4]
        , (com.vallezo.galaxy.booxreader.read.menu.MenuHorizontalScrollView) bindings[3]
        , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[6]
        , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[5]
        , (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[9]
        , (com.vallezo.galaxy.booxreader.read.menu.MenuHorizontalScrollView) bindings[8]
        , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[11]
        , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[10]
        , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );
    // Clears the root's tag before setRootTag stores this binding on the root view.
    this.wrapper.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and requests a rebind, so executeBindings runs before the views are
    // first used.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets the single dirty bit; requestRebind is called after the lock is released.
        dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Returns true from construction until executeBindings has run, and again after each
        // invalidateAll.
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for any variable id, and no value is kept.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are bound, so no field change ever triggers a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // There is nothing to apply to the views, so clearing the flag is the whole effect and
      // hasPendingBindings then returns false.
      this.dirtyFlags = 0;
    }
  }
}
