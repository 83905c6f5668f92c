/*
 * Connects a BookNoteDetailListViewModel to the views of the note detail list layout. Each
 * observable read from the view model owns a listener slot and a bit in dirtyFlags; a change sets
 * its bit and asks for a rebind. executeBindings later takes the bits, recomputes only the values
 * whose bits are set and pushes them into the views. Replacing the view model or invalidating
 * everything sets bits that make every block run. The included note-detail layout is a child
 * binding that is invalidated, given the lifecycle owner and executed alongside this one.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vallezo.galaxy.booxreader.R;

/**
 * dirtyFlags bits are 0x1 mulSelect, 0x2 selectCount, 0x4 selectAllRes, 0x8 the included
 * layoutBookNote binding, 0x10 noteCount, 0x20 the view model itself and 0x40 a full invalidate.
 * The initial -1 sets every bit, so the first pass updates all views.
 */
@SuppressWarnings("unchecked")
public class FragmentReaderBookNoteDetailListBindingImpl extends FragmentReaderBookNoteDetailListBinding  {

    /**
     * Tells mapBindings that the view at index 6 contains an include of layout_book_note_detail,
     * whose binding goes to index 18 of the 26-entry bindings array.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(26);
        sIncludes.setIncludes(6, 
            new String[] {"layout_book_note_detail"},
            new int[] {18},
            new int[] {R.layout.layout_book_note_detail});
        // Views found by id rather than by binding tag. Their indexes 19 to 25 follow the tagged
        // views 0 to 17 and the include at 18, filling all 26 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.top_container, 19);
        sViewsWithIds.put(R.id.iv_back, 20);
        sViewsWithIds.put(R.id.guideLine1, 21);
        sViewsWithIds.put(R.id.guideLine2, 22);
        sViewsWithIds.put(R.id.tv_done, 23);
        sViewsWithIds.put(R.id.recyclerFilter, 24);
        sViewsWithIds.put(R.id.note_list, 25);
    }
    // value fields
    public long dirtyFlags = -1;
    // views
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintConstraintLayout mboundView0;
    /**
     * normalBar, selectBar and selectAllBar have no fields in the base class; executeBindings
     * toggles their visibility from mulSelect.
     */
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintConstraintLayout normalBar;
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintImageView copyIcon;
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintTextView copyLabel;
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintImageView deleteIcon;
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintTextView deleteLabel;
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintImageView exportIcon;
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintTextView exportLabel;
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintConstraintLayout selectBar;
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintConstraintLayout selectAllBar;

    public FragmentReaderBookNoteDetailListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a 26-entry array with one entry per tagged
        // view, include or id view listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    public FragmentReaderBookNoteDetailListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of listener slots, 0 to 5, matching the cases in onFieldChange. Each
        // argument is cast from the index mapBindings assigned; for example, index 6 is
        // layoutContainer, the view holding the include.
        super(bindingComponent, root, 6
            , (androidx.constraintlayout.widget.Guideline) bindings[21]
            , (androidx.constraintlayout.widget.Guideline) bindings[22]
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[20]
            , (com.vallezo.galaxy.booxreader.databinding.LayoutBookNoteDetailBinding) bindings[18]
            , (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[6]
            , (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[9]
            , (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[15]
            , (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[25]
            , (com.vallezo.android.sdk.theme.widgets.TintRecycleView) bindings[24]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[5]
            , (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[19]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[23]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[7]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[2]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[4]
            );
        // Registers the included binding as a child so its changes and lifecycle are tied to this
        // binding.
        setContainedBinding(this.layoutBookNote);
        // The tags on bound views only served to locate them in mapBindings, so each tag is
        // cleared once its field holds the view.
        this.layoutContainer.setTag(null);
        this.layoutCopy.setTag(null);
        this.layoutDelete.setTag(null);
        this.layoutExport.setTag(null);
        this.mboundView0 = (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.normalBar = (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[1];
        this.normalBar.setTag(null);
        this.copyIcon = (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[10];
        this.copyIcon.setTag(null);
        this.copyLabel = (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[11];
        this.copyLabel.setTag(null);
        this.deleteIcon = (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[13];
        this.deleteIcon.setTag(null);
        this.deleteLabel = (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[14];
        this.deleteLabel.setTag(null);
        this.exportIcon = (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[16];
        this.exportIcon.setTag(null);
        this.exportLabel = (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[17];
        this.exportLabel.setTag(null);
        this.selectBar = (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[3];
        this.selectBar.setTag(null);
        this.selectAllBar = (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[8];
        this.selectAllBar.setTag(null);
        this.selectedCount.setTag(null);
        this.tvNoteCount.setTag(null);
        this.tvSelect.setTag(null);
        this.tvSelectAll.setTag(null);
        // Marks the root view with this binding so later bind calls on the same view can find it.
        setRootTag(root);
        // Schedules a first full pass so every view reflects the initial, possibly null, view
        // model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing them. 0x40 alone is enough because every
                // update mask in executeBindings includes it.
                dirtyFlags = 0x40L;
        }
        layoutBookNote.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has any bit set or the included child still has work.
     * The lock guards the read against concurrent flag updates.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (layoutBookNote.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 13 is the id of the viewModel variable
        if (13 == variableId) {
            setViewModel((com.vallezo.galaxy.booxreader.account.viewmodel.BookNoteDetailListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is accepted. executeBindings then reads every observable as null and its value as false
     * or 0.
     */
    @Override
    public void setViewModel(@Nullable com.vallezo.galaxy.booxreader.account.viewmodel.BookNoteDetailListViewModel ViewModel) {
        // Slot 5 tracks the view model. updateRegistration drops the listener on the previous
        // object and adds one to the new object, so property notifications arrive in onFieldChange
        // case 5.
        updateRegistration(5, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is in every update mask, so the next executeBindings recomputes all four
            // observable-driven blocks.
            dirtyFlags |= 0x20L;
        }
        // Tells observers of this binding that the viewModel property, id 13, changed.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding observes with the same lifecycle as this one.
        layoutBookNote.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Dispatches by listener slot: 0 mulSelect, 1 selectCount, 2 selectAllRes, 3 the included
     * binding, 4 noteCount, 5 the view model. Returning true asks the base class to schedule a
     * rebind; unknown slots return false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMulSelect((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelSelectCount((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelSelectAllRes((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeLayoutBookNote((com.vallezo.galaxy.booxreader.databinding.LayoutBookNoteDetailBinding) object, fieldId);
            case 4 :
                return onChangeViewModelNoteCount((androidx.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onChangeViewModel((com.vallezo.galaxy.booxreader.account.viewmodel.BookNoteDetailListViewModel) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelMulSelect(androidx.databinding.ObservableBoolean ViewModelMulSelect, int fieldId) {
        // Only field id 0, the whole-value change these observables report, marks the bit; other
        // ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelSelectCount(androidx.databinding.ObservableInt ViewModelSelectCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelSelectAllRes(androidx.databinding.ObservableInt ViewModelSelectAllRes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 is in none of the masks in executeBindings. A child change therefore only leads to a
     * pass whose sole effect is executeBindingsOn.
     */
    public final boolean onChangeLayoutBookNote(com.vallezo.galaxy.booxreader.databinding.LayoutBookNoteDetailBinding LayoutBookNote, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelNoteCount(androidx.databinding.ObservableInt ViewModelNoteCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only id 0 counts, so a change to a single property of the view model does not set 0x20.
     */
    public final boolean onChangeViewModel(com.vallezo.galaxy.booxreader.account.viewmodel.BookNoteDetailListViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each block below recomputes only when its own bit, the view model bit 0x20 or the invalidate
     * bit 0x40 is set. For example, a selectCount change leaves only 0x2: mask 0x62 matches while
     * 0x61, 0x64 and 0x70 do not. In that case only the action buttons and the selected-count text
     * are updated.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a change arriving during this pass sets a
        // fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean viewModelSelectCountInt0Long0 = false;
        androidx.databinding.ObservableBoolean viewModelMulSelect = null;
        java.lang.String viewModelSelectCountId = null;
        com.vallezo.galaxy.booxreader.account.viewmodel.BookNoteDetailListViewModel viewModel = mViewModel;
        boolean viewModelMulSelectVMMulSelect = false;
        boolean notViewModelMulSelect = false;
        androidx.databinding.ObservableInt viewModelNoteCount = null;
        androidx.databinding.ObservableInt viewModelSelectCount = null;
        boolean viewModelNoteCountInt0Long0 = false;
        java.lang.String viewModelNoteCountVMNoteCountTvNoteCountAndroidStringBookNoteCountViewModelNoteCount = null;
        androidx.databinding.ObservableInt viewModelSelectAllRes = null;
        int viewModelSelectAllResId = 0;
        int viewModelSelectCountValue = 0;
        int viewModelNoteCountValue = 0;

        // 0x77 is the union of the four read masks below, so all reads are skipped when only the
        // child bit 0x8 is set.
        if ((dirtyFlags & 0x77L) != 0) {


            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mulSelect
                        viewModelMulSelect = viewModel.getMulSelect();
                    }
                    // Re-registers slot 0 with the current mulSelect object, which is null when
                    // there is no view model. A replaced observable is then tracked, and the old
                    // one no longer triggers updates.
                    updateRegistration(0, viewModelMulSelect);


                    // With no view model or no observable, the value stays false, which shows the
                    // normal bar.
                    if (viewModelMulSelect != null) {
                        // read viewModel.mulSelect.get()
                        viewModelMulSelectVMMulSelect = viewModelMulSelect.get();
                    }

                    // read !viewModel.mulSelect.get()
                    notViewModelMulSelect = !viewModelMulSelectVMMulSelect;
            }

            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selectCount
                        viewModelSelectCount = viewModel.getSelectCount();
                    }
                    updateRegistration(1, viewModelSelectCount);


                    if (viewModelSelectCount != null) {
                        // read viewModel.selectCount.get()
                        viewModelSelectCountValue = viewModelSelectCount.get();
                    }
                    // The count is formatted into R.string.select_count, and the flag below is
                    // true only for a count above 0. With no view model the count is 0, so the
                    // flag is false.
                    viewModelSelectCountId = selectedCount.getResources().getString(R.string.select_count, viewModelSelectCountValue);
                    // read viewModel.selectCount.get() > 0
                    viewModelSelectCountInt0Long0 = (viewModelSelectCountValue) > (0);
            }

            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selectAllRes
                        viewModelSelectAllRes = viewModel.getSelectAllRes();
                    }
                    // selectAllRes holds a string resource id rather than text. The value stays 0
                    // when the view model or the observable is missing.
                    updateRegistration(2, viewModelSelectAllRes);


                    if (viewModelSelectAllRes != null) {
                        // read viewModel.selectAllRes.get()
                        viewModelSelectAllResId = viewModelSelectAllRes.get();
                    }
            }

            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.noteCount
                        viewModelNoteCount = viewModel.getNoteCount();
                    }
                    updateRegistration(4, viewModelNoteCount);


                    if (viewModelNoteCount != null) {
                        // read viewModel.noteCount.get()
                        viewModelNoteCountValue = viewModelNoteCount.get();
                    }
                    // noteCount drives both the count text and whether tvSelect shows: for 3 notes
                    // tvSelect is visible, for 0 it is gone.
                    viewModelNoteCountInt0Long0 = (viewModelNoteCountValue) > (0);
                    viewModelNoteCountVMNoteCountTvNoteCountAndroidStringBookNoteCountViewModelNoteCount = tvNoteCount.getResources().getString(R.string.book_note_count, viewModelNoteCountValue);
            }
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // Copy, delete and export are enabled only while at least one note is selected. A
            // selectCount of 2 enables all three containers and marks their icons and labels
            // selected; 0 disables them and clears selection.
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewEnabled(this.layoutCopy, viewModelSelectCountInt0Long0);
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewEnabled(this.layoutDelete, viewModelSelectCountInt0Long0);
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewEnabled(this.layoutExport, viewModelSelectCountInt0Long0);
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewEnabled(this.copyIcon, viewModelSelectCountInt0Long0);
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewSelected(this.copyIcon, viewModelSelectCountInt0Long0);
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewEnabled(this.copyLabel, viewModelSelectCountInt0Long0);
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewSelected(this.copyLabel, viewModelSelectCountInt0Long0);
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewEnabled(this.deleteIcon, viewModelSelectCountInt0Long0);
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewSelected(this.deleteIcon, viewModelSelectCountInt0Long0);
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewEnabled(this.deleteLabel, viewModelSelectCountInt0Long0);
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewSelected(this.deleteLabel, viewModelSelectCountInt0Long0);
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewEnabled(this.exportIcon, viewModelSelectCountInt0Long0);
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewSelected(this.exportIcon, viewModelSelectCountInt0Long0);
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewEnabled(this.exportLabel, viewModelSelectCountInt0Long0);
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewSelected(this.exportLabel, viewModelSelectCountInt0Long0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.selectedCount, viewModelSelectCountId);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // The bars are mutually exclusive. mulSelect true hides normalBar and shows selectBar
            // and selectAllBar; false does the reverse.
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewVisibleOrGone(this.normalBar, notViewModelMulSelect);
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewVisibleOrGone(this.selectBar, viewModelMulSelectVMMulSelect);
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewVisibleOrGone(this.selectAllBar, viewModelMulSelectVMMulSelect);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNoteCount, viewModelNoteCountVMNoteCountTvNoteCountAndroidStringBookNoteCountViewModelNoteCount);
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewVisibleOrGone(this.tvSelect, viewModelNoteCountInt0Long0);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // Passes the resource id held in selectAllRes as tvSelectAll's text.
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setTextResource(this.tvSelectAll, viewModelSelectAllResId);
        }
        // Runs outside any mask, so the included binding gets its pending updates on every pass of
        // this one.
        executeBindingsOn(layoutBookNote);
    }
}
