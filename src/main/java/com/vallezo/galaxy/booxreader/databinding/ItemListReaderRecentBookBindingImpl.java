/*
 * Pushes a MetadataViewModel's book data into the views of one recent-book list item, and rebinds
 * only the parts whose inputs changed. Each source of change owns one bit of mDirtyFlags: 0x1 is
 * the checked flag, 0x2 is metadataExist, 0x4 is selectMode, 0x8 is the view model itself and 0x10
 * is a full invalidate. setViewModel and the onChange handlers set bits under the object lock and
 * request a rebind. executeBindings later takes and clears the bits, then recomputes only the
 * groups whose mask they hit. The three ObservableBooleans and the view model are observed under
 * local field ids 0 to 3 and are re-registered on each pass, so they follow the current view
 * model.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vallezo.galaxy.booxreader.R;

/**
 * Concrete binding for the recent-book item; the views it fills are the ones handed up to the
 * superclass constructor.
 */
public class ItemListReaderRecentBookBindingImpl extends ItemListReaderRecentBookBinding  {

    /**
     * Null because the layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots of the bindings array, for views that carry no binding expression and
     * are found by id.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 8, 9 and 10 match the bindings[8], bindings[9] and bindings[10] casts passed to
        // the superclass below, so the numbers here and there must change together.
        sViewsWithIds.put(R.id.iv_thumbnail, 8);
        sViewsWithIds.put(R.id.thumbnail_broder, 9);
        sViewsWithIds.put(R.id.vDivider, 10);
    }
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintConstraintLayout rootLayout;

    public ItemListReaderRecentBookBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the bindings array length, one slot for each index 0 to 10 read in the next
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public ItemListReaderRecentBookBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observed local fields, matching ids 0 to 3 handled in onFieldChange.
        super(bindingComponent, root, 4
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[1]
            , (com.vallezo.android.sdk.theme.widgets.TintFrameLayout) bindings[7]
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[6]
            , (com.vallezo.galaxy.booxreader.ui.view.BookCoverWithThicknessView) bindings[8]
            , (com.vallezo.android.sdk.theme.widgets.TintProgressBar) bindings[5]
            , (com.vallezo.android.sdk.theme.widgets.TintView) bindings[9]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[3]
            , (com.vallezo.android.sdk.theme.widgets.LimitedMaxSizeAndLinesTextView) bindings[2]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[4]
            , (com.vallezo.android.sdk.theme.widgets.TintView) bindings[10]
            );
        // Once mapBindings has located the bound views, their lookup tags are cleared.
        this.cbSel.setTag(null);
        this.grayOverlay.setTag(null);
        this.ivOption.setTag(null);
        this.rootLayout = (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar.setTag(null);
        this.tvAuthor.setTag(null);
        this.tvName.setTag(null);
        this.tvProgress.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // No other path sets 0x10, and it lies inside every group mask (0x19, 0x18, 0x1a,
                // 0x1c), so each group runs; assigning instead of OR-ing is enough because this
                // bit alone selects all of them.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including a partial one such as 0x2 from
            // metadataExist.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 13 is the view model's variable id, the same id this class reports through
        // notifyPropertyChanged; any other id is left unhandled and returns false.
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
        // Observes the new view model under local id 3 so its changes arrive in onFieldChange;
        // this replaces any listener on the previous one.
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 falls in every group mask, so a new view model recomputes all views on the next
            // pass.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change from an observed object to the handler for the slot it was registered
        // under; an unknown id returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeChecked((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeMetadataExist((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeSelectMode((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModel((com.vallezo.galaxy.booxreader.common.data.MetadataViewModel) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeChecked(androidx.databinding.ObservableBoolean Checked, int fieldId) {
        // fieldId 0 is the whole-object change that ObservableBoolean reports when set; any other
        // id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x1 appears only in masks 0x19 and 0x1f, so a checked change redoes only the
                    // cbSel checked state.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeMetadataExist(androidx.databinding.ObservableBoolean MetadataExist, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x2 hits only mask 0x1a, so only the gray overlay visibility is recomputed.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeSelectMode(androidx.databinding.ObservableBoolean SelectMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x4 hits mask 0x1c: the checkbox visibility and whether ivOption is
                    // clickable.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModel(com.vallezo.galaxy.booxreader.common.data.MetadataViewModel ViewModel, int fieldId) {
        // A whole change on the view model triggers the same full recompute as setViewModel.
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
            // Takes and clears the flags in one locked step, so a change that arrives while the
            // views are being written sets fresh bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            androidx.databinding.ObservableBoolean checked = null;
            boolean viewModelCheckedGetBoolean = false;
            java.lang.String viewModelName = null;
            boolean viewModelMetadataIsCompleted = false;
            java.lang.String progressTextRootTvProgressAndroidStringReadCompleteTvProgressResourcesGetStringR_stringRead_complete = null;
            boolean viewModelSelectModeGetBoolean = false;
            boolean selectModeInvHideTrue = false;
            androidx.databinding.ObservableBoolean metadataExist = null;
            boolean viewModelMetadataExistGetBoolean = false;
            java.lang.String viewModelMetadataAuthors = null;
            java.lang.String viewModelFormatProgress = null;
            java.lang.String viewModelName2 = null;
            androidx.databinding.ObservableBoolean selectMode = null;
            int viewModelMetadataProgressPercent = 0;
            com.vallezo.android.sdk.reader.db.model.Metadata viewModelMetadata = null;
            // Reads the field once, so every group in this pass uses the same view model.
            com.vallezo.galaxy.booxreader.common.data.MetadataViewModel viewModel = mViewModel;
            boolean viewModelMetadataExistInvHideTrue = false;
            boolean viewModelMetadataIsCompleteTvProgressSetEnabledViewModelMetadataIsCompleted = false;

        // 0x1f is the union of all five bits; with none set, nothing is read.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.checked
                            checked = viewModel.getChecked();
                        }
                        // Registering even a null checked drops the listener on the previous view
                        // model's flag.
                        updateRegistration(0, checked);


                        if (checked != null) {
                            // read viewModel.checked.get()
                            viewModelCheckedGetBoolean = checked.get();
                        }
            }
            // 0x18 means the view model was replaced or everything was invalidated; name and
            // metadata are plain values not observed here, so their changes show only then.
            if ((dirtyFlags & 0x18L) != 0) {


                        if (viewModel != null) {
                            // read viewModel.metadata
                            viewModelMetadata = viewModel.getMetadata();
                            // read viewModel.name
                            viewModelName = viewModel.getName();
                        }


                        // With no metadata, progress stays 0, completed stays false and authors
                        // stays null, so the item shows as in progress at 0.
                        if (viewModelMetadata != null) {
                            // read viewModel.metadata.progressPercent
                            viewModelMetadataProgressPercent = viewModelMetadata.getProgressPercent();
                            // read viewModel.metadata.isCompleted()
                            viewModelMetadataIsCompleted = viewModelMetadata.isCompleted();
                            // read viewModel.metadata.authors
                            viewModelMetadataAuthors = viewModelMetadata.getAuthors();
                        }
                // These local flags pick which progress text source to read: an incomplete book
                // sets 0x20, which makes the formatProgress read below run; a complete one sets
                // 0x40, so that read is skipped.
                if((dirtyFlags & 0x18L) != 0) {
                    if(viewModelMetadataIsCompleted) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                // read !viewModel.metadata.isCompleted()
                viewModelMetadataIsCompleteTvProgressSetEnabledViewModelMetadataIsCompleted = !viewModelMetadataIsCompleted;
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.metadataExist
                            metadataExist = viewModel.getMetadataExist();
                        }
                        // As with checked, the possibly null field is registered so the old one
                        // stops reporting.
                        updateRegistration(1, metadataExist);


                        if (metadataExist != null) {
                            // read viewModel.metadataExist.get()
                            viewModelMetadataExistGetBoolean = metadataExist.get();
                        }
                // read !viewModel.metadataExist.get()
                viewModelMetadataExistInvHideTrue = !viewModelMetadataExistGetBoolean;
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.selectMode
                            selectMode = viewModel.getSelectMode();
                        }
                        updateRegistration(2, selectMode);


                        if (selectMode != null) {
                            // read viewModel.selectMode.get()
                            viewModelSelectModeGetBoolean = selectMode.get();
                        }
                // read !viewModel.selectMode.get()
                selectModeInvHideTrue = !viewModelSelectModeGetBoolean;
            }
        }


            // read viewModel.formatProgress
            if ((dirtyFlags & 0x20L) != 0) {
                if (viewModel != null) {
                    viewModelFormatProgress = viewModel.getFormatProgress();
                }
            }
            // For example, a completed book shows the read_complete string; an incomplete one
            // shows formatProgress as read above, which stays null if viewModel is null.
            if ((dirtyFlags & 0x18L) != 0) {
                if(viewModelMetadataIsCompleted) {
                    progressTextRootTvProgressAndroidStringReadCompleteTvProgressResourcesGetStringR_stringRead_complete = tvProgress.getResources().getString(R.string.read_complete);
                }
                else {
                    progressTextRootTvProgressAndroidStringReadCompleteTvProgressResourcesGetStringR_stringRead_complete = viewModelFormatProgress;
                }
            }
        // Each write uses the same mask as its read, so views only receive values computed in this
        // pass.
        if ((dirtyFlags & 0x1cL) != 0) {

                com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewVisibleOrInvisible(this.cbSel, viewModelSelectModeGetBoolean);
                this.ivOption.setClickable(selectModeInvHideTrue);
        }
        if ((dirtyFlags & 0x18L) != 0) {

                // The progress bar's visibility and tvProgress's enabled state both follow the
                // not-completed flag.
                com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewVisibleOrInvisible(this.progressBar, viewModelMetadataIsCompleteTvProgressSetEnabledViewModelMetadataIsCompleted);
                this.progressBar.setProgress(viewModelMetadataProgressPercent);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAuthor, viewModelMetadataAuthors);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, viewModelName);
                tvProgress.setEnabled(viewModelMetadataIsCompleteTvProgressSetEnabledViewModelMetadataIsCompleted);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProgress, progressTextRootTvProgressAndroidStringReadCompleteTvProgressResourcesGetStringR_stringRead_complete);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

                com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewVisibleOrGone(grayOverlay, viewModelMetadataExistInvHideTrue);
        }
        if ((dirtyFlags & 0x19L) != 0) {

                // Only checked changes (0x1), a new view model and full rebinds reach this write.
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbSel, viewModelCheckedGetBoolean);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
