/*
 * Concrete binding for the sub-category layout, with one variable, a CategoryViewModel.
 * setVariable sends variable id 13 to setViewModel, and onFieldChange sends changes from local
 * field 0 to onViewModelChanged, which sets bit 0 of mDirtyFlags. Bit 1 marks the initial pass and
 * is set by invalidateAll. executeBindings clears every bit and hasPendingBindings reports whether
 * any remain, all under the instance lock.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.galaxy.booxreader.R;

public class FragmentSubCategoryBindingImpl extends FragmentSubCategoryBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, so these two ids take slots 1 and 2, and the array needs three
        // entries.
        sViewsWithIds.put(R.id.tv_book_count, 1);
        sViewsWithIds.put(R.id.recycler_books, 2);
    }
    // views
    @NonNull
    public final TintLinearLayout mboundView0;

    public FragmentSubCategoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public FragmentSubCategoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, index 0, which onFieldChange maps to the view model.
        // recyclerBooks comes from slot 2 and tvBookCount from slot 1.
        super(bindingComponent, root, 1
            , (com.vallezo.android.sdk.theme.widgets.TintRecycleView) bindings[2]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[1]
            );
        // Root TintLinearLayout: its tag is cleared, then this binding is recorded on root.
        this.mboundView0 = (TintLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is bit 1, the initial-pass flag; bit 0 is kept for view model changes.
                mDirtyFlags = 0x2L;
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
        // 13 is the id assigned to the viewModel variable. Any other id returns false, telling the
        // caller the variable is not in this layout, and a non-CategoryViewModel passed with id 13
        // fails at the cast.
        if (13 == variableId) {
            setViewModel((com.vallezo.galaxy.booxreader.bookshelf.data.CategoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.vallezo.galaxy.booxreader.bookshelf.data.CategoryViewModel ViewModel) {
        // Stores the reference, which getViewModel then returns.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists. Any other index returns false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onViewModelChanged((com.vallezo.galaxy.booxreader.bookshelf.data.CategoryViewModel) object, fieldId);
        }
        return false;
    }
    public final boolean onViewModelChanged(com.vallezo.galaxy.booxreader.bookshelf.data.CategoryViewModel ViewModel, int fieldId) {
        // Field id 0 stands for the whole object changing: bit 0 is set and true is returned. For
        // example, flags 0x2 become 0x3 if the model changes before the first pass. Any other
        // field id returns false.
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
        synchronized(this) {
            // Clears both the model bit and the initial-pass bit in a single write.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
