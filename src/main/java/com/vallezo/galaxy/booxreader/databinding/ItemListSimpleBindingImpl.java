/*
 * Keeps the item_list_simple views in step with a ListViewModel. The model's selected flag drives
 * the image and the selected state of the name text, and the model's name fills that text. Setters
 * and observable callbacks only set bits in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits and updates only the views whose inputs changed. Bit 0x1 marks
 * a change of the selected flag, 0x2 a new or changed model, and 0x4 a full invalidation.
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
import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.common.data.ListViewModel;

public class ItemListSimpleBindingImpl extends ItemListSimpleBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x4. After
     * construction, every read and write happens under synchronized(this).
     */
    @SuppressWarnings("UnusedDeclaration")
    public long mDirtyFlags = -1L;
    @NonNull
    public final TintConstraintLayout rootLayout;

    public ItemListSimpleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three binding slots: index 0 is the root layout, 1 the image and 2 the name text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemListSimpleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: slot 0 watches the selected flag and slot 1 the model.
        super(bindingComponent, root, 2
            , (TintImageView) bindings[1]
            , (TintTextView) bindings[2]
            );
        this.ivSelected.setTag(null);
        this.rootLayout = (TintConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvName.setTag(null);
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
        // 13 is the variable id that setViewModel also announces. Any other id returns false,
        // which tells the caller this layout declares no such variable.
        if (13 == variableId) {
            setViewModel((ListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ListViewModel ViewModel) {
        // Moves the slot-1 listener to the new model. Passing null only removes the old listener.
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
                return onChangeSelected((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModel((ListViewModel) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeSelected(ObservableBoolean Selected, int fieldId) {
        // Only fieldId 0, the library's id for a change to the whole value, sets 0x1. Other ids
        // return false and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModel(ListViewModel ViewModel, int fieldId) {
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
        // The flags are snapshotted and cleared under the lock. A change that arrives during this
        // pass therefore sets fresh bits and gets its own pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelSelectedGet = false;
        java.lang.String viewModelName = null;
        ObservableBoolean viewModelSelected = null;
        ListViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {

                // Example: when only the selected flag flipped, dirtyFlags is 0x1, so this test
                // fails and the text is not reset below. Only 0x2 or 0x4 rereads the name.
                if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                    // read viewModel.name
                    viewModelName = viewModel.name();
                }
                if (viewModel != null) {
                    // read viewModel.selected
                    viewModelSelected = viewModel.getSelected();
                }
                // Re-registered on every pass so the listener follows whichever ObservableBoolean
                // the current model returns. When there is none, the null value removes the old
                // listener.
                updateRegistration(0, viewModelSelected);
                if (viewModelSelected != null) {
                    // read viewModel.selected.get()
                    viewModelSelectedGet = viewModelSelected.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Without a model or a flag, the value stays false and both adapters receive false.
            BindingAdapterUtils.setViewVisibleOrInvisible(this.ivSelected, viewModelSelectedGet);
            BindingAdapterUtils.setViewSelected(this.tvName, viewModelSelectedGet);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, viewModelName);
        }
    }
}
