/*
 * Concrete binding for dialog_double_option, built the same way as DialogCommonBindingImpl.
 * mapBindings fills a six-slot array; slots 1 to 5 go to the parent's view fields, and slot 0, the
 * root TintLinearLayout, is kept here. The layout has no variables, so the dirty flag only records
 * a pending rebind.
 */
package com.vallezo.android.sdk.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.ui.R;

public class DialogDoubleOptionBindingImpl extends DialogDoubleOptionBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    public long mDirtyFlags;
    @NonNull
    public final TintLinearLayout mboundView0;

    static {
        // Six slots in all: slot 0 for the root plus these five.
        viewsWithIds.put(R.id.titleText, 1);
        viewsWithIds.put(R.id.image, 2);
        viewsWithIds.put(R.id.messageText, 3);
        viewsWithIds.put(R.id.optionButtonLeft, 4);
        viewsWithIds.put(R.id.optionButtonRight, 5);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There is nothing to set, so any id is accepted and true is returned.
        return true;
    }

    public DialogDoubleOptionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    public DialogDoubleOptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are not passed in numeric order: image is bindings[2], messageText is 3, the two
        // buttons are 4 and 5, and titleText is 1, following the constructor's parameter order.
        super(bindingComponent, root, 0, (ImageView) bindings[2], (TintTextView) bindings[3], (TintTextView) bindings[4], (TintTextView) bindings[5], (TintTextView) bindings[1]);
        this.mDirtyFlags = -1L;
        this.mboundView0 = (TintLinearLayout) bindings[0];
        // Clears the root's layout tag; setRootTag then records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the -1 with 1 and requests a rebind, so hasPendingBindings stays true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is watched, so a change never asks for a rebind.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole binding step, because there is nothing to write to
            // the views.
            this.mDirtyFlags = 0L;
        }
    }
}
