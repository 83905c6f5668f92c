/*
 * Binds one row of the annotation filter list. An AnnotationFilterViewModel supplies a `selected`
 * ObservableBoolean and a string resource id for the name. The selected flag sets ivFilter's
 * selected state and whether tvName is enabled, and the resource id sets tvName's text. Changes
 * only set bits in mDirtyFlags. executeBindings clears them under a lock and uses masks to decide
 * what to refresh: the name is re-read only for a new model or a full invalidate, while the flag
 * is re-read for any change. Slot 1 observes the model and slot 0 observes its current `selected`.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.extension.BindingAdapterUtils;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.account.viewmodel.AnnotationFilterViewModel;

public class ItemAnnotationFilterBindingImpl extends ItemAnnotationFilterBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;

    public ItemAnnotationFilterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // All three views are found by tag, since sViewsWithIds is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemAnnotationFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array order is fixed: bindings[0] is layoutContainer (the root), [1] tvName, [2]
        // ivFilter.
        super(bindingComponent, root, 2
            , (TintImageView) bindings[2]
            , (TintLinearLayout) bindings[0]
            , (TintTextView) bindings[1]
            );
        this.ivFilter.setTag(null);
        this.layoutContainer.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        // This overwrites the all-ones initial flags with 0x4, so the first pass refreshes both
        // the name and the selected state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // 13 is the id of the viewModel variable
        if (13 == variableId) {
            setViewModel((AnnotationFilterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AnnotationFilterViewModel ViewModel) {
        // Slot 1 is registered before the field is stored, so notifications from the model reach
        // onFieldChange as localFieldId 1. A null model drops the old registration.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot number given to updateRegistration; unknown slots return false and
     * request nothing.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSelected((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModel((AnnotationFilterViewModel) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelSelected(ObservableBoolean ViewModelSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * A model-wide notification (fieldId 0) sets the model bit, so the next pass re-reads nameRes
     * as well as the flag.
     */
    public final boolean onChangeViewModel(AnnotationFilterViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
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
            dirtyFlags = mDirtyFlags;
            // Zeroing inside the lock means updates made during this pass set new bits for a later
            // pass instead of being lost.
            mDirtyFlags = 0;
        }
        ObservableBoolean viewModelSelected = null;
        boolean viewModelSelectedGet = false;
        int viewModelNameRes = 0;
        AnnotationFilterViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {

                // The name is re-read only for the model or invalidate-all bits. A selected-only
                // change gives 0x1 & 0x6 = 0, so the text is left untouched.
                if ((dirtyFlags & 0x6L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.nameRes
                        viewModelNameRes = viewModel.getNameRes();
                    }
                }

                if (viewModel != null) {
                    // read viewModel.selected
                    viewModelSelected = viewModel.getSelected();
                }
                // This is called even with null, so switching to a model without a `selected`
                // observable unregisters the previous one.
                updateRegistration(0, viewModelSelected);

                if (viewModelSelected != null) {
                    // read viewModel.selected.get()
                    viewModelSelectedGet = viewModelSelected.get();
                }
        }
        // One boolean drives both views: true makes ivFilter selected and tvName enabled, and
        // false, including when there is no model, clears both.
        if ((dirtyFlags & 0x7L) != 0) {

            BindingAdapterUtils.setViewSelected(this.ivFilter, viewModelSelectedGet);
            BindingAdapterUtils.setViewEnabled(this.tvName, viewModelSelectedGet);
        }
        // This is the same 0x6 test as the read above, so setText only ever gets a freshly read
        // id; with a null model that id is 0.
        if ((dirtyFlags & 0x6L) != 0) {

            this.tvName.setText(viewModelNameRes);
        }
    }
    // dirty flags
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.selected
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
