/*
 * Keeps the ivAddBook image's visibility in step with the observable visible flag of
 * AddBookViewModel. Three dirty bits share mDirtyFlags: 0x1 when that ObservableBoolean changes
 * (local field 0), 0x2 when the view model is replaced or notifies (local field 1), and 0x4 for a
 * full invalidation. setViewModel and the change callbacks only set bits and request a rebind.
 * executeBindings later snapshots and clears the bits, re-reads the flag, re-registers its
 * listener and applies the result.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemGridAddBookBindingImpl extends ItemGridAddBookBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintLinearLayout rootLayout;

    public ItemGridAddBookBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root at 0 and ivAddBook at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public ItemGridAddBookBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are observed: slot 0 for the visible ObservableBoolean and slot 1 for
        // the view model.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[1]
            );
        this.ivAddBook.setTag(null);
        this.rootLayout = (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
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
        // 13: id of the viewModel variable
        if (13 == variableId) {
            setViewModel((com.vallezo.galaxy.booxreader.bookshelf.data.AddBookViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.vallezo.galaxy.booxreader.bookshelf.data.AddBookViewModel ViewModel) {
        // Moves the slot-1 listener to the new view model, so later notifications from it reach
        // onChangeViewModel; passing null drops the listener.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells listeners of this binding that property 13 has changed.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModel((com.vallezo.galaxy.booxreader.bookshelf.data.AddBookViewModel) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeVisible(androidx.databinding.ObservableBoolean Visible, int fieldId) {
        // Only fieldId 0 marks the flag dirty; any other id is reported as unhandled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModel(com.vallezo.galaxy.booxreader.bookshelf.data.AddBookViewModel ViewModel, int fieldId) {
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
            // Copies and clears the flags under the lock, so changes that arrive during the rebind
            // set fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.vallezo.galaxy.booxreader.bookshelf.data.AddBookViewModel viewModel = mViewModel;
        boolean viewModelVisibleGet = false;

        if ((dirtyFlags & 0x7L) != 0) {

                androidx.databinding.ObservableBoolean viewModelVisible = null;
                if (viewModel != null) {
                    // read viewModel.visible
                    viewModelVisible = viewModel.isVisible();
                }
                // Re-points slot 0 at the current visible observable on each pass, so a replaced
                // ObservableBoolean is still followed; null unregisters the slot.
                updateRegistration(0, viewModelVisible);

                if (viewModelVisible != null) {
                    // read viewModel.visible.get()
                    viewModelVisibleGet = viewModelVisible.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Every dirty bit reaches this call; for example, a null view model or a null visible
            // field leaves viewModelVisibleGet false, so false is passed for ivAddBook.
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewVisibleOrGone(this.ivAddBook, viewModelVisibleGet);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
