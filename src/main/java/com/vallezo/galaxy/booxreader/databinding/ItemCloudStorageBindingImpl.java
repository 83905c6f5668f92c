/*
 * Binds a cloud storage provider row to a ProviderViewModel: connectState's string becomes
 * tvConnectState's text, the auth flag sets whether tvConnectState is enabled, and mboundView2 is
 * shown only while lastItem is false. Each of the three observables and the view model has its own
 * local field and dirty bit (0x1 lastItem, 0x2 auth, 0x4 connectState, 0x8 view model, 0x10 full
 * invalidation), so a change to one observable re-reads and rewrites only the view it feeds.
 * Changes set bits and request a rebind; executeBindings takes and clears them under the lock. The
 * constructor clears tags and calls invalidateAll so the first pass writes everything.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.galaxy.booxreader.R;

public class ItemCloudStorageBindingImpl extends ItemCloudStorageBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Icon, title and arrow are found by id in slots 3 to 5 and are only exposed, never
        // written by executeBindings; slots 0 to 2 are the views whose tags the constructor
        // clears.
        sViewsWithIds.put(R.id.ivProviderIcon, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.ivArrow, 5);
    }
    // views
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintConstraintLayout mboundView0;
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintView mboundView2;

    public ItemCloudStorageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the bindings array size, covering slots 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ItemCloudStorageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 local observable slots: 0 lastItem, 1 auth, 2 connectState, 3 view model, matching the
        // cases in onFieldChange.
        super(bindingComponent, root, 4
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[5]
            , (com.vallezo.android.sdk.theme.widgets.DynamicImageView) bindings[3]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[1]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[4]
            );
        this.mboundView0 = (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.vallezo.android.sdk.theme.widgets.TintView) bindings[2];
        this.mboundView2.setTag(null);
        this.tvConnectState.setTag(null);
        setRootTag(root);
        // invalidateAll sets 0x10, which is in all three masks 0x19, 0x1a and 0x1c, so every bound
        // property is written on the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
            setViewModel((com.vallezo.galaxy.booxreader.cloudstorage.viewmodel.ProviderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.vallezo.galaxy.booxreader.cloudstorage.viewmodel.ProviderViewModel ViewModel) {
        // Registered as local field 3, so the view model's own changes come through onFieldChange
        // case 3.
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is in all three masks, so a new view model redoes lastItem, auth and
            // connectState together.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case sets a different bit, so one observable changing only redoes its own branch in
        // executeBindings.
        switch (localFieldId) {
            case 0 :
                return onLastItemChange((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onAuthChange((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onConnectStateChange((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onViewModelChange((com.vallezo.galaxy.booxreader.cloudstorage.viewmodel.ProviderViewModel) object, fieldId);
        }
        return false;
    }
    public final boolean onLastItemChange(androidx.databinding.ObservableBoolean LastItem, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onAuthChange(androidx.databinding.ObservableBoolean Auth, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Example: auth alone sets 0x2; 0x2 & 0x19 and 0x2 & 0x1c are 0 while 0x2
                        // & 0x1a is 0x2, so only tvConnectState's enabled state is rewritten.
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onConnectStateChange(androidx.databinding.ObservableField<java.lang.String> ConnectState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onViewModelChange(com.vallezo.galaxy.booxreader.cloudstorage.viewmodel.ProviderViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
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
            // Copying and clearing under the lock lets a change made during this pass mark a later
            // pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean viewModelAuth = null;
        androidx.databinding.ObservableBoolean viewModelLastItem = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelConnectState1 = null;
        com.vallezo.galaxy.booxreader.cloudstorage.viewmodel.ProviderViewModel viewModel = mViewModel;
        java.lang.String viewModelConnectStateGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelAuthGet = false;
        boolean viewModelLastItemGet = false;
        boolean viewModelAuthGet = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLastItemGet = false;

        // 0x1f covers every bit; with nothing dirty all reads and writes are skipped.
        if ((dirtyFlags & 0x1fL) != 0) {

                // 0x19 is the lastItem bit plus the view model and invalidation bits.
                if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.lastItem
                        viewModelLastItem = viewModel.getLastItem();
                    }
                    // This registration sits inside its branch, so it is refreshed only when
                    // lastItem, the view model or a full invalidation is dirty; an auth-only pass
                    // leaves it as it was.
                    updateRegistration(0, viewModelLastItem);


                    // A null view model or flag leaves false, negated to true, so mboundView2
                    // shows; lastItem true hides it.
                    if (viewModelLastItem != null) {
                        // read viewModel.lastItem.get()
                        viewModelLastItemGet = viewModelLastItem.get();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.lastItem.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelLastItemGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLastItemGet);
                    // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.lastItem.get())
                    viewModelLastItemGet = !androidxDatabindingViewDataBindingSafeUnboxViewModelLastItemGet;
                }
                if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.auth
                        viewModelAuth = viewModel.isAuth();
                    }
                    // Re-registering keeps the listener on the ObservableBoolean that isAuth()
                    // returns now.
                    updateRegistration(1, viewModelAuth);


                    // A null view model or auth field leaves false, so tvConnectState is disabled.
                    if (viewModelAuth != null) {
                        // read viewModel.auth.get()
                        viewModelAuthGet = viewModelAuth.get();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.auth.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelAuthGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelAuthGet);
                }
                if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.connectState
                        viewModelConnectState1 = viewModel.getConnectState();
                    }
                    updateRegistration(2, viewModelConnectState1);


                    // A null view model, null field or null value leaves the text null.
                    if (viewModelConnectState1 != null) {
                        // read viewModel.connectState.get()
                        viewModelConnectStateGet = viewModelConnectState1.get();
                    }
                }
        }
        // Writes use the same masks as the reads, so a view is touched only when its value was
        // just computed; otherwise the default false or null would overwrite it.
        if ((dirtyFlags & 0x19L) != 0) {

            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewVisibleOrGone(this.mboundView2, viewModelLastItemGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.tvConnectState.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelAuthGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvConnectState, viewModelConnectStateGet);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.lastItem
        flag 1 (0x2L): viewModel.auth
        flag 2 (0x4L): viewModel.connectState
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidateAll
    flag mapping end*/
}
