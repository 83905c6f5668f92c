/*
 * Builds the concrete binding for the name-edit dialog, which has no layout variables and no
 * observed fields. The one-argument constructor has mapBindings fill a nine-slot array, using the
 * static id-to-slot table, and passes it to the array constructor. That constructor hands slots 1
 * to 8 to the base class and keeps slot 0 as the root. A single dirty flag makes up all of its
 * state: invalidateAll sets it and asks for a rebind, hasPendingBindings reports it, and
 * executeBindings clears it. Access to the flag is synchronized on the instance.
 */
package com.vallezo.android.sdk.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.android.sdk.theme.widgets.TintTextInputLayoutView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.ui.MaxLengthInputTextEdit;
import com.vallezo.android.sdk.ui.MediumTextView;
import com.vallezo.android.sdk.ui.R;

/**
 * Binding for dialog_name_edit with no layout variables. Binding work only resets the dirty flag.
 */
public class DialogNameEditBindingImpl extends DialogNameEditBinding {
    /**
     * Null because the layout has no included sub-layouts to map.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each view id to its index in the bindings array that mapBindings fills. Index 0 is left
     * for the root.
     */
    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    /**
     * Bit 1 is the only flag in use. The constructor first sets it to -1 (all bits), and
     * invalidateAll then narrows it to 1.
     */
    public long mDirtyFlags;
    /**
     * The root view of the layout, taken from slot 0 of the bindings array.
     */
    @NonNull
    public final TintLinearLayout mboundView0;

    static {
        // Slot 0 is the tagged root; the views with ids follow in layout order.
        viewsWithIds.put(R.id.tv_title, 1);
        viewsWithIds.put(R.id.tv_edit_title, 2);
        viewsWithIds.put(R.id.til_name, 3);
        viewsWithIds.put(R.id.tie_name, 4);
        viewsWithIds.put(R.id.tv_counter, 5);
        viewsWithIds.put(R.id.tv_error_tips, 6);
        viewsWithIds.put(R.id.tv_cancel, 7);
        viewsWithIds.put(R.id.tv_confirm, 8);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are kept. Any id is accepted and ignored.
        return true;
    }

    public DialogNameEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The nine slots are the root plus the eight views listed in viewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
    }

    public DialogNameEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map as 1 tvTitle, 2 tvEditTitle, 3 tilName, 4 tieName, 5 tvCounter, 6 tvErrorTips,
        // 7 tvCancel, 8 tvConfirm, in the order the base constructor takes them. The 0 passed on
        // is the count of observed local fields.
        super(bindingComponent, root, 0, (MaxLengthInputTextEdit) bindings[4], (TintTextInputLayoutView) bindings[3], (MediumTextView) bindings[7], (MediumTextView) bindings[8], (TintTextView) bindings[5], (TintTextView) bindings[2], (TintTextView) bindings[6], (MediumTextView) bindings[1]);
        this.mDirtyFlags = -1L;
        this.mboundView0 = (TintLinearLayout) bindings[0];
        // Clears the tag the layout used to mark the root for mapping, now that the root has been
        // found.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so a later bind or lookup on that view finds this
        // instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Asks for executeBindings to run on the next frame. While that is pending,
        // hasPendingBindings reports true.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable field is registered, so no change ever needs a
        // rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // Binding work amounts to clearing the dirty flag under the same lock that invalidateAll
        // uses.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
