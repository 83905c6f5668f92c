/*
 * Binds an SDCardViewModel to a scan-directory row: the checked value drives the checkbox, the
 * activated value drives the checkbox's activated state, and fileName() fills the text view.
 * Changes are tracked in the bit mask mDirtyFlags. setViewModel sets 0x4, a change to the observed
 * checked or activated ObservableBoolean sets 0x1 or 0x2, and invalidateAll sets 0x8.
 * executeBindings takes and clears the mask under the lock and recomputes only the values whose
 * bits are set. On each such pass it moves the observers to the current ObservableBooleans.
 */
package com.vallezo.android.sdk.imagepicker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.android.sdk.imagepicker.BR;
import com.vallezo.android.sdk.imagepicker.R;

public class ItemScanDirectoryBindingImpl extends ItemScanDirectoryBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Only these two views are located by id, in slots 3 and 4 of the five-entry bindings
        // array; mapBindings fills slots 0 to 2 separately, so the constructor reads checkboxFile
        // from 1 and tvFileName from 2.
        sViewsWithIds.put(R.id.layoutCheckbox, 3);
        sViewsWithIds.put(R.id.ivIcon, 4);
    }
    // views
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintConstraintLayout rootLayout;

    public ItemScanDirectoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the five views in the slot order
        // that the casts below expect.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ItemScanDirectoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are tracked: index 0 for viewModel.checked and index 1 for
        // viewModel.activated, matching the onFieldChange cases and the updateRegistration calls.
        super(bindingComponent, root, 2
            , (com.vallezo.android.sdk.theme.widgets.TintCheckBox) bindings[1]
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[4]
            , (com.vallezo.android.sdk.theme.widgets.TintFrameLayout) bindings[3]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[2]
            );
        // Clears the tags that mapBindings used to find these views once the references are
        // stored.
        this.checkboxFile.setTag(null);
        this.rootLayout = (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvFileName.setTag(null);
        // Stores this binding on the root view so that a later bind call on the same view finds
        // it.
        setRootTag(root);
        // Runs last so the first executeBindings pass sees every widget reference already
        // assigned.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask tested in executeBindings (0xf, 0xd, 0xe, 0xc) includes 0x8, so a
                // full invalidate refreshes all three values.
                mDirtyFlags = 0x8L;
        }
        // Schedules executeBindings instead of running it here, so several changes in a row
        // collapse into one pass.
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a refresh is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false so the caller knows this
        // layout has no such variable, and a value of the wrong type fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.vallezo.android.sdk.data.SDCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.vallezo.android.sdk.data.SDCardViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is part of 0xd, 0xe and 0xc, so a new view model refreshes every widget and
            // re-registers both observers.
            mDirtyFlags |= 0x4L;
        }
        // Lets anything observing this binding's bindable viewModel property react to the swap.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateRegistration, so 0 is the checked observable
        // and 1 the activated one; unknown ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelChecked((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelActivated((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelChecked(androidx.databinding.ObservableBoolean ViewModelChecked, int fieldId) {
        // Only a whole-value change (BR._all) marks the row dirty; any other field id is ignored
        // and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x1 is contained only in 0xd, so a checked toggle refreshes just the
                    // checkbox state.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelActivated(androidx.databinding.ObservableBoolean ViewModelActivated, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x2 is contained only in 0xe, so an activated change refreshes just the
                    // activated state.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing under the lock means changes that arrive during this pass
            // set fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelFileName = null;
        boolean viewModelCheckedGet = false;
        boolean viewModelActivatedGet = false;
        // Reads the field once so the whole pass uses one view model even if setViewModel runs
        // meanwhile.
        com.vallezo.android.sdk.data.SDCardViewModel viewModel = mViewModel;
        androidx.databinding.ObservableBoolean viewModelChecked = null;
        androidx.databinding.ObservableBoolean viewModelActivated = null;

        if ((dirtyFlags & 0xfL) != 0) {
                // 0xd is 0x1, 0x4 or 0x8; for example, a checked toggle leaves dirty = 0x1, so 0x1
                // & 0xd is nonzero while 0x1 & 0xe and 0x1 & 0xc are zero, and only this block
                // runs.
                if((dirtyFlags & 0xdL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.checked
                            viewModelChecked = viewModel.getChecked();
                        }
                        // Moves listener slot 0 to the current observable; with null, the old
                        // listener is dropped, so a replaced view model's checked value no longer
                        // marks this row dirty.
                        updateRegistration(0, viewModelChecked);

                        if (viewModelChecked != null) {
                            // With no view model or no observable, the checkbox is driven to
                            // unchecked.
                            viewModelCheckedGet = viewModelChecked.get();
                        }
                }
                // fileName() is not observed, so a new name on the same view model only appears
                // after setViewModel or invalidateAll sets 0x4 or 0x8.
                if((dirtyFlags & 0xcL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.fileName()
                            viewModelFileName = viewModel.fileName();
                        }
                }
                if((dirtyFlags & 0xeL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.activated
                            viewModelActivated = viewModel.getActivated();
                        }
                        // Slot 1 follows the same rule as slot 0, so activated changes on a
                        // replaced view model are no longer heard.
                        updateRegistration(1, viewModelActivated);

                        if (viewModelActivated != null) {
                            viewModelActivatedGet = viewModelActivated.get();
                        }
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Runs under the same mask as the read above, so viewModelCheckedGet is never a stale
            // default here.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkboxFile, viewModelCheckedGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The activated value goes to checkboxFile, not to layoutCheckbox.
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewActivated(this.checkboxFile, viewModelActivatedGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // viewModelFileName stays null when there is no view model.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFileName, viewModelFileName);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.checked
        flag 1 (0x2L): viewModel.activated
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
