/*
 * Concrete binding for the reading-records item; it has no variables or binding expressions, so it
 * only locates views and keeps up the dirty-flag protocol. Its six child views are all found
 * through the id map into slots 1 to 6, with the root in slot 0. executeBindings only takes and
 * clears the flags, so a rebind writes nothing to any view.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vallezo.galaxy.booxreader.R;

public class ItemListReadingRecordsBindingImpl extends ItemListReadingRecordsBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps to the slot the constructor casts from; for example, slot 1 becomes
        // bgThumbnail and slot 6 becomes progressBar.
        sViewsWithIds.put(R.id.bg_thumbnail, 1);
        sViewsWithIds.put(R.id.iv_thumbnail, 2);
        sViewsWithIds.put(R.id.tv_read_time, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.tv_progress, 5);
        sViewsWithIds.put(R.id.progress_bar, 6);
    }
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintConstraintLayout rootLayout;

    public ItemListReadingRecordsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots cover the root at 0 and the six mapped views at 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ItemListReadingRecordsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (com.vallezo.android.sdk.theme.widgets.TintView) bindings[1]
            , (com.vallezo.galaxy.booxreader.ui.view.BookCoverWithThicknessView) bindings[2]
            , (com.vallezo.android.sdk.theme.widgets.TintProgressBar) bindings[6]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[5]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[3]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[4]
            );
        this.rootLayout = (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit 0x1 only marks a pass as pending, since no view depends on any
                // flag.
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
        // With nothing observed, no change can arrive here, and returning false requests no
        // rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flags is all a pass does, so hasPendingBindings reports false
            // afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
