/*
 * Concrete binding for the book manager dialog. A static table gives seven view IDs slots 1 to 7,
 * mapBindings fills an eight-element array with the root TintLinearLayout in slot 0, and the
 * constructor casts the slots into the superclass fields. The superclass is told of one observed
 * local field. A change reported on it reaches onFieldChange, which for field 0 sets bit 0x1 in
 * the lock-guarded mDirtyFlags, while invalidateAll sets 0x2. executeBindings clears every bit
 * without writing to the views, and setViewModel only stores the model.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.galaxy.booxreader.R;

/**
 *  对应 @dialog_book_manager
 *
 */
public class DialogBookManagerBindingImpl extends DialogBookManagerBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers are the indexes the constructor reads. For example, layout_edit maps to 3,
        // so bindings[3] becomes layoutEdit.
        sViewsWithIds.put(R.id.vPlaceholder, 1);
        sViewsWithIds.put(R.id.dragLayout, 2);
        sViewsWithIds.put(R.id.layout_edit, 3);
        sViewsWithIds.put(R.id.layout_share, 4);
        sViewsWithIds.put(R.id.layout_add_to_library, 5);
        sViewsWithIds.put(R.id.layout_synchronise, 6);
        sViewsWithIds.put(R.id.layout_delete, 7);
    }

    @NonNull
    public final TintLinearLayout mboundView0;
    /**
     * Pending-change bits: 0x1 after a view model field change and 0x2 after invalidateAll. It
     * starts as -1, with all bits set.
     */
    public long mDirtyFlags = -1L;

    public DialogBookManagerBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Size 8: slot 0 for the root plus slots 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds
                ));
    }

    public DialogBookManagerBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // A local field count of 1 reserves index 0, the only case onFieldChange handles.
        super(bindingComponent, root, 1
                , (com.vallezo.android.sdk.ui.DialogDragFrameLayout) bindings[2]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.LinearLayout) bindings[6]
                , (com.vallezo.android.sdk.theme.widgets.TintView) bindings[1]
        );
        this.mboundView0 = (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any 0x1 bit already set is dropped and the flags
                // become exactly 0x2.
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
        // Only ID 13 is accepted, and other IDs return false. A value of the wrong type throws
        // ClassCastException at the cast.
        if (13 == variableId) {
            setViewModel((com.vallezo.galaxy.booxreader.common.data.MetadataViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.vallezo.galaxy.booxreader.common.data.MetadataViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the view model; any other index does not belong to this binding
                // and returns false.
                return onChangeViewModel((com.vallezo.galaxy.booxreader.common.data.MetadataViewModel) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModel(com.vallezo.galaxy.booxreader.common.data.MetadataViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 marks the view model dirty: for example, flags of 0 become 0x1 and
            // hasPendingBindings turns true. Other field IDs return false and change nothing.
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
        synchronized(this) {
            // Clears all bits at once, so a change that arrives after this runs sets its bit again
            // for the next rebind.
            mDirtyFlags = 0;
        }
    }
}
