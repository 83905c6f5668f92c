/*
 * Concrete data binding for dialog_add_books_way. The static table maps each child view ID to a
 * slot in the array that mapBindings fills from the inflated tree. The constructor then hands
 * those slots to the base class as typed views. Binding state lives in mDirtyFlags, guarded by
 * synchronizing on this. The layout binds no expressions, so executeBindings only clears the
 * flags.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vallezo.galaxy.booxreader.R;

public class DialogAddBooksWayBindingImpl extends DialogAddBooksWayBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is left for the root view and the IDs take slots 1 to 7, which is why mapBindings
        // is asked for 8 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vPlaceholder, 1);
        sViewsWithIds.put(R.id.dragLayout, 2);
        sViewsWithIds.put(R.id.local_scan_container, 3);
        sViewsWithIds.put(R.id.device_files_container, 4);
        sViewsWithIds.put(R.id.cloud_storage_container, 5);
        sViewsWithIds.put(R.id.wifi_transfer_container, 6);
        sViewsWithIds.put(R.id.opds_container, 7);
    }
    // views
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintLinearLayout mboundView0;

    public DialogAddBooksWayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public DialogAddBooksWayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index matches the table above. For example, bindings[5] is the view with ID
        // cloud_storage_container and becomes cloudStorageContainer. The 0 declares no observable
        // local fields.
        super(bindingComponent, root, 0
            , (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[5]
            , (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[4]
            , (com.vallezo.android.sdk.ui.DialogDragFrameLayout) bindings[2]
            , (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[3]
            , (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[7]
            , (com.vallezo.android.sdk.theme.widgets.TintView) bindings[1]
            , (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[6]
            );
        this.mboundView0 = (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[0];
        // Clears any tag on the root view before setRootTag records this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L replaces the all-ones initial value and leaves one pending bit, so
                // hasPendingBindings reports true until executeBindings runs.
                mDirtyFlags = 0x2L;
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
        // Returns false for any variable ID other than 13, so callers can tell whether this layout
        // declares that variable.
        boolean variableSet = true;
        // 13 is the variable id of viewModel
        if (13 == variableId) {
            setViewModel((com.vallezo.galaxy.booxreader.bookshelf.ui.dialog.AddBooksWayDialog.ViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.vallezo.galaxy.booxreader.bookshelf.ui.dialog.AddBooksWayDialog.ViewModel ViewModel) {
        // Only stores the reference: no dirty bit is set, no rebind is requested, and
        // executeBindings writes nothing to views.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because the binding was built with zero observable local fields.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
