/*
 * Binds one row of the OPDS link popup to an OPDSLinkPopup.Model. The name goes to the text view,
 * and the model's ObservableBoolean enable drives both the root's enabled state and the text
 * view's selected state. Three dirty bits track what changed: 0x1 for the enable value, 0x2 for a
 * new model, and 0x4 for a full invalidate. setViewModel and invalidateAll raise their bits
 * directly. A toggle of enable arrives through onFieldChange, because executeBindings registers
 * the current enable observable as local field 0 each time it reads it.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemOpdsLinkBindingImpl extends ItemOpdsLinkBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // sViewsWithIds is null because both views, the root and tvName, take values and are found
        // by their tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintConstraintLayout mboundView0;

    public ItemOpdsLinkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: the root at 0 and the name text at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public ItemOpdsLinkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[1]
            );
        this.mboundView0 = (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside both masks used in executeBindings, so the name and the enable
                // state are both rebound.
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
        if (13 == variableId) {
            setViewModel((com.vallezo.galaxy.booxreader.bookshelf.ui.widget.OPDSLinkPopup.Model) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.vallezo.galaxy.booxreader.bookshelf.ui.widget.OPDSLinkPopup.Model ViewModel) {
        // The model itself is not observed; only bit 0x2 is raised. So a later change to the
        // model's name shows up only after another setViewModel or invalidateAll.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the enable observable, not the model, hence the
                // ObservableBoolean cast.
                return onViewModelEnable((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onViewModelEnable(androidx.databinding.ObservableBoolean ViewModelEnable, int fieldId) {
        // A fieldId of 0 raises bit 0x1 and returns true; other ids return false.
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

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the bits under one lock keeps a flag raised during this pass for the
        // next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelName = null;
        com.vallezo.galaxy.booxreader.bookshelf.ui.widget.OPDSLinkPopup.Model viewModel = mViewModel;
        boolean viewModelEnableGet = false;
        boolean androidxDatabindingAdapterViewEnabledTintConstraintLayoutViewModelEnableGet = false;
        boolean androidxDatabindingAdapterViewSelectedTintTextViewViewModelEnableGet = false;
        androidx.databinding.ObservableBoolean viewModelEnable = null;

        if ((dirtyFlags & 0x7L) != 0) {


            // Each value is re-read only when a bit that can change it is set. For example,
            // toggling enable leaves only 0x1, so 0x1 & 0x6 is 0 and the name is not read, while
            // 0x1 & 0x7 is non-zero and enable is read again.
            if ((dirtyFlags & 0x6L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.name
                        viewModelName = viewModel.getName();
                    }
            }
            if ((dirtyFlags & 0x7L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.enable
                        viewModelEnable = viewModel.getEnable();
                    }
                    // Registering on every pass moves the listener when a new model brings a
                    // different ObservableBoolean. With a null model, null is passed and the field
                    // 0 listener is dropped.
                    updateRegistration(0, viewModelEnable);


                    // With no model or no observable the value stays false, so the row shows as
                    // disabled and the name as not selected.
                    if (viewModelEnable != null) {
                        // read viewModel.enable.get()
                        viewModelEnableGet = viewModelEnable.get();
                    }


                    // read BindingAdapterUtils.setViewEnabled(mboundView0, viewModel.enable.get())
                    androidxDatabindingAdapterViewEnabledTintConstraintLayoutViewModelEnableGet = viewModelEnableGet;
                    // read BindingAdapterUtils.setViewSelected(tvName, viewModel.enable.get())
                    androidxDatabindingAdapterViewSelectedTintTextViewViewModelEnableGet = viewModelEnableGet;
            }
        }
        // The same boolean is applied twice: as enabled on the root layout and as selected on the
        // name text.
        if ((dirtyFlags & 0x7L) != 0) {

            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewEnabled(this.mboundView0, androidxDatabindingAdapterViewEnabledTintConstraintLayoutViewModelEnableGet);
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewSelected(this.tvName, androidxDatabindingAdapterViewSelectedTintTextViewViewModelEnableGet);
        }
        // Only a new model or a full invalidate updates the text; a null model sets null text.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, viewModelName);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.enable
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
