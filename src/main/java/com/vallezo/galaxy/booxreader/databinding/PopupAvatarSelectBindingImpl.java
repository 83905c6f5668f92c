/*
 * Concrete binding for popup_avatar_select that finds its views in one mapBindings pass and binds
 * no variables. sViewsWithIds assigns the four ids to slots 1 to 4, and slot 0 holds the root,
 * which is kept in mboundView0 instead of a field of the parent. The dirty-flag methods follow the
 * usual rebind cycle, but executeBindings only clears the flag because there is nothing to apply.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;

public class PopupAvatarSelectBindingImpl extends PopupAvatarSelectBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // These slot numbers must agree with the indexes cast in the three-argument constructor.
        // For example, R.id.cancelButton maps to 4, and bindings[4] becomes the TintTextView
        // cancelButton.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.close, 1);
        sViewsWithIds.put(R.id.selectFileButton, 2);
        sViewsWithIds.put(R.id.takePhotoButton, 3);
        sViewsWithIds.put(R.id.cancelButton, 4);
    }
    /**
     * Holds the root, slot 0, which the parent type does not expose, so callers can only reach it
     * through the root view.
     */
    @NonNull
    public final TintLinearLayout mboundView0;

    public PopupAvatarSelectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 5 covers the root at slot 0 plus the four ids mapped to slots 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public PopupAvatarSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TintTextView) bindings[4]
            , (View) bindings[1]
            , (TintTextView) bindings[2]
            , (TintTextView) bindings[3]
            );
        // The cast requires the layout root to be a TintLinearLayout; any other root type throws
        // ClassCastException.
        this.mboundView0 = (TintLinearLayout) bindings[0];
        // Clears the root's tag before setRootTag(root) stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because no variables exist, so the only state to track is
                // whether anything is dirty.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until the first executeBindings, because the
            // constructor's invalidateAll sets the flag to 1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id is reported as accepted, but the value is discarded because there are no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, a change never asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the entire binding step, so hasPendingBindings turns false
            // until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }

    /**
     * The all-ones start value is replaced by 1 when the constructor calls invalidateAll.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
