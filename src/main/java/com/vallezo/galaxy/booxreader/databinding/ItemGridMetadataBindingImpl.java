/*
 * Drives one grid cell from a MetadataViewModel: the checkbox's visibility and checked state, the
 * cover's foreground, the pin icon's visibility and the name text. Five dirty bits share
 * mDirtyFlags: 0x1 checked, 0x2 selectMode, 0x4 showPin, 0x8 the view model itself and 0x10 full
 * invalidation. Setters and change callbacks only raise bits and request a rebind. executeBindings
 * snapshots and clears the bits, reads only the values whose masks match, re-registers the three
 * ObservableBoolean listeners and updates only the views whose inputs changed.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemGridMetadataBindingImpl extends ItemGridMetadataBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintConstraintLayout rootLayout;
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintImageView ivPin;

    public ItemGridMetadataBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: root 0, cover 1, pin 2, checkbox 3, name 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ItemGridMetadataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observed local fields: 0 checked, 1 selectMode, 2 showPin, 3 the view model.
        super(bindingComponent, root, 4
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[3]
            , (com.vallezo.galaxy.booxreader.ui.view.BookCoverWithThicknessView) bindings[1]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[4]
            );
        this.cbBookChecked.setTag(null);
        this.ivBookCover.setTag(null);
        this.rootLayout = (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The pin image is declared only in this class, not in the base class, so it is read from
        // slot 2 here.
        this.ivPin = (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[2];
        this.ivPin.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 alone marks every value stale, because each mask below includes it.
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
        // 13: id of the viewModel variable
        if (13 == variableId) {
            setViewModel((com.vallezo.galaxy.booxreader.common.data.MetadataViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.vallezo.galaxy.booxreader.common.data.MetadataViewModel ViewModel) {
        // Moves the slot-3 listener to the new model; null drops it.
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes each registered slot to its handler, which sets the matching bit only for fieldId
        // 0.
        switch (localFieldId) {
            case 0 :
                return onChangeChecked((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeSelectMode((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeShowPin((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModel((com.vallezo.galaxy.booxreader.common.data.MetadataViewModel) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeChecked(androidx.databinding.ObservableBoolean Checked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeSelectMode(androidx.databinding.ObservableBoolean SelectMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeShowPin(androidx.databinding.ObservableBoolean ShowPin, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModel(com.vallezo.galaxy.booxreader.common.data.MetadataViewModel ViewModel, int fieldId) {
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
            // Snapshots and resets the flags under the lock; bits set during the pass remain for
            // the next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean viewModelChecked = null;
        com.vallezo.galaxy.booxreader.common.data.MetadataViewModel viewModel = mViewModel;
        androidx.databinding.ObservableBoolean viewModelSelectMode = null;
        java.lang.String viewModelName = null;
        androidx.databinding.ObservableBoolean viewModelShowPin = null;
        boolean viewModelCheckedGet = false;
        boolean viewModelSelectModeGet = false;
        boolean viewModelShowPinGet = false;

        // 0x1b = 0x10|0x8|0x2|0x1: checked and selectMode are read together because the cover
        // foreground needs both.
        if ((dirtyFlags & 0x1bL) != 0) {

                if (viewModel != null) {
                    // read viewModel.checked
                    viewModelChecked = viewModel.getChecked();
                    // read viewModel.selectMode
                    viewModelSelectMode = viewModel.getSelectMode();
                }
                // Re-registration follows the model's current observables; with a null model both
                // slots are unregistered and both values stay false.
                updateRegistration(0, viewModelChecked);
                updateRegistration(1, viewModelSelectMode);


                if (viewModelChecked != null) {
                    // read viewModel.checked.get()
                    viewModelCheckedGet = viewModelChecked.get();
                }
                if (viewModelSelectMode != null) {
                    // read viewModel.selectMode.get()
                    viewModelSelectModeGet = viewModelSelectMode.get();
                }
        }
        // 0x1c = 0x10|0x8|0x4, so only a showPin change, a new model or an invalidation re-reads
        // the pin flag.
        if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.showPin
                    viewModelShowPin = viewModel.getShowPin();
                }
                updateRegistration(2, viewModelShowPin);


                if (viewModelShowPin != null) {
                    // read viewModel.showPin.get()
                    viewModelShowPinGet = viewModelShowPin.get();
                }
        }
        // The name is a plain value with no listener, so it is refreshed only on bit 0x8 or 0x10.
        if ((dirtyFlags & 0x18L) != 0) {

                if (viewModel != null) {
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                }
        }
        // 0x1a: checkbox visibility depends on selectMode alone, plus the model and invalidation
        // bits.
        if ((dirtyFlags & 0x1aL) != 0) {

            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewVisibleOrInvisible(this.cbBookChecked, viewModelSelectModeGet);
        }
        // Example: a lone checked change sets 0x1, which passes 0x19 and 0x1b but not 0x1a, 0x1c
        // or 0x18, so the check state and cover update while visibility, pin and name stay
        // untouched.
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbBookChecked, viewModelCheckedGet);
        }
        if ((dirtyFlags & 0x1bL) != 0) {

            com.vallezo.galaxy.booxreader.common.data.MetadataViewModel.setForegroundBasedOnSelection(this.ivBookCover, viewModelSelectModeGet, viewModelCheckedGet);
        }
        // When this mask is clear, viewModelShowPinGet was never read, but the pin is not touched
        // either, so its default false is never applied.
        if ((dirtyFlags & 0x1cL) != 0) {

            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewVisibleOrGone(this.ivPin, viewModelShowPinGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // A null model passes a null name to the setter.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, viewModelName);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
