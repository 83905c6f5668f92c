/*
 * Supplies the concrete views for the TOC container binding. The static table gives each view id a
 * slot, mapBindings fills a 12-slot array from the inflated tree, and the constructor hands slots
 * 1 to 11 to the base fields while keeping slot 0, the root CoordinatorLayout. The layout declares
 * no variables or observed fields, so the rebinding cycle only sets and clears a dirty flag.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.galaxy.booxreader.R;

public class LayoutReaderTocContainerBindingImpl extends LayoutReaderTocContainerBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers are array indexes used by the constructor below. Slot 0 is reserved for the
        // root, hence the count of 12 passed to mapBindings.
        sViewsWithIds.put(R.id.layoutBottomSheet, 1);
        sViewsWithIds.put(R.id.vTop, 2);
        sViewsWithIds.put(R.id.vContent, 3);
        sViewsWithIds.put(R.id.vTopLine, 4);
        sViewsWithIds.put(R.id.tab_layout, 5);
        sViewsWithIds.put(R.id.ivContents, 6);
        sViewsWithIds.put(R.id.ivAnnotation, 7);
        sViewsWithIds.put(R.id.ivBookmarks, 8);
        sViewsWithIds.put(R.id.tvBookName, 9);
        sViewsWithIds.put(R.id.vRvLine, 10);
        sViewsWithIds.put(R.id.view_pager, 11);
    }
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinator;

    public LayoutReaderTocContainerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public LayoutReaderTocContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the slot table, not the parameter order: ivAnnotation is slot 7 and
        // comes first because the base constructor lists it first.
        super(bindingComponent, root, 0
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[7]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[8]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[5]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[9]
            , (com.vallezo.android.sdk.theme.widgets.TintView) bindings[3]
            , (com.vallezo.android.sdk.theme.widgets.TintView) bindings[10]
            , (com.vallezo.android.sdk.theme.widgets.TintView) bindings[2]
            , (com.vallezo.android.sdk.theme.widgets.TintView) bindings[4]
            , (androidx.viewpager2.widget.ViewPager2) bindings[11]
            );
        this.coordinator = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clears the tag the root carried for mapping, then setRootTag stores this binding on the
        // view so a later bind over the same root can find it.
        this.coordinator.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones initial value with a single bit, which
                // hasPendingBindings reports as pending until executeBindings resets it to 0.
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
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
