/*
 * Binds one row of the annotation sort filter list. The model's `selected` ObservableBoolean
 * controls whether ivSelected is visible or invisible and whether tvName is selected. The model's
 * typeNameRes sets tvName's text. Writers only OR bits into mDirtyFlags and request a rebind, and
 * executeBindings consumes the bits under a lock. The 0x6 mask limits the text refresh to a new
 * model or a full invalidate, while 0x7 refreshes the selected state on any change. Slot 1
 * observes the model, and slot 0 observes its current `selected`, which is re-registered on every
 * pass.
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
import com.vallezo.galaxy.booxreader.account.ui.widget.AnnotationSortFilterPopup;

public class ItemAnnotationSortFilterBindingImpl extends ItemAnnotationSortFilterBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final TintLinearLayout rootLayout;

    public ItemAnnotationSortFilterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are collected by tag, since no id map is supplied.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemAnnotationSortFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] is the root layout, [1] tvName, [2] ivSelected. The base constructor takes
        // the two views in the reverse order of their indices.
        super(bindingComponent, root, 2
            , (TintImageView) bindings[2]
            , (TintTextView) bindings[1]
            );
        this.ivSelected.setTag(null);
        this.rootLayout = (TintLinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        // This replaces the all-ones initial flags with 0x4, so the first pass sets both the text
        // and the selected state.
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
            setViewModel((AnnotationSortFilterPopup.Model) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AnnotationSortFilterPopup.Model ViewModel) {
        // Registration comes first so that the model's own notifications arrive as localFieldId 1.
        // A null model unregisters the old one.
        updateRegistration(1, ViewModel);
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
                return onChangeViewModelSelected((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModel((AnnotationSortFilterPopup.Model) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks bit 0x1; other ids return false and schedule nothing.
     */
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
     * A model-wide change sets 0x2, which falls inside both masks, so the text and the selection
     * are both refreshed.
     */
    public final boolean onChangeViewModel(AnnotationSortFilterPopup.Model ViewModel, int fieldId) {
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
            // Clearing under the lock lets a change made during this pass set fresh bits for the
            // next one.
            mDirtyFlags = 0;
        }
        boolean viewModelSelectedGet = false;
        int viewModelTypeNameRes = 0;
        ObservableBoolean viewModelSelected = null;
        AnnotationSortFilterPopup.Model viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {

                // Example: if only `selected` toggled, the flags are 0x1 and 0x1 & 0x6 = 0, so
                // typeNameRes is not read and the text keeps its value.
                if ((dirtyFlags & 0x6L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.typeNameRes
                        viewModelTypeNameRes = viewModel.getTypeNameRes();
                    }
                }

                if (viewModel != null) {
                    // read viewModel.selected
                    viewModelSelected = viewModel.getSelected();
                }
                // The observable is re-registered on every pass, even as null, so the listener
                // always tracks the current model's flag.
                updateRegistration(0, viewModelSelected);

                if (viewModelSelected != null) {
                    // read viewModel.selected.get()
                    viewModelSelectedGet = viewModelSelected.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // This uses setViewVisibleOrInvisible for the check icon, where the color filter row
            // uses setViewVisibleOrGone.
            BindingAdapterUtils.setViewVisibleOrInvisible(this.ivSelected, viewModelSelectedGet);
            BindingAdapterUtils.setViewSelected(this.tvName, viewModelSelectedGet);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // A null model leaves viewModelTypeNameRes at 0 when it reaches setText.
            this.tvName.setText(viewModelTypeNameRes);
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
