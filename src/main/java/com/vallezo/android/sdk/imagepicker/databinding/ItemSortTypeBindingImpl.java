/*
 * Binds a SortTypeModel to a sort-option row. The selected ObservableBoolean toggles the check
 * icon's visibility and the label's selected state, and the sort type's resId sets the label text.
 * mDirtyFlags records what changed: 0x1 for selected, 0x2 for a new model and 0x4 for a full
 * invalidate. executeBindings snapshots and clears that mask under the lock and refreshes only
 * what the set bits require.
 */
package com.vallezo.android.sdk.imagepicker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.android.sdk.imagepicker.BR;

public class ItemSortTypeBindingImpl extends ItemSortTypeBinding  {

    /**
     * With no id table, all three slots of the bindings array come from mapBindings alone.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final android.widget.ImageView ivCheck;
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintLinearLayout rootLayout;
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintTextView tvSortType;

    public ItemSortTypeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Index 0 is the root, 1 the check icon and 2 the label, matching the casts in the next
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemSortTypeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is tracked: index 0, the selected observable.
        super(bindingComponent, root, 1
        );
        this.rootLayout = (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ivCheck = (android.widget.ImageView) bindings[1];
        // Clears the tags that located each view once its reference is stored.
        this.ivCheck.setTag(null);
        this.tvSortType = (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[2];
        this.tvSortType.setTag(null);
        setRootTag(root);
        // Runs after every view reference is set, so the first pass can write to all of them.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is contained in both 0x7 and 0x6, so a full invalidate refreshes the check
                // state and the label text.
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
        // Any id other than BR.viewModel returns false, and a value of the wrong type fails the
        // cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.vallezo.android.sdk.filepicker.widget.SortTypeModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.vallezo.android.sdk.filepicker.widget.SortTypeModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 is contained in both masks, so a new model refreshes everything and re-registers
            // the selected observer.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Index 0 is the only registration made, so every other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSelected((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelSelected(androidx.databinding.ObservableBoolean ViewModelSelected, int fieldId) {
        // Only whole-value changes mark the row dirty; other field ids return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x1 is outside 0x6, so a selection toggle leaves the label text untouched.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing under the lock keeps changes made during this pass for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean viewModelSelected = null;
        boolean viewModelSelectedGet = false;
        int viewModelSortTypeResId = 0;
        com.vallezo.android.sdk.filepicker.sort.SortType viewModelSortType = null;
        com.vallezo.android.sdk.filepicker.widget.SortTypeModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {
                // 0x6 is 0x2 or 0x4; a selection-only pass (dirty = 0x1) gives 0x1 & 0x6 = 0 and
                // skips reading the sort type.
                if((dirtyFlags & 0x6L) != 0) {

                            if (viewModel != null) {
                                // read viewModel.sortType
                                viewModelSortType = viewModel.getSortType();
                            }
                            // A null sort type leaves viewModelSortTypeResId at 0.
                            if (viewModelSortType != null) {
                                // read viewModel.sortType.resId
                                viewModelSortTypeResId = viewModelSortType.getResId();
                            }
                }


                // Read under the outer 0x7 test, so every pass, even one caused only by a new
                // model, re-reads selected and re-registers slot 0.
                if (viewModel != null) {
                    // read viewModel.selected
                    viewModelSelected = viewModel.getSelected();
                }
                // With null, listener slot 0 is dropped, so a replaced model's selection no longer
                // marks this row dirty.
                updateRegistration(0, viewModelSelected);

                if (viewModelSelected != null) {
                    viewModelSelectedGet = viewModelSelected.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Both calls use the same value, so the icon and the label's selected state always
            // change together.
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewVisibleOrInvisible(this.ivCheck, viewModelSelectedGet);
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewSelected(this.tvSortType, viewModelSelectedGet);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // setText(int) treats the value as a string resource id looked up from the view's
            // resources; sortType is not observed, so the text only changes on a new model or an
            // invalidate.
            this.tvSortType.setText(viewModelSortTypeResId);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.selected
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
