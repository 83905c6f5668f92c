/*
 * Shows the empty-library panel only when the view model reports more than zero books, a data
 * model count of zero and a category equal to the Library resource id; otherwise it hides the
 * panel. Changes to bookCount, dataModelCount, categoryName or the model itself OR bits into
 * mDirtyFlags and request a rebind. executeBindings takes those bits and evaluates the three
 * conditions in order. It uses extra local bits 0x20 to 0x100 to skip reading dataModelCount and
 * categoryName once an earlier condition has already ruled the panel out.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.vallezo.android.sdk.extension.BindingAdapterUtils;
import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.bookshelf.data.BookCategoryType;
import com.vallezo.galaxy.booxreader.bookshelf.viewModel.BookshelfViewModel;

public class LayoutBookshelfLibraryEmptyBindingImpl extends LayoutBookshelfLibraryEmptyBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // layout_create_new_library goes to slot 1 of the two-slot bindings array; slot 0 is the
        // root.
        sViewsWithIds.put(R.id.layout_create_new_library, 1);
    }
    @NonNull
    public final TintLinearLayout layoutRoot;

    public LayoutBookshelfLibraryEmptyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public LayoutBookshelfLibraryEmptyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observable slots: 0 is dataModelCount, 1 is categoryName, 2 is the model and 3 is
        // bookCount. These match the cases of onFieldChange.
        super(bindingComponent, root, 4
            , (TintLinearLayout) bindings[1]
            );
        this.layoutRoot = (TintLinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x10 is set. It falls inside the 0x1f mask, so the whole chain is evaluated
                // on the next pass.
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
        // Id 13 is the only variable this layout accepts; any other id returns false.
        if (13 == variableId) {
            setViewModel((BookshelfViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable BookshelfViewModel ViewModel) {
        // Slot 2 holds the model. Bit 0x4 then forces every observable to be read again from it.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case number must equal the slot used in the matching updateRegistration or
        // updateLiveDataRegistration call in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeDataModelCount((MutableLiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeCategoryName((ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModel((BookshelfViewModel) object, fieldId);
            case 3 :
                return onChangeBookCount((ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Like the other onChange methods, this reacts only to fieldId 0 and sets its own bit.
     */
    public final boolean onChangeDataModelCount(MutableLiveData<Integer> ViewModelDataModelCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCategoryName(ObservableInt ViewModelCategoryName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModel(BookshelfViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeBookCount(ObservableInt ViewModelBookCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags in one locked step keeps changes that arrive mid-pass
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BookshelfViewModel viewModel = mViewModel;
        ObservableInt viewModelBookCount = null;
        int viewModelBookCountValue = 0;
        boolean isBookCountGreaterThan0 = false;
        LiveData<Integer> ViewModelDataModelCount = null;
        Integer ViewModelDataModelCountGetValue = null;
        boolean isDataModelCountZero = false;
        ObservableInt ViewModelCategoryName = null;
        int viewModelCategoryNameValue = 0;
        boolean isLibrary = false;
        boolean isLibraryEmpty = false;

        // Every external bit lies within 0x1f, so bookCount is read on any dirty pass. The result
        // sets 0x100 for a count above zero and 0x80 otherwise, only in the local copy.
        if ((dirtyFlags & 0x1fL) != 0) {

                // read viewModel.bookCount
                viewModelBookCount = (viewModel != null) ? viewModel.getBookCount() : null;
                updateRegistration(3, viewModelBookCount);


                if (viewModelBookCount != null) {
                    // read viewModel.bookCount.get()
                    viewModelBookCountValue = viewModelBookCount.get();
                }


                // read viewModel.bookCount.get() > 0
                isBookCountGreaterThan0 = (viewModelBookCountValue) > (0);

                if (isBookCountGreaterThan0) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
        }
        // dataModelCount is read, and its LiveData registered, only when books exist. A null model
        // or a null value unboxes to 0 through safeUnbox and counts as zero. For example,
        // bookCount 4 with getValue returning null gives isDataModelCountZero true.
        if ((dirtyFlags & 0x100L) != 0) {

                // read viewModel.dataModelCount
                ViewModelDataModelCount = (viewModel != null) ? viewModel.getDataModelCount() : null;
                updateLiveDataRegistration(0, ViewModelDataModelCount);


                if (ViewModelDataModelCount != null) {
                    // read viewModel.dataModelCount.getValue()
                    ViewModelDataModelCountGetValue = ViewModelDataModelCount.getValue();
                }


                // read safeUnbox(viewModel.dataModelCount.getValue()) == 0
                isDataModelCountZero = ViewDataBinding.safeUnbox(ViewModelDataModelCountGetValue) == (0);
        }
        if ((dirtyFlags & 0x1fL) != 0) {

                // the data model count only matters when there are books
                if (!isBookCountGreaterThan0) {
                        isDataModelCountZero = false;
                }
                if (isDataModelCountZero) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
        }
        else {
                // When nothing is dirty the flag stays false; the visibility update is skipped in
                // that case anyway.
                isDataModelCountZero = false;
        }
        // The category is read and registered only when bookCount is above zero and the data model
        // count is zero.
        if ((dirtyFlags & 0x40L) != 0) {

                // read viewModel.categoryName
                ViewModelCategoryName = (viewModel != null) ? viewModel.getCategoryName() : null;
                updateRegistration(1, ViewModelCategoryName);

                // The Library resource id is compared with the int held in categoryName. A null
                // model or observable leaves that int at 0.
                int libraryResId = BookCategoryType.Library.getResId();

                if (ViewModelCategoryName != null) {
                    // read viewModel.categoryName.get()
                    viewModelCategoryNameValue = ViewModelCategoryName.get();
                }


                // read viewModel.categoryName.get() == BookCategoryType.Library.getResId()
                isLibrary = (viewModelCategoryNameValue) == (libraryResId);
        }
        if ((dirtyFlags & 0x1fL) != 0) {

            // Trace: bookCount 5, dataModelCount 0 and a category equal to the Library id give
            // true, and the root is shown. bookCount 0 takes the 0x80 and 0x20 path, leaves
            // isLibrary false and hides the root.
            isLibraryEmpty = isDataModelCountZero && isLibrary;
            BindingAdapterUtils.setViewVisibleOrGone(this.layoutRoot, isLibraryEmpty);
        }
    }
    /**
     * After the constructor, this field only receives bits 0x1 to 0x10. Bits 0x20 to 0x100 are set
     * only on the local copy inside executeBindings.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* dirty flag mapping
        0x1L: viewModel.dataModelCount
        0x2L: viewModel.categoryName
        0x4L: viewModel
        0x8L: viewModel.bookCount
        0x10L: rebind all
        0x20L: not (bookCount > 0 and dataModelCount == 0)
        0x40L: bookCount > 0 and dataModelCount == 0
        0x80L: bookCount <= 0
        0x100L: bookCount > 0
    */
}
