/*
 * Implements the file picker binding: it locates the layout's views, then keeps the select-all
 * text in step with the view model's selectAll observable. A long bit mask records what is stale:
 * 0x1 is selectAll, 0x2 is the model itself and 0x4 forces a full refresh. setViewModel,
 * invalidateAll and the observable callback set bits under the object's lock and request a rebind.
 * executeBindings later takes and clears the mask, re-reads the model, moves the listener to the
 * current selectAll and pushes its value to the view.
 */
package com.vallezo.android.sdk.imagepicker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.imagepicker.BR;
import com.vallezo.android.sdk.imagepicker.R;

public class ActivityFilePickerBindingImpl extends ActivityFilePickerBinding  {

    /**
     * The layout has no included layouts, so the include table is null.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array that mapBindings fills. Slot 0 (the
     * root) and slot 1 (the select-all text) are located without an id entry here.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_title, 2);
        sViewsWithIds.put(R.id.iv_back, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.ivSearch, 5);
        sViewsWithIds.put(R.id.ivScanFileEdit, 6);
        sViewsWithIds.put(R.id.layoutSearch, 7);
        sViewsWithIds.put(R.id.title_edit, 8);
        sViewsWithIds.put(R.id.tvSearchCancel, 9);
        sViewsWithIds.put(R.id.layoutScanFile, 10);
        sViewsWithIds.put(R.id.tvScan, 11);
        sViewsWithIds.put(R.id.tvScanFiles, 12);
        sViewsWithIds.put(R.id.layout_format, 13);
        sViewsWithIds.put(R.id.tab_layout, 14);
        sViewsWithIds.put(R.id.iv_sort, 15);
        sViewsWithIds.put(R.id.divider, 16);
        sViewsWithIds.put(R.id.rl_file_list, 17);
        sViewsWithIds.put(R.id.layoutEmpty, 18);
        sViewsWithIds.put(R.id.layout_select, 19);
        sViewsWithIds.put(R.id.tv_import, 20);
        sViewsWithIds.put(R.id.ll_empty_container, 21);
        sViewsWithIds.put(R.id.tv_search_empty, 22);
    }
    /**
     * Root view of the layout, taken from slot 0.
     */
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintConstraintLayout mboundView0;

    /**
     * mapBindings walks the root and returns 23 slots, indices 0 to 22, which the next constructor
     * reads.
     */
    public ActivityFilePickerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    /**
     * The 1 reserves a single observable slot, used for selectAll. Each slot is cast to the type
     * the parent constructor expects, so a layout whose views differ in type throws
     * ClassCastException here.
     */
    public ActivityFilePickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.vallezo.android.sdk.theme.widgets.TintView) bindings[16]
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[3]
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[6]
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[5]
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[15]
            , (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[18]
            , (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[13]
            , (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[10]
            , (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[7]
            , (com.vallezo.android.sdk.theme.widgets.TintRelativeLayout) bindings[19]
            , (com.vallezo.android.sdk.theme.widgets.TintRelativeLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (com.vallezo.android.sdk.theme.widgets.TintTabLayoutView) bindings[14]
            , (com.vallezo.android.sdk.theme.widgets.TintTextInputEditTextView) bindings[8]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[20]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[11]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[12]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[9]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[22]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[1]
            , (com.vallezo.android.sdk.ui.MediumTextView) bindings[4]
            );
        this.mboundView0 = (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[0];
        // Clears the tags these views carried for lookup, then setRootTag records this binding on
        // the root so the view can be traced back to it.
        this.mboundView0.setTag(null);
        this.tvSelectAll.setTag(null);
        setRootTag(root);
        // Ending with invalidateAll makes the first executeBindings push the current state even
        // before any setViewModel call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (BR.viewModel == variableId) {
            setViewModel((com.vallezo.android.sdk.filepicker.FilePickerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.vallezo.android.sdk.filepicker.FilePickerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSelectAll((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Only a BR._all notification, which an ObservableInt sends on set, marks bit 0x1; any other
     * field id is ignored.
     */
    public final boolean onChangeViewModelSelectAll(androidx.databinding.ObservableInt ViewModelSelectAll, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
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
        int viewModelSelectAllGet = 0;
        com.vallezo.android.sdk.filepicker.FilePickerViewModel viewModel = mViewModel;
        androidx.databinding.ObservableInt viewModelSelectAll = null;

        // Any of the three bits re-reads the model. For example, after setViewModel(null),
        // viewModelSelectAll stays null, updateRegistration(0, null) drops the listener on the old
        // observable, and setTextResource receives 0.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.selectAll
                    viewModelSelectAll = viewModel.getSelectAll();
                }
                // Moves the slot 0 listener to the current observable, so later set calls on it
                // reach onFieldChange.
                updateRegistration(0, viewModelSelectAll);


                if (viewModelSelectAll != null) {
                    // read viewModel.selectAll.get()
                    viewModelSelectAllGet = viewModelSelectAll.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The int read from selectAll, or 0 when none is available, goes to setTextResource
            // for the select-all text.
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setTextResource(this.tvSelectAll, viewModelSelectAllGet);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.selectAll
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
