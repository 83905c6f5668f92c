/*
 * Concrete binding for the drag-state layout: it maps the inflated tree into an array indexed by a
 * static id table and passes the four tagged views to the abstract parent. Binding state is a
 * single dirty-flag word guarded by the instance lock. invalidateAll marks it dirty and schedules
 * a rebind, and executeBindings only clears it, since no variables or expressions are bound.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.galaxy.booxreader.R;

public class LayoutReaderDragStateViewBindingImpl extends LayoutReaderDragStateViewBinding {

	/**
	 * The layout has no included sub-layouts, so this stays null.
	 */
	@Nullable
	public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	public static final android.util.SparseIntArray sViewsWithIds;
	static {
		sIncludes = null;
		sViewsWithIds = new android.util.SparseIntArray();
		// Each entry maps a view id to its slot in the bindings array. Slot 0 is reserved for the
		// root, so these run 1 through 4.
		sViewsWithIds.put(R.id.ivBookmarkState, 1);
		sViewsWithIds.put(R.id.llBookmarkTip, 2);
		sViewsWithIds.put(R.id.ivBookmarkTip, 3);
		sViewsWithIds.put(R.id.tvBookmarkTip, 4);
	}
	// views
	@NonNull
	public final com.vallezo.android.sdk.theme.widgets.TintFrameLayout mboundView0;

	public LayoutReaderDragStateViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		// 5 is the array length, covering the root at slot 0 plus the four mapped ids.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
	}
	public LayoutReaderDragStateViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Arguments follow the parent's parameter order, not slot order; for example slot 3
		// (ivBookmarkTip) is passed second, ahead of slot 2.
		super(bindingComponent, root, 0
			, (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[1]
			, (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[3]
			, (android.widget.LinearLayout) bindings[2]
			, (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[4]
			);
		this.mboundView0 = (com.vallezo.android.sdk.theme.widgets.TintFrameLayout) bindings[0];
		// Clears the root's tag once mapBindings has read the tree into the array.
		this.mboundView0.setTag(null);
		// Tags the root with this binding so the library can later find the binding from the view.
		setRootTag(root);
		// Called last so the first scheduled rebind sees every field already set.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				// Overwrites the all-ones initial value, since field initializers run before this
				// constructor's body; 1 is the only flag this layout uses.
				mDirtyFlags = 0x1L;
		}
		// Schedules executeBindings rather than running it now, so several invalidations collapse
		// into one pass.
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
		// Reports true for any id and stores nothing.
		boolean variableSet = true;
		return variableSet;
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// No observable fields are tracked (the count passed up was 0), so no change ever calls
		// for a rebind.
		return false;
	}

	@Override
	public void executeBindings() {
		synchronized(this) {
			// Only clears the flags; there are no expressions to evaluate, so afterwards
			// hasPendingBindings returns false until the next invalidateAll.
			mDirtyFlags = 0;
		}
	}
	// dirty flag
	public  long mDirtyFlags = 0xffffffffffffffffL;
}
