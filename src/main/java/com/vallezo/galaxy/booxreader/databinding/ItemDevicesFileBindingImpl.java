/*
 * Binds one file row to an SDCardViewModel. It sets the thumbnail from the file's absolute path
 * and fills the name, date, size and extension texts. The checkbox is shown only in select mode
 * and follows the checked flag. Three observables feed mDirtyFlags: checked (field 0, bit 0x1),
 * selectMode (field 1, bit 0x2) and the view model itself (field 2, bit 0x4), with 0x8 marking a
 * full redraw. executeBindings reads each source only when its mask matches, so toggling one flag
 * touches only the views that depend on it.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vallezo.galaxy.booxreader.R;

public class ItemDevicesFileBindingImpl extends ItemDevicesFileBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These three views have no binding expressions, so they are found by id and stored in
        // slots 7 to 9.
        sViewsWithIds.put(R.id.viewSpace, 7);
        sViewsWithIds.put(R.id.layoutFileInfo, 8);
        sViewsWithIds.put(R.id.layout_format, 9);
    }
    // views
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintConstraintLayout mboundView0;

    public ItemDevicesFileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: root 0, checkbox 1, icon 2, name 3, format 4, date 5, size 6, then the
        // id-found views 7 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public ItemDevicesFileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable local fields. Unlike the directory row, the view model here is field 2.
        super(bindingComponent, root, 3
            , (com.vallezo.android.sdk.theme.widgets.TintCheckBox) bindings[1]
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[2]
            , (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[8]
            , (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[9]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[5]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[4]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[3]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[6]
            , (com.vallezo.android.sdk.theme.widgets.TintView) bindings[7]
            );
        this.checkboxFile.setTag(null);
        this.ivIcon.setTag(null);
        this.mboundView0 = (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvFileDate.setTag(null);
        this.tvFileFormat.setTag(null);
        this.tvFileName.setTag(null);
        this.tvFileSize.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 passes all three masks 0xd, 0xc and 0xe, so the first pass writes every
                // bound view.
                mDirtyFlags = 0x8L;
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
        // 13 is the variable id of viewModel
        if (13 == variableId) {
            setViewModel((com.vallezo.galaxy.booxreader.bookshelf.data.SDCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.vallezo.galaxy.booxreader.bookshelf.data.SDCardViewModel ViewModel) {
        // Field 2 matches case 2 in onFieldChange. The nested checked and selectMode registrations
        // are refreshed in executeBindings.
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
        // The field ids match the updateRegistration calls: 0 for checked, 1 for selectMode, 2 for
        // the view model.
        switch (localFieldId) {
            case 0 :
                return onViewModelChecked((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onViewModelSelectMode((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onViewModelChange((com.vallezo.galaxy.booxreader.bookshelf.data.SDCardViewModel) object, fieldId);
        }
        return false;
    }
    public final boolean onViewModelChecked(androidx.databinding.ObservableBoolean ViewModelChecked, int fieldId) {
        switch (fieldId) {
            // 0: the whole object changed
            case 0: {
                synchronized(this) {
                        // Bit 0x1 makes only the 0xd block run, which redoes the checkbox state
                        // alone.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onViewModelSelectMode(androidx.databinding.ObservableBoolean ViewModelSelectMode, int fieldId) {
        switch (fieldId) {
            // 0: the whole object changed
            case 0: {
                synchronized(this) {
                        // Bit 0x2 makes only the 0xe block run, which redoes the checkbox
                        // visibility alone.
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onViewModelChange(com.vallezo.galaxy.booxreader.bookshelf.data.SDCardViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // 0: the whole object changed
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean viewModelChecked = null;
        boolean viewModelSelectModeGet = false;
        java.io.File viewModelFile = null;
        java.lang.String viewModelFileDate = null;
        boolean viewModelCheckedGet = false;
        java.lang.String viewModelFileBaseName = null;
        java.lang.String viewModelFileSize = null;
        androidx.databinding.ObservableBoolean viewModelSelectMode = null;
        java.lang.String viewModelExtension = null;
        com.vallezo.galaxy.booxreader.bookshelf.data.SDCardViewModel viewModel = mViewModel;
        java.lang.String viewModelFileAbsolutePath = null;

        // The masks combine the bits: 0xd is checked, view model or full redraw; 0xc is view model
        // or full redraw; 0xe is selectMode, view model or full redraw. Example: toggling checked
        // gives 0x1, so only the 0xd block reads and only setChecked runs.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.checked
                        viewModelChecked = viewModel.getChecked();
                    }
                // Re-registering each time keeps field 0 on the current view model's checked
                // object. Null unregisters it, and the checkbox is then written unchecked.
                updateRegistration(0, viewModelChecked);


                    if (viewModelChecked != null) {
                        // read viewModel.checked.get()
                        viewModelCheckedGet = viewModelChecked.get();
                    }
            }
            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.file
                        viewModelFile = viewModel.getFile();
                        // read viewModel.fileDate
                        viewModelFileDate = viewModel.getFileDate();
                        // read viewModel.fileBaseName
                        viewModelFileBaseName = viewModel.getFileBaseName();
                        // read viewModel.fileSize
                        viewModelFileSize = viewModel.getFileSize();
                        // read viewModel.extension
                        viewModelExtension = viewModel.getExtension();
                    }


                    // A null view model or file leaves the path null, and that null is passed to
                    // setDocumentThumbnail.
                    if (viewModelFile != null) {
                        // read viewModel.file.absolutePath
                        viewModelFileAbsolutePath = viewModelFile.getAbsolutePath();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selectMode
                        viewModelSelectMode = viewModel.getSelectMode();
                    }
                // Like checked, this re-registers field 1 on every view-model change. A null flag
                // leaves select mode false.
                updateRegistration(1, viewModelSelectMode);


                    if (viewModelSelectMode != null) {
                        // read viewModel.selectMode.get()
                        viewModelSelectModeGet = viewModelSelectMode.get();
                    }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The checkbox shows only in select mode. With a null view model or flag it is gone.
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewVisibleOrGone(this.checkboxFile, viewModelSelectModeGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkboxFile, viewModelCheckedGet);
        }
        // All five of these views depend only on the view model, so they are skipped when just a
        // flag toggles.
        if ((dirtyFlags & 0xcL) != 0) {

            com.vallezo.galaxy.booxreader.common.extension.BindingAdapterUtils.setDocumentThumbnail(this.ivIcon, viewModelFileAbsolutePath);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFileDate, viewModelFileDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFileFormat, viewModelExtension);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFileName, viewModelFileBaseName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFileSize, viewModelFileSize);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
