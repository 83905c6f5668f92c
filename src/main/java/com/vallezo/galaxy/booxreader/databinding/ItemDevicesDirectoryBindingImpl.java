/*
 * Binds one directory row to an SDCardViewModel. The name text shows the file's absolute path when
 * the entry is the SD card root, and its base name otherwise. Two spacer views swap visibility on
 * the view model's lastDirectory flag. The view model (field 0) and its lastDirectory
 * ObservableBoolean (field 1) are both observed; their callbacks set bits 0x1 and 0x2, and
 * invalidateAll sets 0x4. executeBindings also sets bits 0x8 and 0x10 within a single pass to
 * choose which text source to read.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vallezo.galaxy.booxreader.R;

public class ItemDevicesDirectoryBindingImpl extends ItemDevicesDirectoryBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The icon has no binding expression, so it is found by id and stored in slot 4.
        sViewsWithIds.put(R.id.ivIcon, 4);
    }
    // views
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintConstraintLayout mboundView0;
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintView mboundView2;

    public ItemDevicesDirectoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: root 0, file name 1, the spacer mboundView2 at 2, vPlace 3, and the icon 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ItemDevicesDirectoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable local fields: the view model and its lastDirectory flag.
        super(bindingComponent, root, 2
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[4]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[1]
            , (com.vallezo.android.sdk.theme.widgets.TintView) bindings[3]
            );
        this.mboundView0 = (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.vallezo.android.sdk.theme.widgets.TintView) bindings[2];
        this.mboundView2.setTag(null);
        this.tvFileName.setTag(null);
        this.vPlace.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-redraw bit. It passes both the 0x7 and 0x5 tests, so the first
                // pass writes the text and the visibility.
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
        // Only the view model's listener moves here. The nested lastDirectory registration is
        // refreshed during the next executeBindings.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onViewModelChange((com.vallezo.galaxy.booxreader.bookshelf.data.SDCardViewModel) object, fieldId);
            // Field 1 is whichever ObservableBoolean executeBindings last registered from
            // viewModel.getLastDirectory().
            case 1 :
                return onViewModelLastDirectory((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onViewModelChange(com.vallezo.galaxy.booxreader.bookshelf.data.SDCardViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // 0: the whole object changed
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onViewModelLastDirectory(androidx.databinding.ObservableBoolean ViewModelLastDirectory, int fieldId) {
        switch (fieldId) {
            // 0: the whole object changed
            case 0: {
                synchronized(this) {
                        // Sets only 0x2. The next pass redoes visibility but skips the name text,
                        // because 0x5 is clear.
                        mDirtyFlags |= 0x2L;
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
        java.io.File viewModelFile = null;
        java.lang.String viewModelFilePath = null;
        boolean viewModelIsSDCardRoot = false;
        boolean viewModelLastDirectoryGet = false;
        boolean viewModelLastDirectoryNotGet = false;
        androidx.databinding.ObservableBoolean viewModelLastDirectory = null;
        java.lang.String viewModelFileBaseName = null;
        com.vallezo.galaxy.booxreader.bookshelf.data.SDCardViewModel viewModel = mViewModel;
        java.lang.String tmpViewModelFilePath = null;

        // 0x7 means something changed. lastDirectory is reread and re-registered on every such
        // pass, so the listener follows whatever object the current view model returns.
        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x5L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isSDCardRoot()
                        viewModelIsSDCardRoot = viewModel.isSDCardRoot();
                    }
                    // Example: with dirty bits 0x1 and isSDCardRoot true, dirtyFlags becomes 0x11.
                    // The 0x10 block then reads the absolute path and the 0x8 block is skipped.
                    // With a null view model, isSDCardRoot stays false and 0x8 is chosen.
                    if((dirtyFlags & 0x5L) != 0) {
                        // pick which text source is read below
                        if(viewModelIsSDCardRoot) {
                                dirtyFlags |= 0x10L;
                        }
                        else {
                                dirtyFlags |= 0x8L;
                        }
                    }
            }

                if (viewModel != null) {
                    // read viewModel.lastDirectory
                    viewModelLastDirectory = viewModel.getLastDirectory();
                }
            // A null value unregisters field 1, leaving no flag listener.
            updateRegistration(1, viewModelLastDirectory);


                if (viewModelLastDirectory != null) {
                    // read viewModel.lastDirectory.get()
                    viewModelLastDirectoryGet = viewModelLastDirectory.get();
                }

                // read !viewModel.lastDirectory.get()
                viewModelLastDirectoryNotGet = !viewModelLastDirectoryGet;
        }

        if ((dirtyFlags & 0x10L) != 0) {

                if (viewModel != null) {
                    // read viewModel.file
                    viewModelFile = viewModel.getFile();
                }

                if (viewModelFile != null) {
                    // read viewModel.file.absolutePath
                    tmpViewModelFilePath = viewModelFile.getAbsolutePath();
                }
        }

        if ((dirtyFlags & 0x8L) != 0) {

                if (viewModel != null) {
                    // read viewModel.fileBaseName
                    viewModelFileBaseName = viewModel.getFileBaseName();
                }
        }

        // Only the chosen source was read. The other stays null but is never picked. A null file
        // or null view model yields null text.
        if ((dirtyFlags & 0x5L) != 0) {

                // read viewModel.isSDCardRoot() ? filePath : fileBaseName
                viewModelFilePath = ((viewModelIsSDCardRoot) ? (tmpViewModelFilePath) : (viewModelFileBaseName));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Visibility is rewritten on any change, including a lastDirectory toggle on its own.
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewVisibleOrGone(this.mboundView2, viewModelLastDirectoryNotGet);
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewVisibleOrGone(this.vPlace, viewModelLastDirectoryGet);
        }
        // Text changes only when the view model was replaced or a full redraw was asked for.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFileName, viewModelFilePath);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
