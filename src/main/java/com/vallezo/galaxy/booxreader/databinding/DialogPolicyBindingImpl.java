/*
 * Concrete binding for the policy dialog that also drives the nested loading binding. One scan
 * fills a 7-slot array: slot 0 is the root TintFrameLayout, slot 1 the container holding the
 * include, slot 2 the included dialog_loading binding, and slots 3 to 6 the id-tagged views.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each handle this
 * binding's own state and then pass the call on to loading, so the two act as one unit. In
 * mDirtyFlags, 0x2 marks a full invalidation and 0x1 marks a change reported for loading.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.galaxy.booxreader.R;

public class DialogPolicyBindingImpl extends DialogPolicyBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 7 is the slot count. setIncludes(1, ...) says the view in slot 1 holds an include whose
        // binding goes in slot 2, inflated from R.layout.dialog_loading.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1
            , new String[] {"dialog_loading"}
            , new int[] {2}
            , new int[] {R.layout.dialog_loading});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 3 to 6 come after the include's slot 2, and the array constructor casts by these
        // numbers.
        sViewsWithIds.put(R.id.tv_dialog_title, 3);
        sViewsWithIds.put(R.id.btn_back, 4);
        sViewsWithIds.put(R.id.vPlaceEnd, 5);
        sViewsWithIds.put(R.id.webView, 6);
    }
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintFrameLayout rootLayout;

    public DialogPolicyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public DialogPolicyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local field: the loading binding is field 0, the only id onFieldChange handles.
        super(bindingComponent, root, 1
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[4]
            , (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[1]
            , (com.vallezo.galaxy.booxreader.databinding.DialogLoadingBinding) bindings[2]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[3]
            , (com.vallezo.android.sdk.theme.widgets.TintView) bindings[5]
            , (com.vallezo.android.sdk.webview.OnyxWebView) bindings[6]
            );
        this.layoutContainer.setTag(null);
        // Makes this binding the container of loading, so rebinds that loading requests go through
        // this one.
        setContainedBinding(this.loading);
        this.rootLayout = (com.vallezo.android.sdk.theme.widgets.TintFrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        loading.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pass pending only in the child still counts as pending here.
        if (loading.hasPendingBindings()) {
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
        // Keeps the included layout on the same lifecycle owner as this binding.
        loading.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLoading((com.vallezo.galaxy.booxreader.databinding.DialogLoadingBinding) object, fieldId);
        }
        return false;
    }
    // field id 0 means the whole included binding changed
    public final boolean onChangeLoading(DialogLoadingBinding Loading, int fieldId) {
        // Field 0 sets bit 0x1, so flags of 0 become 1 and hasPendingBindings turns true. Any
        // other id changes nothing and returns false.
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
        // Runs loading's pass after clearing this binding's flags, so one call settles both.
        executeBindingsOn(loading);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
