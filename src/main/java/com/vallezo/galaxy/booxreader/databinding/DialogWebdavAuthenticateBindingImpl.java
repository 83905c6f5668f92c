/*
 * Concrete binding for the WebDAV authentication layout. A static table maps eighteen view ids to
 * slots 2 through 19, and declares the included loading layout at slot 1 under the root at slot 0.
 * mapBindings fills a 20-entry array from the view tree, and the constructor casts those slots
 * into the superclass fields. mDirtyFlags tracks pending work: bit 0x1 is set when the included
 * loading binding reports a change, and 0x4 on full invalidation. executeBindings clears the flags
 * and then runs any pending bindings of the included layout.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.vallezo.galaxy.booxreader.R;

public class DialogWebdavAuthenticateBindingImpl extends DialogWebdavAuthenticateBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // 20 is the total slot count. setIncludes(0, ...) says the include sits inside the view in
        // slot 0 and that its binding lands in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(0, 
            new String[] {"dialog_loading"},
            new int[] {1},
            new int[] {R.layout.dialog_loading});
        // Each id maps to its slot index. For example, R.id.tvDone maps to 19, which the
        // constructor casts to TintTextView and passes as tvDone.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutTitle, 2);
        sViewsWithIds.put(R.id.iv_back, 3);
        sViewsWithIds.put(R.id.scrollView, 4);
        sViewsWithIds.put(R.id.tvWebDavUrlTitle, 5);
        sViewsWithIds.put(R.id.layoutEditUrl, 6);
        sViewsWithIds.put(R.id.tvEditUrl, 7);
        sViewsWithIds.put(R.id.tvWebDavUser, 8);
        sViewsWithIds.put(R.id.layoutEditWebDavUser, 9);
        sViewsWithIds.put(R.id.tvEditUser, 10);
        sViewsWithIds.put(R.id.tvWebDavPassword, 11);
        sViewsWithIds.put(R.id.layoutEditWebDavPassword, 12);
        sViewsWithIds.put(R.id.tvEditPassword, 13);
        sViewsWithIds.put(R.id.tvWebDavName, 14);
        sViewsWithIds.put(R.id.layoutEditWebDavName, 15);
        sViewsWithIds.put(R.id.tvEditWebDavName, 16);
        sViewsWithIds.put(R.id.layoutDone, 17);
        sViewsWithIds.put(R.id.tvTest, 18);
        sViewsWithIds.put(R.id.tvDone, 19);
    }
    /**
     * The root view, taken from slot 0.
     */
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintRelativeLayout mboundView0;

    public DialogWebdavAuthenticateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the view tree once and collects the 20 slots before delegating to the array
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    public DialogWebdavAuthenticateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 1 means one observed local field, the included loading binding, with local id
        // 0. The array indices follow the superclass parameter order, not slot order.
        super(bindingComponent, root, 1
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[3]
            , (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[17]
            , (com.vallezo.android.sdk.theme.widgets.TintTextInputLayoutView) bindings[6]
            , (com.vallezo.android.sdk.theme.widgets.TintTextInputLayoutView) bindings[15]
            , (com.vallezo.android.sdk.theme.widgets.TintTextInputLayoutView) bindings[12]
            , (com.vallezo.android.sdk.theme.widgets.TintTextInputLayoutView) bindings[9]
            , (com.vallezo.galaxy.booxreader.databinding.DialogLoadingBinding) bindings[1]
            , (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[2]
            , (androidx.core.widget.NestedScrollView) bindings[4]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[19]
            , (com.vallezo.android.sdk.ui.MaxLengthInputTextEdit) bindings[13]
            , (com.vallezo.android.sdk.ui.MaxLengthInputTextEdit) bindings[7]
            , (com.vallezo.android.sdk.ui.MaxLengthInputTextEdit) bindings[10]
            , (com.vallezo.android.sdk.ui.MaxLengthInputTextEdit) bindings[16]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[18]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[14]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[11]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[5]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[8]
            );
        // Registers layoutLoading as a binding held by this one, so its rebinds are driven from
        // here.
        setContainedBinding(this.layoutLoading);
        this.mboundView0 = (com.vallezo.android.sdk.theme.widgets.TintRelativeLayout) bindings[0];
        // Clears the root view's tag; setRootTag then stores this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first frame performs a full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings return true until executeBindings
                // clears it.
                mDirtyFlags = 0x4L;
        }
        // Cascades to the included binding so it rebinds alongside this one.
        layoutLoading.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock covers only the read of mDirtyFlags. The included binding is checked outside
        // it.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutLoading.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 13 is routed to setViewModel. Any other id returns false, so the caller
        // can tell the variable was not recognized.
        if (13 == variableId) {
            setViewModel((com.vallezo.galaxy.booxreader.cloudstorage.dialog.WebDavAuthenticateDialog.ViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.vallezo.galaxy.booxreader.cloudstorage.dialog.WebDavAuthenticateDialog.ViewModel ViewModel) {
        // Stores the reference without setting a dirty bit, so this call alone schedules no
        // rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so observers inside the included layout follow the same lifecycle.
        layoutLoading.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the included loading binding, is observed. Every other id reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onLayoutLoadingChange((com.vallezo.galaxy.booxreader.databinding.DialogLoadingBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onLayoutLoadingChange(com.vallezo.galaxy.booxreader.databinding.DialogLoadingBinding LayoutLoading, int fieldId) {
        // fieldId 0 is the binding library's all-properties id. It sets bit 0x1 and returns true
        // so a rebind is requested, while other field ids are ignored.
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
            // Flags are cleared under the lock before the work runs, so a change that arrives
            // during the work marks the binding dirty again.
            mDirtyFlags = 0;
        }
        // Lets the included loading binding run its own pending bindings.
        executeBindingsOn(layoutLoading);
    }
    // all bits set: every binding starts dirty
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
