/*
 * Keeps an annotation type filter row in step with its model. The name text shows the model's type
 * name resource, and the check image and the name's selected state follow the model's
 * ObservableBoolean selected. Changes arrive three ways: from setViewModel, from the model itself
 * and from the selected flag. Each sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears the bits under the object's lock and updates only the
 * views those bits touch. Registration slot 1 watches the model, and slot 0 watches the current
 * selected flag, which is re-registered on every pass.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemAnnotationTypeFilterBindingImpl extends ItemAnnotationTypeFilterBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintLinearLayout mboundView0;

    public ItemAnnotationTypeFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: index 0 is the root layout, 1 the name text and 2 the check image, as the
        // next constructor casts them. No view is found by id alone, since sViewsWithIds is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemAnnotationTypeFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observable slots, matching registration ids 0 and 1 used below.
        super(bindingComponent, root, 2
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[2]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[1]
            );
        // Clears the tags that mapBindings used to find each bound view.
        this.ivSelected.setTag(null);
        this.mboundView0 = (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvName.setTag(null);
        // Records this binding on the root view so that it can be found from the view later.
        setRootTag(root);
        // Sets every flag so that the first executeBindings fills all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The 0x4 bit alone passes both the 0x7 and 0x6 tests in executeBindings, so a
                // full invalidation refreshes both the text and the selection.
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
        // Any other id returns false, so this binding does not claim the variable.
        if (13 == variableId) {
            setViewModel((com.vallezo.galaxy.booxreader.account.ui.widget.AnnotationTypeFilterPopup.Model) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.vallezo.galaxy.booxreader.account.ui.widget.AnnotationTypeFilterPopup.Model ViewModel) {
        // Watches the new model through slot 1, replacing the watch on any previous model.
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
                return onSelectedChange((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onViewModelChange((com.vallezo.galaxy.booxreader.account.ui.widget.AnnotationTypeFilterPopup.Model) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the library's all-properties id, marks the selection dirty. Other ids return
     * false and cause no rebind.
     */
    public final boolean onSelectedChange(androidx.databinding.ObservableBoolean Selected, int fieldId) {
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
    /**
     * A model change under id 0 sets the model bit, so both the text and the selection are re-read
     * on the next pass.
     */
    public final boolean onViewModelChange(com.vallezo.galaxy.booxreader.account.ui.widget.AnnotationTypeFilterPopup.Model ViewModel, int fieldId) {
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
            // The flags are read and zeroed in one locked step. A change that arrives during the
            // rest of this method sets new bits and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean selectedGet = false;
        int viewModelTypeNameRes = 0;
        com.vallezo.galaxy.booxreader.account.ui.widget.AnnotationTypeFilterPopup.Model viewModel = mViewModel;
        androidx.databinding.ObservableBoolean selected = null;

        if ((dirtyFlags & 0x7L) != 0) {
                // Example: toggling the selected flag leaves only 0x1, which fails this 0x6 test.
                // The text resource is not re-read, and the text update at the end is skipped too.
                if ((dirtyFlags & 0x6L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getTypeNameRes()
                        viewModelTypeNameRes = viewModel.getTypeNameRes();
                    }
                }

                if (viewModel != null) {
                    // read selected
                    selected = viewModel.getSelected();
                }
                // Runs on every pass. If there is no model, or the model returns null, selected is
                // null: slot 0 is unregistered and selectedGet stays false.
                updateRegistration(0, selected);


                if (selected != null) {
                    // read selected.get()
                    selectedGet = selected.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Both views follow selectedGet, which is false whenever the model or its flag is
            // null.
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewVisibleOrInvisible(this.ivSelected, selectedGet);
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewSelected(this.tvName, selectedGet);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.tvName.setText(viewModelTypeNameRes);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): selected
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
