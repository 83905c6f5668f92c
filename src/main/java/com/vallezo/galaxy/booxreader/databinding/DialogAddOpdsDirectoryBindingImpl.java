/*
 * Binds the OPDS-directory dialog layout to typed fields. A static table gives each of 18 view IDs
 * a slot, mapBindings fills an array with the root TintLinearLayout in slot 0, and the constructor
 * casts those slots into the superclass fields. A bitmask, mDirtyFlags, guarded by this object's
 * lock, records whether a rebind is pending: invalidateAll sets it and schedules a rebind, and
 * executeBindings clears it. The view model is only stored, and executeBindings writes nothing to
 * the views, so this binding does view lookup and pending-state bookkeeping only.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.galaxy.booxreader.R;

public class DialogAddOpdsDirectoryBindingImpl extends DialogAddOpdsDirectoryBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // No include tags are resolved, so mapBindings gets a null include table.
        sIncludes = null;
        //根据ID查找控件
        sViewsWithIds = new SparseIntArray();
        //根据ID访问该布局文件中的控件
        sViewsWithIds.put(R.id.vPlaceholder, 1);
        // The slot number is the array index the constructor reads. For example, ivClose maps to
        // 2, so bindings[2] becomes the TintImageView passed as the first view argument. Slots
        // must stay unique and below the array size of 19.
        sViewsWithIds.put(R.id.ivClose, 2);
        sViewsWithIds.put(R.id.tvOPDSUrlTitle, 3);
        sViewsWithIds.put(R.id.layoutEditUrl, 4);
        sViewsWithIds.put(R.id.tvEditUrl, 5);
        sViewsWithIds.put(R.id.tvOPDSDirectoryName, 6);
        sViewsWithIds.put(R.id.layoutEditOPDSDirectory, 7);
        sViewsWithIds.put(R.id.tvEditDirectory, 8);
        sViewsWithIds.put(R.id.tvOPDSDesc, 9);
        sViewsWithIds.put(R.id.layoutEditOPDSDescription, 10);
        sViewsWithIds.put(R.id.tvEditDescription, 11);
        sViewsWithIds.put(R.id.tvOPDSUser, 12);
        sViewsWithIds.put(R.id.layoutEditOPDSUser, 13);
        sViewsWithIds.put(R.id.tvEditUser, 14);
        sViewsWithIds.put(R.id.tvOPDSPassword, 15);
        sViewsWithIds.put(R.id.layoutEditOPDSPassword, 16);
        sViewsWithIds.put(R.id.tvEditPassword, 17);
        sViewsWithIds.put(R.id.tvDone, 18);
    }

    @NonNull
    public final TintLinearLayout mboundView0;
    /**
     * Bit set of pending work, where any nonzero value means a rebind is pending. It starts at -1,
     * with all bits set, and the constructor's invalidateAll narrows it to 0x2.
     */
    public long mDirtyFlags = -1L;

    public DialogAddOpdsDirectoryBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 19 is the array length: slot 0 for the root plus slots 1 to 18 from sViewsWithIds.
        // Adding a slot 19 would need this raised to 20.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    public DialogAddOpdsDirectoryBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Zero observable local fields are tracked, which is why onFieldChange has no cases.
        // Arguments follow the superclass parameter order, not slot order. Each cast must match
        // the widget type in the layout, or construction fails with ClassCastException.
        super(bindingComponent, root, 0
                , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[2]
                , (com.vallezo.android.sdk.theme.widgets.TintTextInputLayoutView) bindings[10]
                , (com.vallezo.android.sdk.theme.widgets.TintTextInputLayoutView) bindings[7]
                , (com.vallezo.android.sdk.theme.widgets.TintTextInputLayoutView) bindings[16]
                , (com.vallezo.android.sdk.theme.widgets.TintTextInputLayoutView) bindings[13]
                , (com.vallezo.android.sdk.theme.widgets.TintTextInputLayoutView) bindings[4]
                , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[18]
                , (com.vallezo.android.sdk.ui.MaxLengthInputTextEdit) bindings[11]
                , (com.vallezo.android.sdk.ui.MaxLengthInputTextEdit) bindings[8]
                , (com.vallezo.android.sdk.ui.MaxLengthInputTextEdit) bindings[17]
                , (com.vallezo.android.sdk.ui.MaxLengthInputTextEdit) bindings[5]
                , (com.vallezo.android.sdk.ui.MaxLengthInputTextEdit) bindings[14]
                , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[9]
                , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[6]
                , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[15]
                , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[3]
                , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[12]
                , (com.vallezo.android.sdk.theme.widgets.TintView) bindings[1]
        );
        this.mboundView0 = (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[0];
        // Clears the root view's tag so the tag used during mapping does not stay on it;
        // setRootTag then records this binding against the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last so every field is assigned before the first rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the initial -1 becomes exactly 0x2.
                // hasPendingBindings reports true until executeBindings clears it.
                mDirtyFlags = 0x2L;
        }
        // Asks for a later executeBindings instead of running it now, and does so outside the
        // lock.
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
        boolean variableSet = true;
        // Only ID 13 routes to setViewModel. Any other ID returns false, so the caller knows this
        // binding does not own that variable. A value of the wrong type throws ClassCastException
        // at the cast.
        if (13 == variableId) {
            setViewModel((com.vallezo.galaxy.booxreader.bookshelf.ui.dialog.AddOPDSDirectoryDialog.ViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.vallezo.galaxy.booxreader.bookshelf.ui.dialog.AddOPDSDirectoryDialog.ViewModel ViewModel) {
        // Stores the reference only; no dirty bit is set and no rebind is requested.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no local fields there is nothing to match, so every change reports false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Resets the pending state to zero without touching any view.
            mDirtyFlags = 0;
        }
    }
}
