/*
 * Fills the parent's view fields for custom_dialog_webdav_auth. The static table gives each view
 * id a slot, mapBindings fills an 8-slot array from the root, and the constructor casts each slot
 * into place. The only state is mDirtyFlags, guarded by synchronized(this): invalidateAll sets it
 * and asks for a rebind, executeBindings clears it, and hasPendingBindings reports it.
 */
package com.vallezo.android.sdk.cloudstorage.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.cloudstorage.R;
import com.vallezo.android.sdk.theme.widgets.TintEditText;
import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.android.sdk.theme.widgets.TintTextView;

/**
 * Binding for custom_dialog_webdav_auth, which declares no variables: binding work only resets the
 * dirty flag.
 */
public class CustomDialogWebdavAuthBindingImpl extends CustomDialogWebdavAuthBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Keys are view ids and values are slot indexes in the array from mapBindings. The count of 8
     * passed to mapBindings is these seven entries plus slot 0.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;
    @NonNull
    public final TintLinearLayout mboundView0;

    static {
        // Slot 0 is the tagged root; the views with ids follow in layout order.
        sViewsWithIds.put(R.id.title_back, 1);
        sViewsWithIds.put(R.id.tv_tip, 2);
        sViewsWithIds.put(R.id.url_edit, 3);
        sViewsWithIds.put(R.id.account, 4);
        sViewsWithIds.put(R.id.password, 5);
        sViewsWithIds.put(R.id.button_negative, 6);
        sViewsWithIds.put(R.id.button_positive, 7);
    }

    public CustomDialogWebdavAuthBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public CustomDialogWebdavAuthBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's parameter order, not slot order. For example, account
        // is slot 4 but the first view argument, and urlEdit is slot 3 but the last. Swapped
        // indexes would put views in the wrong fields, or throw ClassCastException where the types
        // differ, such as TintEditText against TintTextView.
        super(bindingComponent, root, 0, (TintEditText) bindings[4], (TintTextView) bindings[6], (TintTextView) bindings[7], (TintEditText) bindings[5], (TintTextView) bindings[1], (TintTextView) bindings[2], (TintEditText) bindings[3]);
        // Starts with every bit dirty. invalidateAll below narrows this to the single bit 1 and
        // requests the first rebind.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (TintLinearLayout) bindings[0];
        // Clears the root's own tag after mapping, then setRootTag records this binding on the
        // root view.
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
        // Nothing is observed, since the local field count is 0, so no change ever needs a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // With no variables or expressions, clearing the flag is the whole binding pass.
            // hasPendingBindings stays false until the next invalidateAll.
            this.mDirtyFlags = 0L;
        }
    }
}
