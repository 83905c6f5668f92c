/*
 * Concrete binding for the policy guide dialog that keeps the nested loading binding in step with
 * its own state. One scan fills a 7-slot array: slot 0 is the root TintFrameLayout, slot 1 the
 * container holding the include, and slot 2 the included dialog_loading binding. Slots 3 to 6 hold
 * the title, the RichTextView, agree and disagree. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each handle this binding first and then layoutLoading. Bit
 * 0x2 of mDirtyFlags records a full invalidation and bit 0x1 a change reported for layoutLoading;
 * executeBindings clears both and writes to no view of its own.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.galaxy.booxreader.R;

public class DialogPolicyGuideBindingImpl extends DialogPolicyGuideBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        // The include sits in the view at slot 1 and its binding goes to slot 2; 7 is the slot
        // count.
        sIncludes.setIncludes(1
            , new String[] {"dialog_loading"}
            , new int[] {2}
            , new int[] {R.layout.dialog_loading});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_dialog_title, 3);
        sViewsWithIds.put(R.id.webView, 4);
        sViewsWithIds.put(R.id.tv_agree, 5);
        sViewsWithIds.put(R.id.tv_disagree, 6);
    }
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintFrameLayout rootLayout;

    public DialogPolicyGuideBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public DialogPolicyGuideBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order follows sViewsWithIds, not parameter order: tvAgree is bindings[5] and
        // tvDialogTitle is bindings[3].
        super(bindingComponent, root, 1
            , (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[1]
            , (com.vallezo.galaxy.booxreader.databinding.DialogLoadingBinding) bindings[2]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[5]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[3]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[6]
            , (com.vallezo.galaxy.booxreader.common.view.RichTextView) bindings[4]
            );
        this.layoutContainer.setTag(null);
        setContainedBinding(this.layoutLoading);
        this.rootLayout = (com.vallezo.android.sdk.theme.widgets.TintFrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 differs from the 0x1 that onChangeLayoutLoading sets, so a full invalidation
                // and a child change stay apart.
                mDirtyFlags = 0x2L;
        }
        layoutLoading.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in layoutLoading alone still makes this true, for example after
        // layoutLoading.invalidateAll() is called by itself.
        if (layoutLoading.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Lets the included layout follow the same lifecycle owner as this binding.
        layoutLoading.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutLoading((com.vallezo.galaxy.booxreader.databinding.DialogLoadingBinding) object, fieldId);
        }
        return false;
    }
    // field id 0 means the whole included binding changed
    public final boolean onChangeLayoutLoading(DialogLoadingBinding LayoutLoading, int fieldId) {
        // Only field 0 counts: flags of 0 become 1, and true asks for a rebind. Other ids return
        // false and leave the flags unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the child's pass once this binding's flags are cleared, so one call settles both.
        executeBindingsOn(layoutLoading);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
