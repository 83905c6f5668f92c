/*
 * Concrete binding for the font-choose container layout: it maps the inflated tree into a 24-slot
 * array through a static id table and passes twenty-three views to the abstract parent. The root
 * stays in its own field. State is a single dirty-flag word guarded by the instance lock.
 * invalidateAll sets the flag and schedules a rebind, and executeBindings clears it without
 * binding anything, since the layout has no variables or expressions.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.galaxy.booxreader.R;

public class LayoutReaderFontChooseContainerBindingImpl extends LayoutReaderFontChooseContainerBinding {

	/**
	 * Null because the layout includes no sub-layouts.
	 */
	@Nullable
	public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	public static final android.util.SparseIntArray sViewsWithIds;
	static {
		sIncludes = null;
		sViewsWithIds = new android.util.SparseIntArray();
		// Slot numbers start at 1 because mapBindings puts the root in slot 0; entries run to 23
		// with no gaps.
		sViewsWithIds.put(R.id.layoutFontChoose, 1);
		sViewsWithIds.put(R.id.tvMoreTitle, 2);
		sViewsWithIds.put(R.id.layoutImportFont, 3);
		sViewsWithIds.put(R.id.ivImportFont, 4);
		sViewsWithIds.put(R.id.tvImportFont, 5);
		sViewsWithIds.put(R.id.ivFontClose, 6);
		sViewsWithIds.put(R.id.v_top_place, 7);
		sViewsWithIds.put(R.id.nestedScrollView, 8);
		sViewsWithIds.put(R.id.rvFontList, 9);
		sViewsWithIds.put(R.id.layoutFallbackFontSetting, 10);
		sViewsWithIds.put(R.id.tvFallbackFontSetting, 11);
		sViewsWithIds.put(R.id.ivFallbackFontSetting, 12);
		sViewsWithIds.put(R.id.layoutFallbackFont, 13);
		sViewsWithIds.put(R.id.tvFallbackFontTitle, 14);
		sViewsWithIds.put(R.id.ivFallbackFontTips, 15);
		sViewsWithIds.put(R.id.ivFallbackFontClose, 16);
		sViewsWithIds.put(R.id.v_top_place2, 17);
		sViewsWithIds.put(R.id.rvFallbackFontList, 18);
		sViewsWithIds.put(R.id.layoutSystemFont, 19);
		sViewsWithIds.put(R.id.tvSystemFontTitle, 20);
		sViewsWithIds.put(R.id.ivSystemFontClose, 21);
		sViewsWithIds.put(R.id.v_top_place3, 22);
		sViewsWithIds.put(R.id.rvSystemFontList, 23);
	}
	// views
	@NonNull
	public final com.vallezo.android.sdk.theme.widgets.TintConstraintLayout mboundView0;

	public LayoutReaderFontChooseContainerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		// 24 is the array length, covering the root at slot 0 plus the twenty-three mapped ids.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
	}
	public LayoutReaderFontChooseContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Slots are handed over in the parent's alphabetical parameter order. For example, slot 16
		// (ivFallbackFontClose) goes first and slot 1 (layoutFontChoose) ninth; a wrong slot with
		// a different type fails with ClassCastException here.
		super(bindingComponent, root, 0
			, (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[16]
			, (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[12]
			, (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[15]
			, (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[6]
			, (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[4]
			, (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[21]
			, (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[13]
			, (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[10]
			, (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[1]
			, (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[3]
			, (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[19]
			, (com.vallezo.galaxy.booxreader.common.view.TinNestedScrollView) bindings[8]
			, (com.vallezo.android.sdk.theme.widgets.TintRecycleView) bindings[18]
			, (com.vallezo.android.sdk.theme.widgets.TintRecycleView) bindings[9]
			, (com.vallezo.android.sdk.theme.widgets.TintRecycleView) bindings[23]
			, (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[11]
			, (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[14]
			, (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[5]
			, (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[2]
			, (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[20]
			, (com.vallezo.android.sdk.theme.widgets.TintView) bindings[7]
			, (com.vallezo.android.sdk.theme.widgets.TintView) bindings[17]
			, (com.vallezo.android.sdk.theme.widgets.TintView) bindings[22]
			);
		// The root is kept only in this subclass and is not passed to the parent.
		this.mboundView0 = (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[0];
		// Clears the root's tag after mapBindings has used it to fill the array.
		this.mboundView0.setTag(null);
		setRootTag(root);
		// Runs after every field is assigned, so the scheduled rebind never sees an unset view.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				// Replaces the all-ones starting value with 1, the only flag this layout needs.
				mDirtyFlags = 0x1L;
		}
		// Defers executeBindings to a scheduled pass so repeated invalidations run it once.
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			// Any set bit counts as pending, including the all-ones value present before the
			// constructor body runs.
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		// Returns true for every id while storing nothing.
		boolean variableSet = true;
		return variableSet;
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Always false, matching the zero observable fields passed to the parent.
		return false;
	}

	@Override
	public void executeBindings() {
		synchronized(this) {
			// Clearing the flags is the whole pass; with nothing bound, the views keep whatever
			// state the caller gave them.
			mDirtyFlags = 0;
		}
	}
	// dirty flag
	public  long mDirtyFlags = 0xffffffffffffffffL;
}
