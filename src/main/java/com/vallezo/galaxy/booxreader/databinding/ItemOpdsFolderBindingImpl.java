/*
 * Concrete binding for the OPDS folder row. It looks up the guideline, name and arrow views into
 * public fields, but no view receives a value from the view model. setViewModel stores the
 * reference without registering a listener or scheduling a rebind. executeBindings only clears the
 * dirty bits, which hasPendingBindings reads.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vallezo.galaxy.booxreader.R;

public class ItemOpdsFolderBindingImpl extends ItemOpdsFolderBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots: 1 guideline, 2 name, 3 arrow; slot 0 is the root layout, found by its tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guideLine, 1);
        sViewsWithIds.put(R.id.tvOPDSName, 2);
        sViewsWithIds.put(R.id.ivArrow, 3);
    }
    // views
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintLinearLayout mboundView0;

    public ItemOpdsFolderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the size of the bindings array, slots 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ItemOpdsFolderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order (guideline, arrow, name), not slot
        // order. So the arrow comes from slot 3 and the name from slot 2.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[3]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[2]
            );
        this.mboundView0 = (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Stores this binding on the root, then marks it fully dirty and schedules a pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2. Because executeBindings binds nothing, this mainly keeps
                // hasPendingBindings true until the next pass.
                mDirtyFlags = 0x2L;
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
        // Only id 13 is accepted and routed to setViewModel; any other id returns false.
        if (13 == variableId) {
            setViewModel((com.vallezo.galaxy.booxreader.bookshelf.data.OPDSItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.vallezo.galaxy.booxreader.bookshelf.data.OPDSItemViewModel ViewModel) {
        // Only stores the reference: no listener is registered, no dirty bit is raised and no
        // rebind is requested, so setting a view model leaves the views as they are.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onViewModelChanged((com.vallezo.galaxy.booxreader.bookshelf.data.OPDSItemViewModel) object, fieldId);
        }
        return false;
    }
    public final boolean onViewModelChanged(com.vallezo.galaxy.booxreader.bookshelf.data.OPDSItemViewModel ViewModel, int fieldId) {
        // A fieldId of 0 raises bit 0x1 and returns true; other ids return false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Clears every pending bit under the lock; nothing is read from the view model.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
