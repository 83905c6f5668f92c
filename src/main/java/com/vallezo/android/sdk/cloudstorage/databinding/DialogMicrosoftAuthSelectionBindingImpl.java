/*
 * Fills the two view fields of the parent for dialog_microsoft_auth_selection. The static table
 * maps each view id to a slot, mapBindings fills a 3-slot array, and the constructor casts the
 * slots into the fields. mDirtyFlags, guarded by synchronized(this), is the only state:
 * invalidateAll sets it, executeBindings clears it, and hasPendingBindings reports it.
 */
package com.vallezo.android.sdk.cloudstorage.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.cloudstorage.R;
import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.android.sdk.theme.widgets.TintTextView;

/**
 * Binding for dialog_microsoft_auth_selection, which declares no variables: binding work only
 * resets the dirty flag.
 */
public class DialogMicrosoftAuthSelectionBindingImpl extends DialogMicrosoftAuthSelectionBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;
    @NonNull
    public final TintLinearLayout mboundView0;

    static {
        // Slot 0 holds the root, so the two ids take slots 1 and 2. That is why mapBindings below
        // is given 3 slots.
        sViewsWithIds.put(R.id.live_signin, 1);
        sViewsWithIds.put(R.id.office_signin, 2);
    }

    public DialogMicrosoftAuthSelectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public DialogMicrosoftAuthSelectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes liveSignin and slot 2 becomes officeSignin. Changing an index here
        // without changing the table above would swap the two choices.
        super(bindingComponent, root, 0, (TintTextView) bindings[1], (TintTextView) bindings[2]);
        // Every bit starts dirty. invalidateAll then sets the flag to 1 and requests the first
        // rebind.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (TintLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables: every id is accepted and ignored.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout observes no fields, since the local field count is 0, so no change calls for
        // a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole binding pass, because the layout has no expressions
            // to evaluate.
            this.mDirtyFlags = 0L;
        }
    }
}
