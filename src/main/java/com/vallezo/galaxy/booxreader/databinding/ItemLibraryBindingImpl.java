/*
 * Reflects a LibraryManagerModel's selected state on a library list item. executeBindings reads
 * the model's selected ObservableBoolean and marks the icon, root and label as selected or not. It
 * also switches the label between the move_out and add strings. Only the selected observable is
 * watched, under local field id 0. A new model arrives through setViewModel, which marks 0x2 and
 * schedules a rebind.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.bookshelf.data.LibraryManagerModel;

 public class ItemLibraryBindingImpl extends ItemLibraryBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
     static {
         sIncludes = null;
         sViewsWithIds = new android.util.SparseIntArray();
         // The name label has no binding expression, so it is found by id and placed in slot 3.
         sViewsWithIds.put(R.id.tv_library_name, 3);
     }

     @NonNull
     public final com.vallezo.android.sdk.theme.widgets.TintConstraintLayout rootLayout;

     public long dirtyFlags = -1L;

     public ItemLibraryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the layout's 4 views into an array, then hands it to the constructor that
        // unpacks it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public ItemLibraryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 0 to 2 are the tagged views (root, icon, add-or-remove label); the 1 passed up
        // allows the single watched observable.
        super(bindingComponent, root, 1
            , (TintImageView) bindings[1]
            , (TintTextView) bindings[2]
            , (TintTextView) bindings[3]
            );
        this.ivLibrary.setTag(null);
        this.rootLayout = (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvAddOrRemove.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x4, which the mask 0x7 includes, so the next pass refreshes every bound
                // view.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 13 is the id of the "viewModel" variable
        if (13 == variableId) {
            setViewModel((LibraryManagerModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LibraryManagerModel ViewModel) {
        // Only stores the model and sets 0x2; the model object itself has no listener, so only its
        // selected observable or a new model triggers later updates.
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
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
        // Only a whole-object change (fieldId 0) sets 0x1; other field ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the mask under the lock, so changes arriving during this pass
        // trigger another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LibraryManagerModel viewModel = mViewModel;
        java.lang.String addOrRemoveText = null;
        androidx.databinding.ObservableBoolean viewModelSelected = null;
        boolean viewModelSelectedGet = false;

        // 0x7 is selected, model or full refresh. The selected observable is registered again each
        // pass, so a replaced ObservableBoolean is watched in place of the old one.
        if ((dirtyFlags & 0x7L) != 0) {


            if (viewModel != null) {
                // read viewModel.selected
                viewModelSelected = viewModel.getSelected();
            }
            updateRegistration(0, viewModelSelected);


            if (viewModelSelected != null) {
                // read viewModel.selected.get()
                viewModelSelectedGet = viewModelSelected.get();
            }
            // For example, selected=true sets 0x10 and picks move_out, while false or a null model
            // sets 0x8 and picks add.
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelSelectedGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read viewModel.selected ? @string/move_out : @string/add
                addOrRemoveText = viewModelSelectedGet ? tvAddOrRemove.getResources().getString(R.string.move_out) : tvAddOrRemove.getResources().getString(R.string.add);
        }
        // The same boolean drives the selected state of the icon, root and label, so they always
        // switch together.
        if ((dirtyFlags & 0x7L) != 0) {

            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewSelected(this.ivLibrary, viewModelSelectedGet);
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewSelected(this.rootLayout, viewModelSelectedGet);
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewSelected(this.tvAddOrRemove, viewModelSelectedGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddOrRemove, addOrRemoveText);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.selected
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidateAll
        flag 3 (0x8L): viewModel.selected ? @string/move_out : @string/add
        flag 4 (0x10L): viewModel.selected ? @string/move_out : @string/add
    flag mapping end*/
}
