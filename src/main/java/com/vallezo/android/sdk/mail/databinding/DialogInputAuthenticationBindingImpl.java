/*
 * Concrete binding for the authentication-dialog layout. mapBindings fills a nine-slot array from
 * the root view, and the constructor hands those slots to the parent's fields and then marks the
 * binding dirty so a rebind is scheduled. No variable or observable field is bound, so setVariable
 * stores nothing, onFieldChange reports no change and executeBindings only clears the dirty flag.
 */
package com.vallezo.android.sdk.mail.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.mail.R;
import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.android.sdk.theme.widgets.TintTextInputLayoutView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.android.sdk.ui.MaxLengthInputTextEdit;
import com.vallezo.android.sdk.ui.MediumTextView;

public class DialogInputAuthenticationBindingImpl extends DialogInputAuthenticationBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view ID to its slot in the bindings array; slot 0 is kept for the root, so
        // these slots run from 1 to 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.layoutEditUser, 2);
        sViewsWithIds.put(R.id.editUser, 3);
        sViewsWithIds.put(R.id.layoutEditPassword, 4);
        sViewsWithIds.put(R.id.editPassword, 5);
        sViewsWithIds.put(R.id.tv_cancel, 6);
        sViewsWithIds.put(R.id.line_divider, 7);
        sViewsWithIds.put(R.id.tv_confirm, 8);
    }
    @NonNull
    public final TintLinearLayout mboundView0;

    public DialogInputAuthenticationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root plus the eight views with IDs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public DialogInputAuthenticationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are tracked. Slots are reordered to the parent's parameter order, so
        // slot 5 (editPassword) is passed first.
        super(bindingComponent, root, 0
            , (MaxLengthInputTextEdit) bindings[5]
            , (MaxLengthInputTextEdit) bindings[3]
            , (TintTextInputLayoutView) bindings[4]
            , (TintTextInputLayoutView) bindings[2]
            , (TintView) bindings[7]
            , (MediumTextView) bindings[6]
            , (MediumTextView) bindings[8]
            , (TintTextView) bindings[1]
            );
        this.mboundView0 = (TintLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag links this binding to root so it can be found from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag used; any nonzero value means a rebind is pending.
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
        // Returns true for every id even though nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flag under the lock keeps hasPendingBindings consistent with invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
