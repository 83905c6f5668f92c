/*
 * Concrete binding for the note book list layout. It has no variables or observables, so the
 * single dirty bit set by invalidateAll in the constructor is cleared by executeBindings without
 * pushing any values. The class only gathers the views into the base-class fields.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.galaxy.booxreader.R;

public class FragmentReaderNoteBookListBindingImpl extends FragmentReaderNoteBookListBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // These ids fill slots 1 to 5; slot 0 is the root layout, read separately into
        // mboundView0.
        sViewsWithIds.put(R.id.top_container, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.tv_note_total_count, 3);
        sViewsWithIds.put(R.id.book_list, 4);
        sViewsWithIds.put(R.id.layout_empty_container, 5);
    }
    // views
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintConstraintLayout mboundView0;

    public FragmentReaderNoteBookListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots cover indices 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public FragmentReaderNoteBookListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed. Each cast reads the slot its id was
        // given above, in the order of the base constructor's parameters.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[1]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[3]
            );
        this.mboundView0 = (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[0];
        // Clearing the tag removes the marker by which mapBindings found the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the one flag, so hasPendingBindings is true until the first executeBindings.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change can arrive and no rebind is requested.
        return false;
    }

    @Override
    public void executeBindings() {
        // Only resets the flags, since the layout has no expressions to evaluate.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
