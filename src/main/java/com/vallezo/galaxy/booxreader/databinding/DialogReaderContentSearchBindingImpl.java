/*
 * Implements the search dialog binding: it maps the layout's views into the typed fields and keeps
 * the result list and the empty container in step with the view model's result count. Changes
 * arrive as dirty bits in mDirtyFlags, set by setViewModel, by change callbacks from the
 * registered view model or ObservableInt, or by invalidateAll. Each executeBindings pass reads and
 * clears those bits, re-registers the current result count, and passes visibility flags for the
 * empty container and the list.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.read.view.dialog.DialogSearchViewModel;

public class DialogReaderContentSearchBindingImpl extends DialogReaderContentSearchBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to their slots in the bindings array. Slots 0, 1 and 2 (root, result list,
        // empty container) are not listed; as the views with bound expressions, they are found
        // through layout tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layoutSearch, 3);
        sViewsWithIds.put(R.id.layout_edit_text, 4);
        sViewsWithIds.put(R.id.edit_text, 5);
        sViewsWithIds.put(R.id.tv_cancel, 6);
        sViewsWithIds.put(R.id.layoutShowSearchResult, 7);
        sViewsWithIds.put(R.id.layoutSearchResultActionBar, 8);
        sViewsWithIds.put(R.id.imageBackToSearch, 9);
        sViewsWithIds.put(R.id.imageClose, 10);
        sViewsWithIds.put(R.id.textIndicator, 11);
        sViewsWithIds.put(R.id.imagePrev, 12);
        sViewsWithIds.put(R.id.imageNext, 13);
    }
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintConstraintLayout mboundView0;

    public DialogReaderContentSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 14-entry array, slots 0 through 13, from the ids above and the
        // layout tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public DialogReaderContentSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable slots: slot 0 for viewModel.resultCount and slot 1 for the
        // view model itself, matching the switch in onFieldChange.
        super(bindingComponent, root, 2
            , (com.vallezo.android.sdk.ui.MaxLengthInputTextEdit) bindings[5]
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[9]
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[10]
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[13]
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[12]
            , (com.vallezo.android.sdk.theme.widgets.TintTextInputLayoutView) bindings[4]
            , (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[2]
            , (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[3]
            , (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[8]
            , (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[7]
            , (com.vallezo.android.sdk.theme.widgets.TintRecycleView) bindings[1]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[11]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[6]
            );
        // Once mapped, the tagged views have their lookup tags cleared; the root instead gets the
        // binding tag through setRootTag, so the binding can later be found from the view.
        this.layoutEmptyContainer.setTag(null);
        this.mboundView0 = (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvSearchList.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so both visibilities are set even if no view model is ever
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs: the invalidate-all bit alone is enough, because
                // executeBindings recomputes everything whenever any of the three bits is set.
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
            setViewModel((DialogSearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable DialogSearchViewModel ViewModel) {
        // Moves the slot 1 listener from the old model to the new one; passing null just drops it.
        // The dirty bit is set before notifying and requesting a rebind, so the scheduled pass
        // sees it.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Uses the same viewModel id that setVariable handles, so observers of this binding learn
        // that its viewModel property changed.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeResultCount((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModel((DialogSearchViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 signals that the whole object changed, which is what ObservableInt reports on set.
     * Any other id returns false, which tells the caller that no rebind is needed.
     */
    public final boolean onChangeResultCount(androidx.databinding.ObservableInt ObservableInt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only a whole-object notification from the view model marks it dirty; notifications for
     * single properties return false and trigger no rebind.
     */
    public final boolean onChangeViewModel(DialogSearchViewModel ViewModel, int fieldId) {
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
        long dirtyFlags = 0;
        // Taking a snapshot and zeroing it under the lock means a change that arrives during this
        // pass sets fresh bits and causes a later pass, instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelResultCountGetValue = 0;
        boolean viewModelResultCountGetValueInt0 = false;
        boolean viewModelResultCountGetValueInt01 = false;
        androidx.databinding.ObservableInt viewModelResultCount = null;
        DialogSearchViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.resultCount
                    viewModelResultCount = viewModel.getResultCount();
                }
                // Re-registers slot 0 on every pass, so the listener follows whichever
                // ObservableInt the current model exposes. With no model the value is null and the
                // old listener is removed.
                updateRegistration(0, viewModelResultCount);

                if (viewModelResultCount != null) {
                    // read viewModel.resultCount.get()
                    viewModelResultCountGetValue = viewModelResultCount.get();
                }

                // Example: a count of 3 gives true here and false below, so the list gets true and
                // the empty container false. A count of 0, or no model, or no ObservableInt, gives
                // the reverse. A negative count makes both flags false.
                viewModelResultCountGetValueInt0 = (viewModelResultCountGetValue) > (0);
                viewModelResultCountGetValueInt01 = (viewModelResultCountGetValue) == (0);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewVisibleOrGone(this.layoutEmptyContainer, viewModelResultCountGetValueInt01);
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewVisibleOrGone(this.rvSearchList, viewModelResultCountGetValueInt0);
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x4 before
     * any pass runs.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.resultCount
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
