/*
 * Concrete binding for the main menu layout: a static table assigns each view id a slot in the
 * array that mapBindings fills, and the second constructor casts those slots into the parent's
 * final fields. Slots 0 and 1 hold the root FrameLayout and an inner LinearLayout, which are found
 * without ids and then have their tags cleared. The rebind machinery runs on one dirty flag in
 * mDirtyFlags, guarded by the object's monitor in each shown method. With no variables or
 * observable fields, executeBindings only clears that flag and writes nothing to the views.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.read.view.ReaderAutoReading;
import com.vallezo.galaxy.booxreader.read.view.ReaderDocMoreMenuLayout;
import com.vallezo.galaxy.booxreader.read.view.ReaderFixedStyleLayout;
import com.vallezo.galaxy.booxreader.read.view.ReaderFontChooseLayout;
import com.vallezo.galaxy.booxreader.read.view.ReaderMoreSettingLayout;
import com.vallezo.galaxy.booxreader.read.view.ReaderNightModeLayout;
import com.vallezo.galaxy.booxreader.read.view.ReaderProgressLayout;
import com.vallezo.galaxy.booxreader.read.view.ReaderReflowStyleLayout;
import com.vallezo.galaxy.booxreader.read.view.ReaderReflowStyleMoreLayout;
import com.vallezo.galaxy.booxreader.read.view.ReaderTocLayout;
import com.vallezo.galaxy.booxreader.read.view.ReaderTtsLayout;

public class LayoutReadMainMenuBindingImpl extends LayoutReadMainMenuBinding {

  /**
   * Null, so mapBindings resolves no included layouts from a table; the bottom menu in slot 2 is
   * bound separately in the constructor.
   */
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its index in the bindings array; indices 2 to 17 plus the two untagged
    // containers at 0 and 1 give the 18 slots requested below.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layoutBottomMenu, 2);
    sViewsWithIds.put(R.id.vContainerPlace, 3);
    sViewsWithIds.put(R.id.vEmptyContent, 4);
    sViewsWithIds.put(R.id.vDivider, 5);
    sViewsWithIds.put(R.id.layoutProgress, 6);
    sViewsWithIds.put(R.id.layoutFixedStyle, 7);
    sViewsWithIds.put(R.id.layoutReflowStyle, 8);
    sViewsWithIds.put(R.id.layoutReflowStyleMore, 9);
    sViewsWithIds.put(R.id.layoutFontChoose, 10);
    sViewsWithIds.put(R.id.layoutNightMode, 11);
    sViewsWithIds.put(R.id.layoutMoreSetting, 12);
    sViewsWithIds.put(R.id.layoutToc, 13);
    sViewsWithIds.put(R.id.layoutDocMoreMenu, 14);
    sViewsWithIds.put(R.id.layoutAutoReading, 15);
    sViewsWithIds.put(R.id.layoutTts, 16);
    sViewsWithIds.put(R.id.layoutNavigationBar, 17);
  }
  @NonNull
  public final FrameLayout rootFrame;
  @NonNull
  public final LinearLayout linearContainer;

  public LayoutReadMainMenuBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 18 is the array length, one more than the highest slot index 17, so every index used in the
    // next constructor is in range.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }
  public LayoutReadMainMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 0 as the local field count because nothing observable is tracked; slot 2 is wrapped
    // in its own binding only when mapBindings found it, otherwise null is passed on.
    super(bindingComponent, root, 0
        , (ReaderAutoReading) bindings[15]
        , (bindings[2] != null) ? LayoutReadBottomMenuBinding.bind((View) bindings[2]) : null
        , (ReaderDocMoreMenuLayout) bindings[14]
        , (ReaderFixedStyleLayout) bindings[7]
        , (ReaderFontChooseLayout) bindings[10]
        , (ReaderMoreSettingLayout) bindings[12]
        , (TintView) bindings[17]
        , (ReaderNightModeLayout) bindings[11]
        , (ReaderProgressLayout) bindings[6]
        , (ReaderReflowStyleLayout) bindings[8]
        , (ReaderReflowStyleMoreLayout) bindings[9]
        , (ReaderTocLayout) bindings[13]
        , (ReaderTtsLayout) bindings[16]
        , (View) bindings[3]
        , (TintView) bindings[5]
        , (View) bindings[4]
        );
    this.rootFrame = (FrameLayout) bindings[0];
    // Clears the tag mapBindings used to locate this container, so the tag does not stay on the
    // view after binding.
    this.rootFrame.setTag(null);
    this.linearContainer = (LinearLayout) bindings[1];
    this.linearContainer.setTag(null);
    // Stores this binding on the root so the library can later return it for that view.
    setRootTag(root);
    // Runs after all fields are set, since it schedules a rebind that could touch them.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only bit 0 is ever set, because the layout has no variables needing separate flags.
        mDirtyFlags = 0x1L;
    }
    // Schedules executeBindings rather than running it immediately.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Stays true from invalidateAll until executeBindings resets the flags to 0.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variables are declared for this layout, so the id and value are not stored and true is
    // returned for any id.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observable fields there is nothing to react to, so a field change never requests a
    // rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clearing the flags is the whole rebind; hasPendingBindings then reports false until the
      // next invalidateAll.
      mDirtyFlags = 0;
    }
  }
  /**
   * Field initialisers run right after the super call, so this all-ones value is replaced by 0x1
   * when the constructor calls invalidateAll.
   */
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
