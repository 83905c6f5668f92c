/*
 * Implements the annotation export dialog binding for a layout with no expressions. The
 * constructor maps six views into a bindings array and hands five of them to the superclass. It
 * keeps the root as rootLayout and schedules one pass. That pass only clears the dirty flag, and
 * variable and field-change callbacks store nothing.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.galaxy.booxreader.R;

public class DialogExportAnnotationBindingImpl extends DialogExportAnnotationBinding  {
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Assigns ids to slots 1 to 5; slot 0 is left for the root layout, located by tag.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.vPlaceholder, 1);
        sViewsWithIds.put(R.id.dragLayout, 2);
        sViewsWithIds.put(R.id.exportAnnotationTxt, 3);
        sViewsWithIds.put(R.id.exportAnnotationMd, 4);
        sViewsWithIds.put(R.id.exportPath, 5);
    }

    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintLinearLayout rootLayout;

    /**
     * Starts fully set, so the binding reports pending work until the first pass.
     */
    public long mDirtyFlags = -1L;

    public DialogExportAnnotationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the array length: the root plus five id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public DialogExportAnnotationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of the arguments follows the superclass constructor, not slot order; for
        // example, exportAnnotationMd is slot 4 and exportAnnotationTxt is slot 3.
        super(bindingComponent, root, 0
                , (com.vallezo.android.sdk.ui.DialogDragFrameLayout) bindings[2]
                , (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[4]
                , (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[3]
                , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[5]
                , (com.vallezo.android.sdk.theme.widgets.TintView) bindings[1]
                );

        this.rootLayout = (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough, since executeBindings has nothing to refresh.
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
        // Accepts any variable id and keeps nothing, because the layout declares no variables.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The pass does nothing except clear mDirtyFlags, after which hasPendingBindings returns
     * false.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
