/*
 * Drives the device-file command bar from a DeviceFilesViewModel: two ObservableInt values, the
 * selection count and the file command, decide which command rows are clickable or highlighted and
 * which panels are shown. setViewModel and the change callbacks only set bits in mDirtyFlags under
 * a lock and request a rebind. executeBindings later copies and clears those bits, re-reads just
 * the values whose bits are set, and pushes them to the views. The constructor runs mapBindings
 * first, because every view field comes from the array it returns, and ends with invalidateAll so
 * the first pass binds everything.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.extension.BindingAdapterUtils;
import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.bookshelf.viewModel.DeviceFilesViewModel;

public class LayoutDeviceFilesControllerBindingImpl extends LayoutDeviceFilesControllerBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // No layouts are included, so sIncludes is null. This table gives two views that have an
        // id but no binding expression fixed slots 23 and 24 in the bindings array, after slots 0
        // to 22 used by the bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vLine, 23);
        sViewsWithIds.put(R.id.tvNewFolder, 24);
    }
    /**
     * These views get no parameter in the base constructor, so this class keeps its own
     * references. Each is assigned from the bindings array in the constructor and written only in
     * executeBindings.
     */
    @NonNull
    public final TintTextView labelRename;
    @NonNull
    public final TintImageView iconMove;
    @NonNull
    public final TintTextView labelMove;
    @NonNull
    public final TintImageView iconShare;
    @NonNull
    public final TintTextView labelShare;
    @NonNull
    public final TintImageView iconDelete;
    @NonNull
    public final TintTextView labelDelete;
    @NonNull
    public final TintConstraintLayout layoutFileCommand;
    @NonNull
    public final TintImageView iconBookshelf;
    @NonNull
    public final TintTextView labelBookshelf;
    @NonNull
    public final TintImageView iconCopy;
    @NonNull
    public final TintTextView labelCopy;
    @NonNull
    public final TintImageView iconRename;

    /**
     * Sizes the bindings array at 25, one slot for each index 0 to 24 read by the other
     * constructor. mapBindings walks the view tree and fills each slot with the view carrying that
     * tag or id.
     */
    public LayoutDeviceFilesControllerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    public LayoutDeviceFilesControllerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of observed local fields: 0 is selectCount, 1 is fileCommand and 2 is
        // the view model, matching the cases in onFieldChange. vLine and tvNewFolder come from id
        // slots 23 and 24.
        super(bindingComponent, root, 3
            , (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[2]
            , (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[0]
            , (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[1]
            , (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[5]
            , (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[17]
            , (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[11]
            , (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[8]
            , (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[14]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[22]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[24]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[21]
            , (com.vallezo.android.sdk.theme.widgets.TintView) bindings[23]
            );
        // Clearing each tag removes the marker that mapBindings used to locate the view.
        this.layoutBookshelf.setTag(null);
        this.layoutContainer.setTag(null);
        this.layoutController.setTag(null);
        this.layoutCopy.setTag(null);
        this.layoutDelete.setTag(null);
        this.layoutMove.setTag(null);
        this.layoutRename.setTag(null);
        this.layoutShare.setTag(null);
        this.labelRename = (TintTextView) bindings[10];
        this.labelRename.setTag(null);
        this.iconMove = (TintImageView) bindings[12];
        this.iconMove.setTag(null);
        this.labelMove = (TintTextView) bindings[13];
        this.labelMove.setTag(null);
        this.iconShare = (TintImageView) bindings[15];
        this.iconShare.setTag(null);
        this.labelShare = (TintTextView) bindings[16];
        this.labelShare.setTag(null);
        this.iconDelete = (TintImageView) bindings[18];
        this.iconDelete.setTag(null);
        this.labelDelete = (TintTextView) bindings[19];
        this.labelDelete.setTag(null);
        this.layoutFileCommand = (TintConstraintLayout) bindings[20];
        this.layoutFileCommand.setTag(null);
        this.iconBookshelf = (TintImageView) bindings[3];
        this.iconBookshelf.setTag(null);
        this.labelBookshelf = (TintTextView) bindings[4];
        this.labelBookshelf.setTag(null);
        this.iconCopy = (TintImageView) bindings[6];
        this.iconCopy.setTag(null);
        this.labelCopy = (TintTextView) bindings[7];
        this.labelCopy.setTag(null);
        this.iconRename = (TintImageView) bindings[9];
        this.iconRename.setTag(null);
        this.tvMove.setTag(null);
        this.tvPaste.setTag(null);
        // setRootTag links the root view to this binding; invalidateAll then schedules the first
        // full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, replacing the initial all-ones value. 0x8 alone forces a full
        // rebind because both masks in executeBindings, 0xd and 0xe, contain it.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from any change until the next executeBindings clears the bits.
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
        // 13 is the id setViewModel passes to notifyPropertyChanged. Any other id returns false,
        // telling the caller the variable does not belong to this layout.
        if (13 == variableId) {
            setViewModel((com.vallezo.galaxy.booxreader.bookshelf.viewModel.DeviceFilesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.vallezo.galaxy.booxreader.bookshelf.viewModel.DeviceFilesViewModel ViewModel) {
        // Registers the model as local field 2 so its change notices reach onViewModelChanged. Bit
        // 0x4 sits in both masks 0xd and 0xe, so a new model makes the next pass re-read both
        // selectCount and fileCommand.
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
        // localFieldId is the slot given to updateRegistration, and each handler marks only its
        // own dirty bit. A true return asks the framework to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onSelectCountChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onFileCommandChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onViewModelChanged((com.vallezo.galaxy.booxreader.bookshelf.viewModel.DeviceFilesViewModel) object, fieldId);
        }
        return false;
    }
    public final boolean onSelectCountChanged(androidx.databinding.ObservableInt ViewModelSelectCount, int fieldId) {
        // fieldId 0 is the whole-object notice an ObservableInt sends from set. Any other id is
        // ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onFileCommandChanged(androidx.databinding.ObservableInt ViewModelFileCommand, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onViewModelChanged(com.vallezo.galaxy.booxreader.bookshelf.viewModel.DeviceFilesViewModel ViewModel, int fieldId) {
        // Only a whole-object change of the model counts. A notice for one named property returns
        // false and leaves the flags unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a change arriving while the views update
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelSelectCountGet = 0;
        ObservableInt viewModelSelectCount = null;
        boolean selectCountAboveZero = false;
        boolean selectCountEqualsOne = false;
        int viewModelFileCommandGet = 0;
        ObservableInt viewModelFileCommand = null;
        DeviceFilesViewModel viewModel = mViewModel;
        boolean fileCommandEqualsOne = false;
        boolean fileCommandEqualsThree = false;
        boolean fileCommandAboveZero = false;
        boolean fileCommandEqualsTwo = false;
        boolean fileCommandAboveOne = false;

        // 0xf covers all four flag bits, so this block is skipped only when nothing is dirty.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                // With no model, viewModelSelectCount stays null and the count stays 0, so every
                // row ends up non-clickable and unhighlighted.
                if (viewModel != null) {
                    // read viewModel.selectCount
                    viewModelSelectCount = viewModel.getSelectCount();
                }
                // Moves the listener onto the ObservableInt just read, so a model that hands out a
                // different instance is still tracked.
                updateRegistration(0, viewModelSelectCount);

                if (viewModelSelectCount != null) {
                    // read viewModel.selectCount.get()
                    viewModelSelectCountGet = viewModelSelectCount.get();
                }

                // read viewModel.selectCount > 0
                selectCountAboveZero = viewModelSelectCountGet > 0;
                // read viewModel.selectCount == 1
                selectCountEqualsOne = viewModelSelectCountGet == 1;
            }
            if ((dirtyFlags & 0xeL) != 0) {
                // A null model or a null ObservableInt leaves the command at 0, which hides every
                // panel below.
                if (viewModel != null) {
                    // read viewModel.fileCommand
                    viewModelFileCommand = viewModel.getFileCommand();
                }
                updateRegistration(1, viewModelFileCommand);

                if (viewModelFileCommand != null) {
                    // read viewModel.fileCommand.get()
                    viewModelFileCommandGet = viewModelFileCommand.get();
                }

                // Example: command 2 makes aboveZero, aboveOne and equalsTwo true, so the
                // container, the file-command layout and tvPaste show, while the controller and
                // tvMove are gone. Command 3 swaps tvPaste for tvMove. Command 1 shows only the
                // container and the controller.
                fileCommandEqualsOne = viewModelFileCommandGet == 1;
                fileCommandEqualsThree = viewModelFileCommandGet == 3;
                fileCommandAboveZero = viewModelFileCommandGet > 0;
                fileCommandEqualsTwo = viewModelFileCommandGet == 2;
                fileCommandAboveOne = viewModelFileCommandGet > 1;
            }
        }

        // Rename and share need exactly one selected file; the other rows need at least one.
        // Example: a count of 3 enables bookshelf, copy, delete and move but leaves rename and
        // share off, while a count of 1 turns all six on.
        if ((dirtyFlags & 0xdL) != 0) {
            this.layoutBookshelf.setClickable(selectCountAboveZero);
            this.layoutCopy.setClickable(selectCountAboveZero);
            this.layoutDelete.setClickable(selectCountAboveZero);
            this.layoutMove.setClickable(selectCountAboveZero);
            this.layoutRename.setClickable(selectCountEqualsOne);
            this.layoutShare.setClickable(selectCountEqualsOne);
            BindingAdapterUtils.setViewSelected(this.labelRename, selectCountEqualsOne);
            BindingAdapterUtils.setViewSelected(this.iconMove, selectCountAboveZero);
            BindingAdapterUtils.setViewSelected(this.labelMove, selectCountAboveZero);
            BindingAdapterUtils.setViewSelected(this.iconShare, selectCountEqualsOne);
            BindingAdapterUtils.setViewSelected(this.labelShare, selectCountEqualsOne);
            BindingAdapterUtils.setViewSelected(this.iconDelete, selectCountAboveZero);
            BindingAdapterUtils.setViewSelected(this.labelDelete, selectCountAboveZero);
            BindingAdapterUtils.setViewSelected(this.iconBookshelf, selectCountAboveZero);
            BindingAdapterUtils.setViewSelected(this.labelBookshelf, selectCountAboveZero);
            BindingAdapterUtils.setViewEnabled(this.iconCopy, selectCountAboveZero);
            BindingAdapterUtils.setViewSelected(this.labelCopy, selectCountAboveZero);
            BindingAdapterUtils.setViewSelected(this.iconRename, selectCountEqualsOne);
        }
        // Visibility is rewritten only when the command or model bit is set, never for a selection
        // change alone.
        if ((dirtyFlags & 0xeL) != 0) {
            BindingAdapterUtils.setViewVisibleOrGone(this.layoutContainer, fileCommandAboveZero);
            BindingAdapterUtils.setViewVisibleOrGone(this.layoutController, fileCommandEqualsOne);
            BindingAdapterUtils.setViewVisibleOrGone(this.layoutFileCommand, fileCommandAboveOne);
            BindingAdapterUtils.setViewVisibleOrGone(this.tvMove, fileCommandEqualsThree);
            BindingAdapterUtils.setViewVisibleOrGone(this.tvPaste, fileCommandEqualsTwo);
        }
    }
    // dirty flag: 0x1 selectCount, 0x2 fileCommand, 0x4 viewModel, 0x8 rebind all
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
