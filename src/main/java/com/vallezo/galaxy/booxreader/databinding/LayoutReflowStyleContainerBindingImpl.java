/*
 * Concrete binding for layout_reflow_style_container. The two-argument constructor lets
 * mapBindings walk the inflated tree into a 21-slot array, using sViewsWithIds to place each view
 * found by id. The three-argument constructor then casts each slot into the matching parent field,
 * and slot 0, the root, becomes nestedScrollView. With zero local fields and no variables, the
 * binding has no data to apply. mDirtyFlags only records whether a pass is pending: invalidateAll
 * sets it and schedules a pass, and executeBindings clears it.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallezo.galaxy.booxreader.R;

public class LayoutReflowStyleContainerBindingImpl extends LayoutReflowStyleContainerBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Keys are view ids and values are slots in the bindings array, and the constructor's casts
    // rely on these numbers. For example, R.id.fontSeekbar goes to slot 5, which is passed as
    // fontSeekbar.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layout_theme_list, 1);
    sViewsWithIds.put(R.id.tvThemeName, 2);
    sViewsWithIds.put(R.id.rvThemeList, 3);
    sViewsWithIds.put(R.id.tvFontTitle, 4);
    sViewsWithIds.put(R.id.fontSeekbar, 5);
    sViewsWithIds.put(R.id.ivFontEmbolden, 6);
    sViewsWithIds.put(R.id.lineSpacingTitle, 7);
    sViewsWithIds.put(R.id.lineSpacingSeekbar, 8);
    sViewsWithIds.put(R.id.horizontalMarginTitle, 9);
    sViewsWithIds.put(R.id.horizontalMarginSeekbar, 10);
    sViewsWithIds.put(R.id.verticalMarginTitle, 11);
    sViewsWithIds.put(R.id.verticalMarginSeekbar, 12);
    sViewsWithIds.put(R.id.rvColorList, 13);
    sViewsWithIds.put(R.id.llMore, 14);
    sViewsWithIds.put(R.id.llFontFace, 15);
    sViewsWithIds.put(R.id.tvFontFace, 16);
    sViewsWithIds.put(R.id.ivFontFace, 17);
    sViewsWithIds.put(R.id.llMoreSetting, 18);
    sViewsWithIds.put(R.id.tvMoreSetting, 19);
    sViewsWithIds.put(R.id.iv_more_settings, 20);
  }

  /**
   * Holds -1L until the constructor's invalidateAll sets it to 1. Any non-zero value counts as
   * pending, and the methods here touch it only inside synchronized(this).
   */
  public long mDirtyFlags = -1L;

  public LayoutReflowStyleContainerBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 21 is the root at slot 0 plus the 20 ids in sViewsWithIds. A new id needs both an entry
    // there and a larger count.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
  }
  public LayoutReflowStyleContainerBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.vallezo.galaxy.booxreader.read.view.ReaderSeekBarLayoutV2) bindings[5]
        , (com.vallezo.galaxy.booxreader.read.view.ReaderSeekBarLayoutV2) bindings[10]
        , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[9]
        , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[6]
        , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[17]
        , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[20]
        , (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[1]
        , (com.vallezo.galaxy.booxreader.read.view.ReaderSeekBarLayoutV2) bindings[8]
        , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[7]
        , (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[15]
        , (android.widget.LinearLayout) bindings[14]
        , (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[18]
        , (com.vallezo.galaxy.booxreader.common.view.TinNestedScrollView) bindings[0]
        , (com.vallezo.android.sdk.theme.widgets.TintRecycleView) bindings[13]
        , (com.vallezo.android.sdk.theme.widgets.TintRecycleView) bindings[3]
        , (com.vallezo.android.sdk.theme.widgets.LimitedMaxSizeAndLinesTextView) bindings[16]
        , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[4]
        , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[19]
        , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[2]
        , (com.vallezo.galaxy.booxreader.read.view.ReaderSeekBarLayoutV2) bindings[12]
        , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[11]
        );
    // Drops the tag that mapBindings read from the root, then setRootTag stores this binding on
    // the root view.
    this.nestedScrollView.setTag(null);
    setRootTag(root);
    // Leaves the binding marked pending until the scheduled pass calls executeBindings.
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
    // Stores nothing for any id and still reports true, so every variable appears accepted.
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
      // Clearing the flag is the whole pass; no view values are set here.
      mDirtyFlags = 0;
    }
  }
    }
