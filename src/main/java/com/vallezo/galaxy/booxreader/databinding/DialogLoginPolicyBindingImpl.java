/*
 * Binds the login policy dialog layout to typed view fields; the layout has no variables and no
 * observed data. The short constructor scans the view tree once through mapBindings into an 8-slot
 * array. Slot 0 is the root FrameLayout and slots 1 to 7 are the id-tagged views from
 * sViewsWithIds. The array constructor passes those slots to the superclass in its parameter
 * order. Since setVariable stores nothing and executeBindings only clears mDirtyFlags, a rebind
 * never writes to a view, and the flag only records whether a pass is pending.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.galaxy.booxreader.R;

public class DialogLoginPolicyBindingImpl extends DialogLoginPolicyBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps to its slot in the bindings array, and the array constructor casts by these
        // numbers. For example, btn_cancel at 5 becomes the first view argument, so changing a
        // number here means changing the matching cast.
        sViewsWithIds.put(R.id.tv_dialog_title, 1);
        sViewsWithIds.put(R.id.tv_service_policy, 2);
        sViewsWithIds.put(R.id.tv_privacy_policy, 3);
        sViewsWithIds.put(R.id.llBtn, 4);
        sViewsWithIds.put(R.id.btn_cancel, 5);
        sViewsWithIds.put(R.id.btn_ok, 6);
        sViewsWithIds.put(R.id.v_line2, 7);
    }
    @NonNull
    public final android.widget.FrameLayout rootLayout;

    public DialogLoginPolicyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array size: slot 0 for the root plus the seven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public DialogLoginPolicyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[5]
            , (com.vallezo.android.sdk.ui.MediumTextView) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[1]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[3]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // With no expressions in this layout, clearing the flags is the whole pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
