/*
 * Binds the book edit screen to two models. A BookManagerViewModel, variable id 1, is observed as
 * field 1 with bit 0x2. A MetadataViewModel, variable id 13, is observed as field 2 with bit 0x4.
 * The manager's dataChanged ObservableBoolean is observed again on each pass as field 0 with bit
 * 0x1, and it drives the done button. The metadata model fills the title and name texts and makes
 * three actions clickable when present. executeBindings picks branches by masking the flags that
 * were taken and cleared under a lock, and bit 0x8 marks a full pass.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.galaxy.booxreader.R;

public class FragmentBookEditBindingImpl extends FragmentBookEditBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Gives bindings indices 6 to 12 of the 13-entry array to the views that are found by id.
        // The constructor reads the remaining indices, 0 to 5, by number.
        sViewsWithIds.put(R.id.layoutTop, 6);
        sViewsWithIds.put(R.id.iv_back, 7);
        sViewsWithIds.put(R.id.iv_book_cover, 8);
        sViewsWithIds.put(R.id.edit_title, 9);
        sViewsWithIds.put(R.id.edit_author, 10);
        sViewsWithIds.put(R.id.edit_series, 11);
        sViewsWithIds.put(R.id.edit_series_index, 12);
    }
    // views
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintConstraintLayout layoutRoot;

    public FragmentBookEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public FragmentBookEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observed fields: dataChanged as 0, the manager as 1 and the metadata model as 2.
        super(bindingComponent, root, 3
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[1]
            , (com.vallezo.android.sdk.ui.MaxLengthInputTextEdit) bindings[10]
            , (com.vallezo.android.sdk.ui.MaxLengthInputTextEdit) bindings[11]
            , (com.vallezo.android.sdk.ui.MaxLengthInputTextEdit) bindings[12]
            , (com.vallezo.android.sdk.ui.MaxLengthInputTextEdit) bindings[9]
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[7]
            , (com.vallezo.galaxy.booxreader.ui.view.BookCoverWithThicknessView) bindings[8]
            , (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[6]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[3]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[4]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[2]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[5]
            );
        this.bookTitle.setTag(null);
        // The root is index 0 and is kept on this class, not passed to the base class.
        this.layoutRoot = (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.tvBookName.setTag(null);
        this.tvDefaultCover.setTag(null);
        this.tvDone.setTag(null);
        this.tvUploadCover.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone is enough for a full pass, because 0x8 & 0xb and 0x8 & 0xc are both
                // nonzero, so every branch of executeBindings runs.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 and 13 are this layout's variable ids. Any other id returns false.
        if (1 == variableId) {
            setBookmanagerViewModel((com.vallezo.galaxy.booxreader.bookshelf.viewModel.BookManagerViewModel) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.vallezo.galaxy.booxreader.common.data.MetadataViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBookmanagerViewModel(@Nullable com.vallezo.galaxy.booxreader.bookshelf.viewModel.BookManagerViewModel BookmanagerViewModel) {
        // Moves the field 1 listener to the new manager. Bit 0x2 makes the next pass fetch its
        // dataChanged flag and observe it again.
        updateRegistration(1, BookmanagerViewModel);
        this.mBookmanagerViewModel = BookmanagerViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.vallezo.galaxy.booxreader.common.data.MetadataViewModel ViewModel) {
        // Moves the field 2 listener to the new metadata model. Bit 0x4 passes only the 0xc mask,
        // so the title, name and click states are refreshed.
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
        // The case numbers match the indices given to updateRegistration. Any other index is
        // ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeBookmanagerViewModelDataChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeBookmanagerViewModel((com.vallezo.galaxy.booxreader.bookshelf.viewModel.BookManagerViewModel) object, fieldId);
            case 2 :
                return onChangeViewModel((com.vallezo.galaxy.booxreader.common.data.MetadataViewModel) object, fieldId);
        }
        return false;
    }
    // field id 0 signals a change of the whole observable
    public final boolean onChangeBookmanagerViewModelDataChanged(androidx.databinding.ObservableBoolean BookmanagerViewModelDataChanged, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * As with dataChanged, only a change of the whole object (fieldId 0) marks the binding dirty.
     */
    public final boolean onChangeBookmanagerViewModel(com.vallezo.galaxy.booxreader.bookshelf.viewModel.BookManagerViewModel BookmanagerViewModelObj, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModel(com.vallezo.galaxy.booxreader.common.data.MetadataViewModel ViewModelObj, int fieldId) {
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
        // Takes and clears the flags atomically, so changes during this pass set new bits for a
        // later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.vallezo.galaxy.booxreader.bookshelf.viewModel.BookManagerViewModel bookmanagerViewModel = mBookmanagerViewModel;
        java.lang.String viewModelMetadataTitle = null;
        boolean bookmanagerViewModelDataChanged = false;
        com.vallezo.android.sdk.reader.db.model.Metadata viewModelMetadata = null;
        java.lang.String viewModelName = null;
        androidx.databinding.ObservableBoolean bookmanagerViewModelDataChangedIBookmanagerViewModelDataChangedGet = null;
        com.vallezo.galaxy.booxreader.common.data.MetadataViewModel viewModel = mViewModel;
        boolean viewModelDataChanged = false;

        // 0xb is 0x1 | 0x2 | 0x8. For example, dirty 0x4 (only the metadata model changed) gives
        // 0x4 & 0xb = 0, so dataChanged is not read and tvDone keeps its visibility.
        if ((dirtyFlags & 0xbL) != 0) {

                if (bookmanagerViewModel != null) {
                    // read BookmanagerViewModel.dataChanged
                    bookmanagerViewModelDataChangedIBookmanagerViewModelDataChangedGet = bookmanagerViewModel.getDataChanged();
                }
                // With a null manager the argument is null, which drops the field 0 listener and
                // leaves the flag false.
                updateRegistration(0, bookmanagerViewModelDataChangedIBookmanagerViewModelDataChangedGet);

                if (bookmanagerViewModelDataChangedIBookmanagerViewModelDataChangedGet != null) {
                    // read BookmanagerViewModel.dataChanged.get()
                    bookmanagerViewModelDataChanged = bookmanagerViewModelDataChangedIBookmanagerViewModelDataChangedGet.get();
                }
        }
        // 0xc is 0x4 | 0x8, meaning the metadata model was replaced or a full pass is due.
        if ((dirtyFlags & 0xcL) != 0) {

                if (viewModel != null) {
                    // read ViewModel.name
                    viewModelName = viewModel.getName();
                    // read ViewModel.metadata
                    viewModelMetadata = viewModel.getMetadata();
                }


                    // read ViewModel != null
                    viewModelDataChanged = (viewModel) != (null);


                // A model whose Metadata is null still supplies its name, and the title stays
                // null.
                if (viewModelMetadata != null) {
                    // read ViewModel.metadata.title
                    viewModelMetadataTitle = viewModelMetadata.getTitle();
                }
        }
        // Same mask as the reads above, so views are written only from values read in this pass.
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bookTitle, viewModelMetadataTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBookName, viewModelName);
            // Clickability follows only whether a metadata model is set. With a null model, done,
            // default cover and upload cover stop taking clicks.
            this.tvDefaultCover.setClickable(viewModelDataChanged);
            this.tvDone.setClickable(viewModelDataChanged);
            this.tvUploadCover.setClickable(viewModelDataChanged);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // tvDone's visibility depends on the manager's dataChanged value and is reread only
            // when the 0xb mask passes.
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewVisibleOrInvisible(this.tvDone, bookmanagerViewModelDataChanged);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): BookmanagerViewModel.dataChanged
        flag 1 (0x2L): BookmanagerViewModel
        flag 2 (0x4L): ViewModel
        flag 3 (0x8L): full rebind
    flag mapping end*/
}
