/*
 * Supplies the concrete binding for the fixed-style container layout. A static table gives each of
 * fifteen view ids a slot from 1 to 15, mapBindings fills a sixteen-slot array with the found
 * views with slot 0 holding the root, and the second constructor casts those slots into the
 * parent's fields. The layout has no variables and no observed fields, so mDirtyFlags only marks
 * the pass requested at construction, which executeBindings clears without writing to any view.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.android.sdk.theme.widgets.TintRecycleView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.common.view.TinNestedScrollView;
import com.vallezo.galaxy.booxreader.read.view.ReaderSeekBarLayoutV2;

public class LayoutFixedStyleContainerBindingImpl extends LayoutFixedStyleContainerBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot numbers here must match the bindings[] indices read in the second constructor; for
    // example R.id.iv_page_scale_type maps to 13, and bindings[13] becomes ivPageScaleType.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layout_theme_list, 1);
    sViewsWithIds.put(R.id.tvThemeName, 2);
    sViewsWithIds.put(R.id.rvThemeList, 3);
    sViewsWithIds.put(R.id.tv_embolden, 4);
    sViewsWithIds.put(R.id.seekbar_embolden, 5);
    sViewsWithIds.put(R.id.tv_gamma, 6);
    sViewsWithIds.put(R.id.seekbar_gamma, 7);
    sViewsWithIds.put(R.id.tv_sharpen, 8);
    sViewsWithIds.put(R.id.seekbar_sharpen, 9);
    sViewsWithIds.put(R.id.tv_watermark, 10);
    sViewsWithIds.put(R.id.seekbar_watermark, 11);
    sViewsWithIds.put(R.id.tv_title_page_scale_type, 12);
    sViewsWithIds.put(R.id.iv_page_scale_type, 13);
    sViewsWithIds.put(R.id.tv_value_page_scale_type, 14);
    sViewsWithIds.put(R.id.rvColorList, 15);
  }

  public long mDirtyFlags = -1L;

  public LayoutFixedStyleContainerBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Sixteen is the array size: the fifteen id slots plus slot 0 for the root view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  public LayoutFixedStyleContainerBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Passes 0 as the local field count, matching the empty switch in onFieldChange; bindings[0]
    // is the root, so the layout's root must be a TinNestedScrollView or this cast throws.
    super(bindingComponent, root, 0, (TintImageView) bindings[13], (TintLinearLayout) bindings[1], (TinNestedScrollView) bindings[0], (TintRecycleView) bindings[15], (TintRecycleView) bindings[3], (ReaderSeekBarLayoutV2) bindings[5], (ReaderSeekBarLayoutV2) bindings[7], (ReaderSeekBarLayoutV2) bindings[9], (ReaderSeekBarLayoutV2) bindings[11], (TintTextView) bindings[4], (TintTextView) bindings[6], (TintTextView) bindings[8], (TintTextView) bindings[2], (TintTextView) bindings[12], (TintTextView) bindings[14], (TintTextView) bindings[10]
        );
    // Clears the root's layout tag, then setRootTag stores this binding on the root so a later
    // bind on the same view can find it.
    this.nestedScrollView.setTag(null);
    setRootTag(root);
    // Sets mDirtyFlags to 1 and requests a rebind, so hasPendingBindings reports true until
    // executeBindings runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1L;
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
    // With no observed fields no id can match, so every call reports that nothing changed.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        // Clearing the flag under the same lock that invalidateAll uses is the whole binding pass
        // here; no view is updated.
        mDirtyFlags = 0;
    }
  }
}
