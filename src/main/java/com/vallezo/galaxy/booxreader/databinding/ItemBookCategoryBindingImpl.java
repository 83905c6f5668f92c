/*
 * Binds one BookCategoryTypeModel to a row of three views: a root TintLinearLayout, the
 * category-name text and an image. Only the model's selected ObservableBoolean is observed.
 * setViewModel and that observable's change callback set bits in mDirtyFlags and ask for a rebind.
 * executeBindings then takes those bits and reads only the model values whose inputs changed. It
 * writes the selected state to the image and the text, and the type's resource id as the text.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemBookCategoryBindingImpl extends ItemBookCategoryBinding {

    /**
     * No included layouts and no views found by id alone, so mapBindings finds all three views
     * through their binding tags.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintLinearLayout mboundView0;
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintImageView mboundView2;

    public ItemBookCategoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array: index 0 is the root layout, 1 the category text, 2
        // the image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemBookCategoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves observable slot 0, which executeBindings points at
        // viewModel.selected.
        super(bindingComponent, root, 1
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[1]
            );
        this.mboundView0 = (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[0];
        // Clears the tag through which mapBindings located this view.
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.tvCategoryName.setTag(null);
        setRootTag(root);
        // Runs in the constructor so the first pass binds everything, even before a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses assignment rather than OR because 0x4 lies in both the 0x7 and 0x6 masks.
                // For example 0x4 & 0x6 = 4, so every value is re-read and any other bits are
                // redundant.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any flag change until executeBindings takes the flags and clears
            // them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 13 is the viewModel variable. Any other id returns false, telling the caller
        // the variable does not belong to this layout.
        if (13 == variableId) {
            setViewModel((com.vallezo.galaxy.booxreader.bookshelf.data.BookCategoryTypeModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.vallezo.galaxy.booxreader.bookshelf.data.BookCategoryTypeModel ViewModel) {
        // The model object itself is never registered as an observable here, so a later change to
        // its type shows only after another setViewModel call or invalidateAll.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 falls in both masks, so the selection and the name text are both rebound.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSelected((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelSelected(androidx.databinding.ObservableBoolean ViewModelSelected, int fieldId) {
        // Only fieldId 0, the whole-object notification that ObservableBoolean sends when its
        // value is set, marks the row dirty. Any other id returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    // Only 0x1 is set, and 0x1 & 0x6 = 0, so a selection change updates the image
                    // and text state but does not reload the name.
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
            // The flags are copied and cleared under the lock, so a change that arrives during
            // binding sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        int androidxDatabindingViewDataBindingSafeUnboxViewModelTypeResId = 0;
        boolean viewModelSelected = false;
        com.vallezo.galaxy.booxreader.bookshelf.data.BookCategoryTypeModel viewModel = mViewModel;
        androidx.databinding.ObservableBoolean viewModelSelected1 = null;
        com.vallezo.galaxy.booxreader.bookshelf.data.BookCategoryType viewModelType = null;

        if ((dirtyFlags & 0x7L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.selected
                        viewModelSelected1 = viewModel.getSelected();
                    }
                    // Points slot 0 at the current model's observable, or at nothing when it is
                    // null, so a replaced model's old observable no longer triggers rebinds here.
                    updateRegistration(0, viewModelSelected1);


                    // With a null model or a null observable, selected stays false.
                    if (viewModelSelected1 != null) {
                        // read viewModel.selected.get()
                        viewModelSelected = viewModelSelected1.get();
                    }
            // Reached only for bit 0x2 or 0x4. A dirty value of 0x1 gives 0x1 & 0x6 = 0, which
            // skips the type lookup.
            if ((dirtyFlags & 0x6L) != 0) {



                        if (viewModel != null) {
                            // read viewModel.type
                            viewModelType = viewModel.getType();
                        }


                        // A null model or type leaves the resource id at 0.
                        if (viewModelType != null) {
                            // read viewModel.type.resId
                            androidxDatabindingViewDataBindingSafeUnboxViewModelTypeResId = viewModelType.getResId();
                        }
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewVisibleOrInvisible(this.mboundView2, viewModelSelected);
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewSelected(this.tvCategoryName, viewModelSelected);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The int overload of setText treats the value as a string resource id, not as literal
            // text.
            this.tvCategoryName.setText(androidxDatabindingViewDataBindingSafeUnboxViewModelTypeResId);
        }
    }
    /**
     * All bits start set; the constructor's invalidateAll then replaces them with 0x4.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.selected
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
