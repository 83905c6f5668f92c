/*
 * Keeps the visibility of three views in step with the library manager view model. Setting the
 * model, or a change in its observable library count or container flag, ORs a bit into mDirtyFlags
 * and requests a rebind. executeBindings later snapshots those bits, re-reads only the model parts
 * whose bits are set, re-registers the observables and applies the visibility adapters. The count
 * chooses between the empty-state layout and the recycler, and the show flag toggles the container
 * between visible and invisible.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.galaxy.booxreader.R;

public class DialogLibraryManagerBindingImpl extends DialogLibraryManagerBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views with no expressions to fixed slots 4–8 of the bindings array;
        // slots 0–3 hold the expression-bound views, which mapBindings reaches through their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.vPlaceholder, 4);
        sViewsWithIds.put(R.id.dragLayout, 5);
        sViewsWithIds.put(R.id.tvTitle, 6);
        sViewsWithIds.put(R.id.tvSelectBooks, 7);
        sViewsWithIds.put(R.id.layout_create_new_library, 8);
    }
    // views
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintLinearLayout topLayout;
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintLinearLayout containerLayout;

    public DialogLibraryManagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots cover indices 0 through 8, the highest slot used in the map above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public DialogLibraryManagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: slot 0 for the library count observable and slot 1 for the
        // show-container observable, matching the updateRegistration calls and the onFieldChange
        // switch.
        super(bindingComponent, root, 2
            , (com.vallezo.android.sdk.ui.DialogDragFrameLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[3]
            , (com.vallezo.android.sdk.theme.widgets.TintRecycleView) bindings[2]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[7]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[6]
            , (com.vallezo.android.sdk.theme.widgets.TintView) bindings[4]
            );
        // Clears the tags used to find the bound views now that they are held in fields.
        this.layoutLibraryEmpty.setTag(null);
        this.topLayout = (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[0];
        this.topLayout.setTag(null);
        this.containerLayout = (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[1];
        this.containerLayout.setTag(null);
        this.recyclerLibrarys.setTag(null);
        setRootTag(root);
        // Sets only the full-refresh bit 0x8, which lies in both masks 0xd and 0xe, so the first
        // executeBindings reads every part of the model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only id 13 is accepted, the same id setViewModel passes to notifyPropertyChanged; any
        // other id returns false and changes nothing.
        if (13 == variableId) {
            setViewModel((com.vallezo.galaxy.booxreader.bookshelf.ui.dialog.LibraryManagerDialog.ViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.vallezo.galaxy.booxreader.bookshelf.ui.dialog.LibraryManagerDialog.ViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 lies in both masks 0xd and 0xe, so a new model recomputes the count
            // visibility and the container flag.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onLibraryCountChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onShowContainerChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the count dirty and returns true, which tells the base class to
     * schedule a rebind; other field ids are ignored.
     */
    public final boolean onLibraryCountChanged(androidx.databinding.ObservableInt ViewModelLibraryCount, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onShowContainerChanged(androidx.databinding.ObservableBoolean ViewModelShowContainer, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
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
        // The flags are copied and cleared under the lock, so a change that arrives during binding
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer ViewModelLibraryCountGet = 0;
        androidx.databinding.ObservableInt ViewModelLibraryCount = null;
        boolean viewModelShowContainerGet = false;
        com.vallezo.galaxy.booxreader.bookshelf.ui.dialog.LibraryManagerDialog.ViewModel viewModel = mViewModel;
        boolean libraryCountIsVisible = false;
        boolean libraryCountGreater0 = false;
        androidx.databinding.ObservableBoolean showContainer = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is count, model and full refresh together; a change only to showContainer (0x2)
            // skips this branch.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.libraryCount
                        ViewModelLibraryCount = viewModel.getLibraryCount();
                    }
                    // Runs even with null, so the count observable registered earlier is dropped
                    // when the model goes away.
                    updateRegistration(0, ViewModelLibraryCount);


                // Example: a count of 3 makes greater0 true and isVisible false, so the empty
                // layout hides and the list shows. A null model or count leaves 0, which shows the
                // empty layout instead, and a negative count makes both false, hiding both.
                if (ViewModelLibraryCount != null) {
                    // read viewModel.libraryCount.get()
                    ViewModelLibraryCountGet = ViewModelLibraryCount.get();
                }


                // read ViewModel.libraryCount.get() > 0
                libraryCountGreater0 = (java.lang.Integer)ViewModelLibraryCountGet > 0;
                // read viewModel.libraryCount.get() == 0
                libraryCountIsVisible = (java.lang.Integer)ViewModelLibraryCountGet == 0;
            }
            if ((dirtyFlags & 0xeL) != 0) {


                if (viewModel != null) {
                    // read viewModel.showContainer
                    showContainer = viewModel.getShowContainer();
                }
                // Mirrors the count branch: with null, slot 1 is unregistered and the flag stays
                // false.
                updateRegistration(1, showContainer);


                if (showContainer != null) {
                    // read viewModel.showContainer.get()
                    viewModelShowContainerGet = showContainer.get();
                }
            }
        }
        // Applies visibility under the same mask used to compute the values, so a view is never
        // set from defaults that were not recomputed in this pass.
        if ((dirtyFlags & 0xdL) != 0) {

            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewVisibleOrGone(this.layoutLibraryEmpty, libraryCountIsVisible);
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewVisibleOrGone(this.recyclerLibrarys, libraryCountGreater0);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewVisibleOrInvisible(this.containerLayout, viewModelShowContainerGet);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.libraryCount
        flag 1 (0x2L): viewModel.showContainer
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
