/*
 * Implements the error dialog binding for a layout with no binding expressions. It maps the views
 * into an array, clears the root's tag and runs one trivial pass. invalidateAll sets a single
 * dirty bit that executeBindings simply clears. setVariable and onFieldChange store nothing, since
 * there is no state to push to the views.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.galaxy.booxreader.R;

public class DialogErrorBindingImpl extends DialogErrorBinding  {
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps ids to bindings slots 1 to 4; slot 0 is the root layout, which is found by tag.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_warning, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.iv_close, 3);
        sViewsWithIds.put(R.id.recycler_error, 4);
    }

    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintLinearLayout rootLayout;
    /**
     * All bits set at first, so bindings are pending until the first executeBindings clears them.
     */
    public long mDirtyFlags = -1L;

    public DialogErrorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the array size: the root plus the four listed views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public DialogErrorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A field count of 0 reserves no observer slots, matching onFieldChange always returning
        // false.
        super(bindingComponent, root, 0
                , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[3]
                , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[1]
                , (com.vallezo.galaxy.booxreader.common.view.MaxHeightRecyclerView) bindings[4]
                , (com.vallezo.android.sdk.ui.MediumTextView) bindings[2]
                );

        this.rootLayout = (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single bit exists only so that hasPendingBindings and requestRebind behave
            // consistently; there is no value behind it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variable id without storing the value.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    /**
     * The only work is resetting the flags, which makes hasPendingBindings return false
     * afterwards.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
