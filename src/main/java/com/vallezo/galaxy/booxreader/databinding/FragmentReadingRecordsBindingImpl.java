/*
 * Concrete binding for the reading records layout. A static id-to-slot table lets mapBindings
 * collect the views in one tree walk, and the constructor passes them to the parent in its
 * expected order. There are no variables and no observed fields, so mDirtyFlags only tracks the
 * initial pass: invalidateAll sets it, executeBindings clears it and hasPendingBindings reports
 * it, each while holding the instance lock.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.galaxy.booxreader.R;

public class FragmentReadingRecordsBindingImpl extends FragmentReadingRecordsBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, so the eight ids use slots 1 to 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_container, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.tab_layout, 3);
        sViewsWithIds.put(R.id.tab_item_read, 4);
        sViewsWithIds.put(R.id.tab_item_finish, 5);
        sViewsWithIds.put(R.id.tv_book_total_count, 6);
        sViewsWithIds.put(R.id.book_list, 7);
        sViewsWithIds.put(R.id.layout_empty_container, 8);
    }
    // views
    @NonNull
    public final TintConstraintLayout mboundView0;

    public FragmentReadingRecordsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: one for the root plus eight ids. For example, the view with id book_list is
        // stored in bindings[7].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public FragmentReadingRecordsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields. bindings[7] becomes bookList, the first view argument, and
        // each cast must match the view's type in the layout.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (com.google.android.material.tabs.TabItem) bindings[5]
            , (com.google.android.material.tabs.TabItem) bindings[4]
            , (com.vallezo.android.sdk.theme.widgets.TintTabLayoutView) bindings[3]
            , (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[1]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[6]
            );
        // The root here is a TintConstraintLayout. Its tag is cleared, then setRootTag links this
        // binding to root for later lookups.
        this.mboundView0 = (TintConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Placed after all fields are assigned, so the requested pass sees a complete binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag and stands for the initial pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock used by the writers of mDirtyFlags.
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
        // No observed fields, so this never asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // With no expressions to run, a pass only resets the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
