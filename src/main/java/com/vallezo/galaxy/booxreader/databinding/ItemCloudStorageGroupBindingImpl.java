/*
 * Binds one provider-group row: the view model's title goes into the row's text view, and the
 * row's RecyclerView is passed up to the parent binding for callers to fill. Setting a view model,
 * or a whole-object change reported by it, sets bit 0x1 in mDirtyFlags and asks for a rebind.
 * invalidateAll sets bit 0x2 instead. executeBindings later takes and clears the bits under the
 * object lock and writes the title only when one of those two bits is set.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vallezo.galaxy.booxreader.R;

public class ItemCloudStorageGroupBindingImpl extends ItemCloudStorageGroupBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The RecyclerView has no binding expression, so it is found by its id and stored in slot
        // 2 of the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recycler, 2);
    }
    // views
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintLinearLayout mboundView0;
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintTextView mboundView1;

    public ItemCloudStorageGroupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array: the root layout at 0, the title text at 1, and the
        // RecyclerView at 2 through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemCloudStorageGroupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields. Only the view model, as field 0, is ever
        // registered.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.mboundView0 = (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[0];
        // The views are now held in fields, so the tags used to locate them are cleared.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Starts from the full-redraw bit, so the first executeBindings writes the title even
        // before any view model is set, clearing it while there is none.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x2 alone already passes the 0x3 test in
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including a view-model change still waiting for the
            // next pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 13 is the variable id of viewModel
        if (13 == variableId) {
            setViewModel((com.vallezo.galaxy.booxreader.cloudstorage.viewmodel.ProviderGroupViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.vallezo.galaxy.booxreader.cloudstorage.viewmodel.ProviderGroupViewModel ViewModel) {
        // Moves the change listener to the new view model as local field 0, so its notifications
        // reach onFieldChange. Null removes the listener.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists here. Any other id returns false and schedules no rebind.
        switch (localFieldId) {
            case 0 :
                return onViewModelChange((com.vallezo.galaxy.booxreader.cloudstorage.viewmodel.ProviderGroupViewModel) object, fieldId);
        }
        return false;
    }
    public final boolean onViewModelChange(com.vallezo.galaxy.booxreader.cloudstorage.viewmodel.ProviderGroupViewModel ViewModel, int fieldId) {
        // Returning false for other field ids means property-level notifications from the view
        // model do not trigger a rebind; only a whole-object change does.
        switch (fieldId) {
            // 0: the whole object changed
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the lock means a change that arrives while the
            // views are being written sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitle = null;
        com.vallezo.galaxy.booxreader.cloudstorage.viewmodel.ProviderGroupViewModel viewModel = mViewModel;

        // 0x3 covers the view-model bit and the full-redraw bit. With a null view model the title
        // stays null and the text view is cleared.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelTitle);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
