/*
 * Binds one row of the annotation color filter list. The row model's ObservableBoolean `selected`
 * sets whether ivMenuIcon is selected and whether ivSelect is visible or gone. Setters and change
 * callbacks only OR bits into mDirtyFlags and ask for a rebind. executeBindings later takes and
 * clears those bits under the same lock and pushes values to the views. Slot 1 observes the model
 * itself, and slot 0 observes its current `selected` observable, which is re-registered on every
 * pass so the listener follows whichever model is set.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.extension.BindingAdapterUtils;
import com.vallezo.android.sdk.theme.widgets.TintRelativeLayout;
import com.vallezo.galaxy.booxreader.account.ui.widget.AnnotationColorFilterPopup;
import com.vallezo.galaxy.booxreader.common.data.ListViewModel;

public class ItemAnnotationColorFilterBindingImpl extends ItemAnnotationColorFilterBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final TintRelativeLayout rootLayout;

    /**
     * sViewsWithIds is null, so mapBindings collects the three views by their tags alone and hands
     * them to the array constructor.
     */
    public ItemAnnotationColorFilterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemAnnotationColorFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array order is fixed: bindings[0] is the root layout, [1] ivMenuIcon, [2] ivSelect.
        // The 2 is the number of observed slots that updateRegistration may use.
        super(bindingComponent, root, 2
            , (AppCompatImageView) bindings[1]
            , (AppCompatImageView) bindings[2]
            );
        // The tags used to locate the views are cleared once the views are held in fields, and
        // setRootTag then links root to this binding.
        this.ivMenuIcon.setTag(null);
        this.ivSelect.setTag(null);
        this.rootLayout = (TintRelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Field initializers have already run by this point, so this replaces the all-ones
        // mDirtyFlags with the single invalidate-all bit and schedules the first bind.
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
            setViewModel((AnnotationColorFilterPopup.Model) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AnnotationColorFilterPopup.Model ViewModel) {
        // Registering slot 1 before storing the field routes the model's own change notifications
        // into onFieldChange with localFieldId 1. Passing null drops the previous model's
        // registration.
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
                return onChangeViewModel((AnnotationColorFilterPopup.Model) object, fieldId);
        }
        return false;
    }
    /**
     * Only a notification with fieldId 0 marks the selected bit. Any other property id returns
     * false, so no rebind follows.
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
    public final boolean onChangeViewModel(AnnotationColorFilterPopup.Model ViewModel, int fieldId) {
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
        // The flags are copied and zeroed inside the lock, so a change arriving during this pass
        // sets fresh bits and gets its own later pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableBoolean viewModelSelected = null;
        boolean viewModelSelectedGet = false;
        ListViewModel viewModel = mViewModel;

        // 0x7 covers all three bits, so a flag change, a new model or invalidateAll each re-read
        // the flag. For example, after invalidateAll the flags are 0x4, and 0x4 & 0x7 = 0x4.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.selected
                    viewModelSelected = viewModel.getSelected();
                }
                // This runs even when viewModelSelected is null, so a null model unregisters the
                // old observable instead of leaving it attached.
                updateRegistration(0, viewModelSelected);

                if (viewModelSelected != null) {
                    // read viewModel.selected.get()
                    viewModelSelectedGet = viewModelSelected.get();
                }
        }
        // With no model, viewModelSelectedGet stays false, which leaves ivMenuIcon unselected and
        // ivSelect gone.
        if ((dirtyFlags & 0x7L) != 0) {

            BindingAdapterUtils.setViewSelected(this.ivMenuIcon, viewModelSelectedGet);
            BindingAdapterUtils.setViewVisibleOrGone(this.ivSelect, viewModelSelectedGet);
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
