/*
 * Implements the edit scan files dialog binding: it locates the dialog's views and enables the
 * confirm text only when the view model reports a changed selection and a selection size above
 * zero. Bits in a long mask record what is stale: 0x1 selectSize, 0x2 selectChanged, 0x4 the model
 * and 0x8 a full refresh. Bits 0x10 and 0x20 are set only inside executeBindings to pick a branch.
 * setViewModel, invalidateAll and the observable callbacks set bits under the lock and request a
 * rebind, and executeBindings takes and clears the mask, re-registers listeners and updates the
 * view.
 */
package com.vallezo.android.sdk.imagepicker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.imagepicker.BR;
import com.vallezo.android.sdk.imagepicker.R;

public class DialogEditScanFilesBindingImpl extends DialogEditScanFilesBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps each view id to its slot in the bindings array. Slot 0 (the root) and slot 1 (the
        // confirm text) are located without an id entry.
        sViewsWithIds.put(R.id.vPlaceholder, 2);
        sViewsWithIds.put(R.id.layoutContainer, 3);
        sViewsWithIds.put(R.id.ivClose, 4);
        sViewsWithIds.put(R.id.ivBackUp, 5);
        sViewsWithIds.put(R.id.tvScanFiles, 6);
        sViewsWithIds.put(R.id.recyclerScanFiles, 7);
        sViewsWithIds.put(R.id.layoutLoading, 8);
        sViewsWithIds.put(R.id.progress_bar, 9);
        sViewsWithIds.put(R.id.tv, 10);
    }
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintConstraintLayout mboundView0;

    public DialogEditScanFilesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 11 slots, indices 0 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public DialogEditScanFilesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves two observable slots: 0 for selectSize and 1 for selectChanged. Each slot
        // is cast to the type the parent constructor expects.
        super(bindingComponent, root, 2
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[5]
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[4]
            , (com.vallezo.android.sdk.theme.widgets.TintFrameLayout) bindings[3]
            , (com.vallezo.android.sdk.theme.widgets.TintFrameLayout) bindings[8]
            , (android.widget.ProgressBar) bindings[9]
            , (com.vallezo.android.sdk.theme.widgets.TintRecycleView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[1]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[6]
            , (com.vallezo.android.sdk.theme.widgets.TintView) bindings[2]
            );
        this.mboundView0 = (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tags used to find these views and records this binding on the root.
        // invalidateAll then guarantees a first full pass.
        this.tvConfirm.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        if (BR.viewModel == variableId) {
            setViewModel((com.vallezo.android.sdk.scanfile.viewModel.ScanFileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.vallezo.android.sdk.scanfile.viewModel.ScanFileViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSelectSize((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelSelectChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Marks bit 0x1 only for a BR._all notification, which an ObservableInt sends on set.
     */
    public final boolean onChangeViewModelSelectSize(androidx.databinding.ObservableInt ViewModelSelectSize, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for the selectChanged observable, marking bit 0x2.
     */
    public final boolean onChangeViewModelSelectChanged(androidx.databinding.ObservableBoolean ViewModelSelectChanged, int fieldId) {
        if (fieldId == BR._all) {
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
            mDirtyFlags = 0;
        }
        int viewModelSelectSizeGet = 0;
        boolean isEnableConfirm = false;
        com.vallezo.android.sdk.scanfile.viewModel.ScanFileViewModel viewModel = mViewModel;
        boolean viewModelSelectChangedGet = false;
        androidx.databinding.ObservableInt viewModelSelectSize = null;
        androidx.databinding.ObservableBoolean viewModelSelectChanged = null;

        // Any stale bit re-reads selectChanged and moves the slot 1 listener onto it. A null model
        // or null observable leaves the flag false.
        if ((dirtyFlags & 0xfL) != 0) {



                if (viewModel != null) {
                    // read viewModel.selectChanged
                    viewModelSelectChanged = viewModel.getSelectChanged();
                }
                updateRegistration(1, viewModelSelectChanged);


                if (viewModelSelectChanged != null) {
                    // read viewModel.selectChanged.get()
                    viewModelSelectChangedGet = viewModelSelectChanged.get();
                }
            // The branch is recorded as 0x20 when selectChanged is true and 0x10 when it is false.
            // Only the local copy is changed, so these bits never reach mDirtyFlags.
            if((dirtyFlags & 0xfL) != 0) {
                if(viewModelSelectChangedGet) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        // selectSize is read, and its slot 0 listener moved, only on the true branch. Example:
        // selectSize 3 gives 3 > 0, so true; selectSize 0 or a null observable gives false.
        if ((dirtyFlags & 0x20L) != 0) {

                if (viewModel != null) {
                    // read viewModel.selectSize
                    viewModelSelectSize = viewModel.getSelectSize();
                }
                updateRegistration(0, viewModelSelectSize);


                if (viewModelSelectSize != null) {
                    // read viewModel.selectSize.get()
                    viewModelSelectSizeGet = viewModelSelectSize.get();
                }


                // read viewModel.selectSize.get() > 0
                isEnableConfirm = (viewModelSelectSizeGet) > (0);
        }
        // A false selectChanged forces false whatever the size: selectChanged false with
        // selectSize 5 still disables confirm, because the size was never read.
        if ((dirtyFlags & 0xfL) != 0) {

                // read viewModel.selectChanged.get() ? viewModel.selectSize.get() > 0 : false
                isEnableConfirm = viewModelSelectChangedGet ? isEnableConfirm : false;
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // Every pass sends the result to setViewEnabled for the confirm text.
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewEnabled(this.tvConfirm, isEnableConfirm);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.selectSize
        flag 1 (0x2L): viewModel.selectChanged
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.selectChanged.get() ? viewModel.selectSize.get() > 0 : false
        flag 5 (0x20L): viewModel.selectChanged.get() ? viewModel.selectSize.get() > 0 : false
    flag mapping end*/
}
