/*
 * Binds the add-provider row of the cloud storage list to an AddProviderViewModel: the title
 * string goes into tvTitle, the description resource into tvDesc, and mboundView3 is shown only
 * while the view model's lastItem flag is false. Bits in mDirtyFlags record what changed (0x1
 * lastItem, 0x2 view model, 0x4 full invalidation); setViewModel and the change callbacks set them
 * and request a rebind, and executeBindings takes and clears them under the lock, then rewrites
 * only the views whose masks match. The constructor clears the mapped views' tags and calls
 * invalidateAll, so the first pass writes every bound view.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.galaxy.booxreader.R;

public class ItemCloudStorageAddBindingImpl extends ItemCloudStorageAddBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // ivAdd is the only view found by id, in slot 4; slots 0 to 3 are the views the
        // constructor clears with setTag(null).
        sViewsWithIds.put(R.id.ivAdd, 4);
    }
    // views
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintConstraintLayout mboundView0;
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintView mboundView3;

    public ItemCloudStorageAddBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the size of the bindings array, covering slots 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ItemCloudStorageAddBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field indices here are the reverse of the restore-directory row: 0 is lastItem and
        // 1 is the view model, matching onFieldChange.
        super(bindingComponent, root, 2
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[4]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[2]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[1]
            );
        this.mboundView0 = (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (com.vallezo.android.sdk.theme.widgets.TintView) bindings[3];
        this.mboundView3.setTag(null);
        this.tvDesc.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside both masks used in executeBindings, so the first pass fills
                // title, description and visibility.
                mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
        // 13 is the viewModel variable id, also sent to notifyPropertyChanged; other ids return
        // false.
        if (13 == variableId) {
            setViewModel((com.vallezo.galaxy.booxreader.cloudstorage.viewmodel.AddProviderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.vallezo.galaxy.booxreader.cloudstorage.viewmodel.AddProviderViewModel ViewModel) {
        // Local field 1 is the view model, so its changes reach onViewModelChange through
        // onFieldChange case 1.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 matches both 0x6 and 0x7, so text and visibility are both recomputed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onLastItemChange((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onViewModelChange((com.vallezo.galaxy.booxreader.cloudstorage.viewmodel.AddProviderViewModel) object, fieldId);
        }
        return false;
    }
    public final boolean onLastItemChange(androidx.databinding.ObservableBoolean LastItem, int fieldId) {
        switch (fieldId) {
            // A lastItem change sets 0x1, which matches 0x7 but not 0x6, so only mboundView3's
            // visibility is redone.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onViewModelChange(com.vallezo.galaxy.booxreader.cloudstorage.viewmodel.AddProviderViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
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
            // Taking and clearing the bits under the lock lets a change made during this pass mark
            // a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelDescRes = 0;
        androidx.databinding.ObservableBoolean viewModelLastItem = null;
        com.vallezo.galaxy.booxreader.cloudstorage.viewmodel.AddProviderViewModel viewModel = mViewModel;
        boolean viewModelLastItemGet = false;
        java.lang.String viewModelTitle = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLastItemGet = false;

        if ((dirtyFlags & 0x7L) != 0) {

                // 0x6 is the view model bit plus the full-invalidation bit; only then are descRes
                // and title read again.
                if ((dirtyFlags & 0x6L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.descRes
                            viewModelDescRes = viewModel.getDescRes();
                            // read viewModel.title
                            viewModelTitle = viewModel.getTitle();
                        }
                }
                if (viewModel != null) {
                    // read viewModel.lastItem
                    viewModelLastItem = viewModel.getLastItem();
                }
                // Re-registering each pass keeps the listener on the ObservableBoolean the view
                // model returns now.
                updateRegistration(0, viewModelLastItem);


                // With no view model or no flag the value stays false, so its negation is true and
                // mboundView3 is shown; lastItem true hides it.
                if (viewModelLastItem != null) {
                    // read viewModel.lastItem.get()
                    viewModelLastItemGet = viewModelLastItem.get();
                }
            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.lastItem.get())
            androidxDatabindingViewDataBindingSafeUnboxViewModelLastItemGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLastItemGet);
            // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.lastItem.get())
            viewModelLastItemGet = !androidxDatabindingViewDataBindingSafeUnboxViewModelLastItemGet;
        }
        if ((dirtyFlags & 0x7L) != 0) {

            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewVisibleOrGone(this.mboundView3, viewModelLastItemGet);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // setText(int) takes descRes as a string resource id, while the title is a String
            // passed through the adapter.
            this.tvDesc.setText(viewModelDescRes);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, viewModelTitle);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.lastItem
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
