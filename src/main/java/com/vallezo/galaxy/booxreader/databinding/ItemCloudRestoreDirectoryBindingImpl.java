/*
 * Binds one row of the cloud restore directory list to a CloudFileBeanViewModel: the cloud bean's
 * name goes into tvFileName, and the view model's lastDirectory flag picks which of two views is
 * visible, vPlace when it is true and mboundView2 when it is false. setViewModel and the change
 * callbacks only set bits in mDirtyFlags and request a rebind; executeBindings later takes and
 * clears those bits under the lock and rewrites just the views whose inputs are marked. The
 * constructor casts the mapped views into place, clears their tags and calls invalidateAll, so the
 * first pass writes every bound view.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.galaxy.booxreader.R;

public class ItemCloudRestoreDirectoryBindingImpl extends ItemCloudRestoreDirectoryBinding {

    /**
     * Null because no included layouts are listed for this layout; it is handed straight to
     * mapBindings.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only ivIcon is found by its id, landing in slot 4; slots 0 to 3 are the views whose tags
        // the constructor later clears with setTag(null).
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivIcon, 4);
    }
    // views
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintConstraintLayout mboundView0;
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintView mboundView2;

    public ItemCloudRestoreDirectoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the size of the bindings array, covering the indices 0 to 4 that the other
        // constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ItemCloudRestoreDirectoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 local observable slots: 0 for the view model and 1 for its lastDirectory, the same
        // indices onFieldChange switches on.
        super(bindingComponent, root, 2
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[4]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[1]
            , (com.vallezo.android.sdk.theme.widgets.TintView) bindings[3]
            );
        this.mboundView0 = (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.vallezo.android.sdk.theme.widgets.TintView) bindings[2];
        this.mboundView2.setTag(null);
        this.tvFileName.setTag(null);
        this.vPlace.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Sets only the 0x4 bit, which lies inside every mask checked in executeBindings, so the
        // first pass fills the name and both visibilities.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR is enough here, since the 0x4 bit alone already forces
                // every branch of executeBindings.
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
        // 13 is the id of the viewModel variable, the same id passed to notifyPropertyChanged; any
        // other id returns false to tell the caller this layout has no such variable.
        if (13 == variableId) {
            setViewModel((com.vallezo.galaxy.booxreader.cloudstorage.data.CloudFileBeanViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.vallezo.galaxy.booxreader.cloudstorage.data.CloudFileBeanViewModel ViewModel) {
        // Registers the view model as local field 0 so its property changes arrive through
        // onFieldChange case 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is inside both 0x5 and 0x7, so the name and both visibilities are
            // recomputed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onViewModelChange((com.vallezo.galaxy.booxreader.cloudstorage.data.CloudFileBeanViewModel) object, fieldId);
            case 1 :
                return onLastDirectoryChange((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onViewModelChange(com.vallezo.galaxy.booxreader.cloudstorage.data.CloudFileBeanViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 marks the row dirty; any other id returns false and sets no bit.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onLastDirectoryChange(androidx.databinding.ObservableBoolean LastDirectory, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Bit 0x2 falls in 0x7 but not in 0x5, so a lastDirectory change redoes
                        // the visibilities and leaves tvFileName as it is.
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
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets fresh bits for another pass rather than being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCloudBeanName = null;
        androidx.databinding.ObservableBoolean viewModelLastDirectory = null;
        com.vallezo.galaxy.booxreader.cloudstorage.data.CloudFileBeanViewModel viewModel = mViewModel;
        boolean viewModelLastDirectoryGet = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLastDirectoryGet = false;

        if ((dirtyFlags & 0x7L) != 0) {

                // The name is read only for bits 0x1 or 0x4, that is a new view model or a full
                // invalidation.
                if ((dirtyFlags & 0x5L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.cloudBean
                        com.vallezo.android.sdk.cloudstorage.model.CloudFileBean viewModelCloudBean = viewModel.getCloudBean();


                        if (viewModelCloudBean != null) {
                            // read viewModel.cloudBean.name
                            viewModelCloudBeanName = viewModelCloudBean.getName();
                        }
                    }
                }
                // lastDirectory is read for any dirty bit, including 0x2 alone, since its own
                // change must also refresh the visibilities.
                if (viewModel != null) {
                    // read viewModel.lastDirectory
                    viewModelLastDirectory = viewModel.getLastDirectory();
                }
                // Re-registering every pass keeps the listener on whichever ObservableBoolean the
                // view model returns now, so a replaced flag object is still watched.
                updateRegistration(1, viewModelLastDirectory);


                // A null view model or null flag leaves the value false, so mboundView2 shows and
                // vPlace is gone; a true flag reverses that.
                if (viewModelLastDirectory != null) {
                    // read viewModel.lastDirectory.get()
                    viewModelLastDirectoryGet = viewModelLastDirectory.get();
                }
            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.lastDirectory.get())
            androidxDatabindingViewDataBindingSafeUnboxViewModelLastDirectoryGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLastDirectoryGet);
            // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.lastDirectory.get())
            viewModelLastDirectoryGet = !androidxDatabindingViewDataBindingSafeUnboxViewModelLastDirectoryGet;
        }
        if ((dirtyFlags & 0x7L) != 0) {

            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewVisibleOrGone(this.mboundView2, viewModelLastDirectoryGet);
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewVisibleOrGone(this.vPlace, androidxDatabindingViewDataBindingSafeUnboxViewModelLastDirectoryGet);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The name is null when the view model or its cloud bean is null, and that null is
            // passed on to the adapter.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFileName, viewModelCloudBeanName);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.lastDirectory
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
