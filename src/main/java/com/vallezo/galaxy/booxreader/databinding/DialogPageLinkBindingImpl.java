/*
 * Concrete binding for the page link dialog, holding the root TintConstraintLayout and a single
 * tagged TintTextView found in one scan of the tree. The short constructor runs mapBindings over 2
 * slots. The array constructor casts slot 1 for the superclass and slot 0 for rootLayout. No
 * variable or expression exists, so invalidateAll only marks a pass pending and executeBindings
 * only clears mDirtyFlags.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.galaxy.booxreader.R;

public class DialogPageLinkBindingImpl extends DialogPageLinkBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 is the bindings[1] cast in the array constructor.
        sViewsWithIds.put(R.id.textView, 1);
    }
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintConstraintLayout rootLayout;

    public DialogPageLinkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public DialogPageLinkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[1]
            );
        this.rootLayout = (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves a pass pending, so hasPendingBindings stays true until the first executeBindings.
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
            // Any nonzero value counts as pending, including the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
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
    public long mDirtyFlags = 0xffffffffffffffffL;
}
