/*
 * Concrete binding for layout_reflow_style_more_container. Its two-argument constructor has
 * mapBindings fill a 19-slot array, placing views found by id at the slots given in sViewsWithIds.
 * The three-argument constructor then casts those slots into the parent fields. Slot 0, the root
 * constraint layout, is kept in mboundView0 because the parent has no field for it. With zero
 * local fields and no variables, mDirtyFlags only tracks whether a pass is pending, and
 * executeBindings just clears it.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallezo.galaxy.booxreader.R;

  public class LayoutReflowStyleMoreContainerBindingImpl extends LayoutReflowStyleMoreContainerBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers here are the indexes the constructor casts. For example,
    // R.id.wordSpacingSeekbar at slot 7 is passed as wordSpacingSeekbar, while nestedScrollView
    // sits at slot 5 rather than at the root.
    sViewsWithIds.put(R.id.layout_more_title, 1);
    sViewsWithIds.put(R.id.tvMoreTitle, 2);
    sViewsWithIds.put(R.id.ivMoreClose, 3);
    sViewsWithIds.put(R.id.v_top_place, 4);
    sViewsWithIds.put(R.id.nestedScrollView, 5);
    sViewsWithIds.put(R.id.wordSpacingTitle, 6);
    sViewsWithIds.put(R.id.wordSpacingSeekbar, 7);
    sViewsWithIds.put(R.id.paragraphSpacingTitle, 8);
    sViewsWithIds.put(R.id.paragraphSpacingSeekbar, 9);
    sViewsWithIds.put(R.id.tvAlignment, 10);
    sViewsWithIds.put(R.id.ivAlignmentLeft, 11);
    sViewsWithIds.put(R.id.ivAlignmentJustify, 12);
    sViewsWithIds.put(R.id.tvIndentation, 13);
    sViewsWithIds.put(R.id.ivIndentation, 14);
    sViewsWithIds.put(R.id.tvHyphen, 15);
    sViewsWithIds.put(R.id.ivHyphen, 16);
    sViewsWithIds.put(R.id.tvImageTransparent, 17);
    sViewsWithIds.put(R.id.ivImageTransparent, 18);
  }

  /**
   * Holds -1L until the constructor's invalidateAll sets it to 1. Non-zero means a pass is
   * pending, and the methods here change it only under synchronized(this).
   */
  public long mDirtyFlags = -1L;

  @NonNull
  public final com.vallezo.android.sdk.theme.widgets.TintConstraintLayout mboundView0;

  public LayoutReflowStyleMoreContainerBindingImpl(@Nullable DataBindingComponent bindingComponent,
  @NonNull View root) {
    // 19 slots: the root at 0 plus the 18 ids in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }
  public LayoutReflowStyleMoreContainerBindingImpl(DataBindingComponent bindingComponent, View root,
  Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[12]
        , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[11]
        , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[16]
        , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[18]
        , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[14]
        , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[3]
        , (android.widget.FrameLayout) bindings[1]
        , (com.vallezo.galaxy.booxreader.common.view.TinNestedScrollView) bindings[5]
        , (com.vallezo.galaxy.booxreader.read.view.ReaderSeekBarLayoutV2) bindings[9]
        , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[8]
        , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[10]
        , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[15]
        , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[17]
        , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[13]
        , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[2]
        , (com.vallezo.android.sdk.theme.widgets.TintView) bindings[4]
        , (com.vallezo.galaxy.booxreader.read.view.ReaderSeekBarLayoutV2) bindings[7]
        , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[6]
        );
    // Assigned after super returns, since slot 0 is not one of the parent's constructor arguments.
    this.mboundView0 = (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[0];
    // Clears the tag mapBindings read from the root before setRootTag stores this binding there;
    // invalidateAll then marks a pass pending.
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
    // Accepts any id without storing the value and reports true.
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
      // Clearing the flag is all the pass does.
      mDirtyFlags = 0;
    }
  }
  }
