/*
 * Binds the popup_upgrade_mix layout: the id table fixes where mapBindings places each of seven
 * children, the constructor casts those slots into typed fields, and a dirty flag records whether
 * a rebind is pending. Executing bindings sets no view properties; it only clears the flag.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.galaxy.booxreader.R;

public class PopupUpgradeMixBindingImpl extends PopupUpgradeMixBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Values are array slots, 1 to 7, with 0 left for the root; changing one means changing
        // the matching index in the constructor.
        sViewsWithIds.put(R.id.dialogRoot, 1);
        sViewsWithIds.put(R.id.image, 2);
        sViewsWithIds.put(R.id.newVersion, 3);
        sViewsWithIds.put(R.id.divider, 4);
        sViewsWithIds.put(R.id.contentText, 5);
        sViewsWithIds.put(R.id.confirmButton, 6);
        sViewsWithIds.put(R.id.cancelButton, 7);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PopupUpgradeMixBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the root slot plus seven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public PopupUpgradeMixBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order, not slot order: contentText comes from slot
        // 5, divider from 4, newVersion from 3.
        super(bindingComponent, root, 0
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (com.vallezo.galaxy.booxreader.common.view.NotificationRichTextView) bindings[5]
            , (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[1]
            , (com.vallezo.android.sdk.theme.widgets.TintView) bindings[4]
            , (com.vallezo.android.sdk.theme.widgets.DynamicImageView) bindings[2]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // After the root's own tag is cleared, setRootTag stores this binding on it so the view
        // can be mapped back to the binding.
        setRootTag(root);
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
            // True from construction or invalidateAll until executeBindings sets the flags to
            // zero.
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
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
