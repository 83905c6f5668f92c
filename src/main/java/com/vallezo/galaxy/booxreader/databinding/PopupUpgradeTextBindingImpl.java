/*
 * Binds the popup_upgrade_text layout by registering six child ids, letting mapBindings collect
 * those views plus the root into one array, and casting each slot to the field the superclass
 * expects. A single dirty bit is set on construction and cleared by executeBindings, which changes
 * no view.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.galaxy.booxreader.R;

public class PopupUpgradeTextBindingImpl extends PopupUpgradeTextBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The value is the array slot for that id; dialogTop takes slot 6 although its field comes
        // fifth in the constructor.
        sViewsWithIds.put(R.id.dialogRoot, 1);
        sViewsWithIds.put(R.id.titleText, 2);
        sViewsWithIds.put(R.id.contentText, 3);
        sViewsWithIds.put(R.id.confirmButton, 4);
        sViewsWithIds.put(R.id.cancelButton, 5);
        sViewsWithIds.put(R.id.dialogTop, 6);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PopupUpgradeTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root and six ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public PopupUpgradeTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments run in the superclass's order, so slots are read out of sequence: 5, 4, 3, 1,
        // 6, 2.
        super(bindingComponent, root, 0
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (com.vallezo.galaxy.booxreader.common.view.NotificationRichTextView) bindings[3]
            , (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[1]
            , (android.view.View) bindings[6]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets only bit 0, replacing the all-ones initial value, and requests the first rebind.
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
            // Pending from construction until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The id and value are ignored; true is returned for every call.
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
