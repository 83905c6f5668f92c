/*
 * Binds a MetadataViewModel to a recent-book header row: its checked, select-mode, metadata-exist
 * and read-progress observables, plus its name and metadata authors, drive the checkbox, option
 * icon, gray overlay, progress bar and two text views. Each source owns one bit in mDirtyFlags.
 * Listener callbacks and setViewModel set bits, and executeBindings takes and clears the whole
 * mask under the object lock, then refreshes only the views whose mask overlaps it. Observable
 * slots 0 to 3 are registered again on every refresh that reads them, so replacing the view model
 * moves listening onto its new observables.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.galaxy.booxreader.R;

public class ItemRecentHeaderBookBindingImpl extends ItemRecentHeaderBookBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to slots 7 to 11 of the 12-slot bindings array that mapBindings fills
     * from the root view.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_thumbnail, 7);
        sViewsWithIds.put(R.id.thumbnail_broder, 8);
        sViewsWithIds.put(R.id.layout_open_book, 9);
        sViewsWithIds.put(R.id.iv_book, 10);
        sViewsWithIds.put(R.id.tv_continue, 11);
    }
    /**
     * Root container taken from slot 0 of the bindings array.
     */
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintConstraintLayout mboundView0;

    public ItemRecentHeaderBookBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the root view into a 12-entry array (slots 0 to 11) and hands it to the array
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public ItemRecentHeaderBookBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 5 as the count of observed local fields, matching slots 0 to 4 handled in
        // onFieldChange; each array entry must be of the cast view type or a ClassCastException is
        // thrown.
        super(bindingComponent, root, 5
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[1]
            , (com.vallezo.android.sdk.theme.widgets.TintFrameLayout) bindings[6]
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[10]
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[5]
            , (com.vallezo.galaxy.booxreader.ui.view.BookCoverWithThicknessView) bindings[7]
            , (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[9]
            , (android.widget.ProgressBar) bindings[4]
            , (com.vallezo.android.sdk.theme.widgets.TintView) bindings[8]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (com.vallezo.android.sdk.theme.widgets.LimitedMaxSizeAndLinesTextView) bindings[2]
            );
        // Clears the tags on the views this class writes and on the root container, then
        // setRootTag ties the root view to this binding.
        this.cbSel.setTag(null);
        this.grayOverlay.setTag(null);
        this.ivOption.setTag(null);
        this.mboundView0 = (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar.setTag(null);
        this.tvAuthor.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        // Schedules the first full refresh; without it nothing is shown until some field changes.
        invalidateAll();
    }

    /**
     * Sets only the 0x20 bit, which every mask in executeBindings includes, so the next refresh
     * rewrites all views; other pending bits are overwritten because they would add nothing.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set, that is, between a change and the executeBindings call that
     * clears the mask.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 13 is accepted and routed to setViewModel; any other id returns false so
     * the caller can tell the variable was not taken, and id 13 with a non-MetadataViewModel value
     * throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (13 == variableId) {
            setViewModel((com.vallezo.galaxy.booxreader.common.data.MetadataViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Registers the new view model in slot 4 before storing it, then sets bit 0x10, which every
     * refresh mask includes, notifies property 13 and queues a rebind. A null view model is stored
     * too; the next refresh then passes false to the checkbox visibility adapter, true to the
     * overlay adapter, 0 to the progress bar and null texts.
     */
    @Override
    public void setViewModel(@Nullable com.vallezo.galaxy.booxreader.common.data.MetadataViewModel ViewModel) {
        updateRegistration(4, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * Routes a change from observed slot 0 to 4 to the handler that sets that slot's dirty bit;
     * any other slot returns false, meaning no rebind is needed.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeChecked((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeMetadataExist((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeReadProgress((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeSelectMode((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModel((com.vallezo.galaxy.booxreader.common.data.MetadataViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0 handler: only fieldId 0 (the whole observable changed) sets bit 0x1; any other
     * property id is ignored and returns false.
     */
    public final boolean onChangeChecked(androidx.databinding.ObservableBoolean ViewModelChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 handler: fieldId 0 sets bit 0x2, which is used by the overlay block.
     */
    public final boolean onChangeMetadataExist(androidx.databinding.ObservableBoolean ViewModelMetadataExist, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 handler: fieldId 0 sets bit 0x4, which is used by the progress bar block.
     */
    public final boolean onChangeReadProgress(androidx.databinding.ObservableInt ViewModelReadProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 handler: fieldId 0 sets bit 0x8, which is used by the checkbox visibility and option
     * clickability block.
     */
    public final boolean onChangeSelectMode(androidx.databinding.ObservableBoolean ViewModelSelectMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 handler: fieldId 0 sets bit 0x10, the same bit setViewModel sets, so every block
     * refreshes.
     */
    public final boolean onChangeViewModel(com.vallezo.galaxy.booxreader.common.data.MetadataViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Snapshots and zeroes mDirtyFlags under the lock, so changes arriving during the refresh set
     * fresh bits for the next pass instead of being lost. Each mask is one source bit plus 0x10
     * and 0x20. For example, a read-progress change gives 0x4; 0x4 & 0x34 is nonzero while the
     * other masks give 0, so only the progress bar is written, whereas 0x10 makes all five blocks
     * run.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelSelectModeGet = false;
        boolean viewModelCheckedGet = false;
        boolean viewModelMetadataExistGet = false;
        int viewModelReadProgressGet = 0;

        com.vallezo.galaxy.booxreader.common.data.MetadataViewModel viewModel = mViewModel;
        java.lang.String viewModelMetadataAuthors = null;
        boolean viewModelNotSelectMode = false;
        androidx.databinding.ObservableBoolean viewModelSelectMode = null;
        java.lang.String viewModelName = null;
        androidx.databinding.ObservableBoolean viewModelChecked = null;
        com.vallezo.android.sdk.reader.db.model.Metadata viewModelMetadata = null;
        androidx.databinding.ObservableBoolean viewModelMetadataExist = null;
        androidx.databinding.ObservableInt viewModelReadProgress = null;

        // 0x3f covers all six bits; when none is set, no view-model reads or registrations happen.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.checked
                        viewModelChecked = viewModel.getChecked();
                    }
                    // Points slot 0 at the current checked observable, or at null when there is no
                    // view model, so its later changes arrive as localFieldId 0.
                    updateRegistration(0, viewModelChecked);


                    if (viewModelChecked != null) {
                        // read viewModel.checked.get()
                        viewModelCheckedGet = viewModelChecked.get();
                    }
            }
            if ((dirtyFlags & 0x30L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.metadata
                        viewModelMetadata = viewModel.getMetadata();
                        // read viewModel.name
                        viewModelName = viewModel.getName();
                    }


                    if (viewModelMetadata != null) {
                        // read viewModel.metadata.authors
                        viewModelMetadataAuthors = viewModelMetadata.getAuthors();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.metadataExist
                        viewModelMetadataExist = viewModel.getMetadataExist();
                    }
                    updateRegistration(1, viewModelMetadataExist);


                    if (viewModelMetadataExist != null) {
                        // read viewModel.metadataExist.get()
                        viewModelMetadataExistGet = viewModelMetadataExist.get();
                    }


                // read !viewModel.metadataExist.get()
                viewModelMetadataExistGet = !viewModelMetadataExistGet;
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.readProgress
                        viewModelReadProgress = viewModel.getReadProgress();
                    }
                    updateRegistration(2, viewModelReadProgress);


                    if (viewModelReadProgress != null) {
                        // read viewModel.readProgress.get()
                        viewModelReadProgressGet = viewModelReadProgress.get();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selectMode
                        viewModelSelectMode = viewModel.getSelectMode();
                    }
                    updateRegistration(3, viewModelSelectMode);


                    if (viewModelSelectMode != null) {
                        // read viewModel.selectMode.get()
                        viewModelSelectModeGet = viewModelSelectMode.get();
                    }


                // read !viewModel.selectMode.get()
                viewModelNotSelectMode = !viewModelSelectModeGet;
            }
        }
        // The writes use the same masks as the reads above, so each view is set only from values
        // computed in this pass; a mismatch would write the untouched default locals.
        if ((dirtyFlags & 0x38L) != 0) {

            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewVisibleOrGone(this.cbSel, viewModelSelectModeGet);
            this.ivOption.setClickable(viewModelNotSelectMode);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbSel, viewModelCheckedGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewVisibleOrGone(this.grayOverlay, viewModelMetadataExistGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            com.vallezo.galaxy.booxreader.common.extension.BindingAdapterUtils.setAnimationProgress(this.progressBar, viewModelReadProgressGet);
        }
        // Name and authors are plain getter reads with no observable, so they refresh only on bits
        // 0x10 or 0x20; changing them in place on the same view model does not update the text.
        if ((dirtyFlags & 0x30L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAuthor, viewModelMetadataAuthors);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, viewModelName);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll call then narrows it to 0x20.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
