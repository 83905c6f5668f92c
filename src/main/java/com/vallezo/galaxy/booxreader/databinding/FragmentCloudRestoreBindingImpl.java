/*
 * Locates the cloud restore screen's views and passes them to its parent class. The constructor
 * maps the views into a 20-slot array and casts each slot to its widget type. It then calls
 * invalidateAll, which marks the binding dirty and schedules a pass. There are no variables or
 * observed fields, so executeBindings only clears the dirty flag, and setVariable and
 * onFieldChange store nothing.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.galaxy.booxreader.R;

public class FragmentCloudRestoreBindingImpl extends FragmentCloudRestoreBinding {

    /**
     * This is null because no included sub-layouts are used.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Each id maps to a fixed slot in the bindings array. Slot 0 is left for the root, so the
     * views take slots 1 through 19.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The slot numbers here must agree with the indexes cast in the constructor. If the two
        // disagree, a view is cast to the wrong type or lands in the wrong field.
        sViewsWithIds.put(R.id.layoutTitle, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.ivSearch, 4);
        sViewsWithIds.put(R.id.ivRefresh, 5);
        sViewsWithIds.put(R.id.layout_search, 6);
        sViewsWithIds.put(R.id.inputLayoutSearch, 7);
        sViewsWithIds.put(R.id.edit_text, 8);
        sViewsWithIds.put(R.id.tvSearchCancel, 9);
        sViewsWithIds.put(R.id.layoutPath, 10);
        sViewsWithIds.put(R.id.ivBackUp, 11);
        sViewsWithIds.put(R.id.tvFilePath, 12);
        sViewsWithIds.put(R.id.sfl, 13);
        sViewsWithIds.put(R.id.recycler_cloud_restore, 14);
        sViewsWithIds.put(R.id.sfl_search, 15);
        sViewsWithIds.put(R.id.recycler_search, 16);
        sViewsWithIds.put(R.id.layout_empty, 17);
        sViewsWithIds.put(R.id.tv_select_all, 18);
        sViewsWithIds.put(R.id.tv_import, 19);
    }
    // views
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintLinearLayout rootLayout;

    public FragmentCloudRestoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills 20 slots: the root plus the 19 id-mapped
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    public FragmentCloudRestoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The value 0 means no observable object is tracked for this binding.
        super(bindingComponent, root, 0
            , (com.vallezo.android.sdk.ui.MaxLengthInputTextEdit) bindings[8]
            , (com.vallezo.android.sdk.theme.widgets.TintTextInputLayoutView) bindings[7]
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[2]
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[11]
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[5]
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[4]
            , (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[17]
            , (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[10]
            , (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[6]
            , (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[13]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[15]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[12]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[19]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[9]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[18]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[3]
            );
        // The root is kept as its own field and is not handed to the parent constructor. Its
        // binding tag is cleared so it is not treated as a binding marker again.
        this.rootLayout = (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // There is nothing to bind, but this still sets the dirty bit and requests one pass, which
        // clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because there is nothing finer-grained to track.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This stays true from construction until the first executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This returns true for any id and keeps nothing, since the class has no variable fields.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No objects are registered, so no change can mark the binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flag under the lock is the whole pass, because no view takes a bound value.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
