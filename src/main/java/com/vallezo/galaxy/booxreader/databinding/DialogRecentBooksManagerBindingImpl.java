/*
 * Binds the recent-books manager dialog layout to a RecentBooksManagerDialog.ViewModel, keeping
 * the delete controls, the select-all label and the selection-count text in step with it.
 * setViewModel and the two observable-change callbacks only set bits in mDirtyFlags and ask for a
 * rebind. executeBindings later takes the bits and refreshes just the views those bits affect. The
 * select-all resource and the select count are watched as ObservableInt fields registered under
 * local ids 0 and 1. The count string is read only when the view model itself is replaced.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.galaxy.booxreader.R;

public class DialogRecentBooksManagerBindingImpl extends DialogRecentBooksManagerBinding {

    /**
     * No included layouts, so mapBindings has nothing to resolve beyond plain views.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that carry an id but no binding expression, mapped to their slot in the bindings array
     * so mapBindings can place them.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_cancel, 5);
        sViewsWithIds.put(R.id.fl_dispatch_event, 6);
    }
    /**
     * Root layout of the dialog, held so its layout tag can be cleared.
     */
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintLinearLayout mboundView0;

    public DialogRecentBooksManagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots cover the root (0), the four views with expressions (1 to 4) and the two
        // id-only views (5 and 6).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public DialogRecentBooksManagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are the two ObservableInt values watched from the view model; the casts
        // fix which slot feeds each superclass field.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[6]
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[4]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[1]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[2]
            );
        // Clearing the tags that hold layout binding markers after mapBindings has used them.
        this.ivDelete.setTag(null);
        this.mboundView0 = (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDelete.setTag(null);
        this.tvSelectAll.setTag(null);
        this.tvSelectCount.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 alone is enough: each mask tested in executeBindings (0xf, 0xd, 0xe,
                // 0xc) includes it, so every branch runs.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one left from a change not yet executed, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 13 is the only one this binding accepts and is routed to setViewModel; any
        // other id leaves state untouched and returns false.
        if (13 == variableId) {
            setViewModel((com.vallezo.galaxy.booxreader.recent.ui.dialog.RecentBooksManagerDialog.ViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.vallezo.galaxy.booxreader.recent.ui.dialog.RecentBooksManagerDialog.ViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // A new view model dirties bit 0x4, which every derived value depends on, so all of
            // them are reread.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        // The property-change notice goes out before the rebind request.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is selectAllRes and 1 is selectCount, matching the registration ids used
        // in executeBindings; other ids are ignored.
        switch (localFieldId) {
            case 0 :
                return onSelectAllResChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onSelectCountChanged((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    public final boolean onSelectAllResChanged(androidx.databinding.ObservableInt ViewModelSelectAllRes, int fieldId) {
        // Field id 0 means the whole observable value changed; only then is a rebind needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onSelectCountChanged(androidx.databinding.ObservableInt ViewModelSelectCount, int fieldId) {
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
        synchronized(this) {
            // Flags are copied and reset under the lock, so a change arriving while the views
            // update sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final com.vallezo.galaxy.booxreader.recent.ui.dialog.RecentBooksManagerDialog.ViewModel viewModel = mViewModel;
        boolean viewModelSelectCountGetInt0 = false;
        int selectAllResGetInt = 0;
        String viewModelSelectCountString = null;
        if ((dirtyFlags & 0xfL) != 0) {
            // Mask 0xd means selectAllRes, the view model, or a full invalidate; for example dirty
            // 0x1 gives 0x1 & 0xd = 1, while 0x1 & 0xe and 0x1 & 0xc are 0, so only the select-all
            // text is refreshed.
            if ((dirtyFlags & 0xdL) != 0) {
                    androidx.databinding.ObservableInt selectAllRes = null;
                    if (viewModel != null) {
                        // read viewModel.selectAllRes
                        selectAllRes = viewModel.getSelectAllRes();
                    }
                    // Registering under id 0 moves the change listener to the current observable,
                    // or drops it when the view model or field is null.
                    updateRegistration(0, selectAllRes);
                    if (selectAllRes != null) {
                        selectAllResGetInt = selectAllRes.get();
                    }
            }
            // Mask 0xe: selectCount, the view model, or a full invalidate.
            if ((dirtyFlags & 0xeL) != 0) {
                    androidx.databinding.ObservableInt selectCount = null;
                    int selectCountGet = 0;
                    if (viewModel != null) {
                        // read viewModel.selectCount
                        selectCount = viewModel.getSelectCount();
                    }
                    updateRegistration(1, selectCount);
                    if (selectCount != null) {
                        selectCountGet = selectCount.get();
                    }
                    // read (viewModel.selectCount.get()) > (0)
                    viewModelSelectCountGetInt0 = (selectCountGet) > (0);
            }
            // Mask 0xc: the count string has no observable of its own, so it is reread only when
            // the view model changes or everything is invalidated.
            if ((dirtyFlags & 0xcL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.selectCountString
                        viewModelSelectCountString = viewModel.getSelectCountString();
                    }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The icon and the label get the same selected and clickable state, so delete is
            // available only while at least one book is selected.
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewSelected(this.ivDelete, viewModelSelectCountGetInt0);
            this.ivDelete.setClickable(viewModelSelectCountGetInt0);
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewSelected(this.tvDelete, viewModelSelectCountGetInt0);
            this.tvDelete.setClickable(viewModelSelectCountGetInt0);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // With no view model the resource id passed is 0.
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setTextResource(this.tvSelectAll, selectAllResGetInt);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSelectCount, viewModelSelectCountString);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.selectAllRes
        flag 1 (0x2L): viewModel.selectCount
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
