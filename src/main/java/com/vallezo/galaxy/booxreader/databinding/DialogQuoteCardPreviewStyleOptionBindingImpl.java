/*
 * Implements the style option binding: it maps the layout's views into fields, records pending
 * work in a dirty-flag bitmask and, on executeBindings, writes the model's name string resource
 * into tvName. setModel sets bit 0x1 and invalidateAll sets bit 0x2; either bit leads to the same
 * text update. The flags are read and cleared under the instance lock, so a change made while
 * bindings run is kept for the next pass.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.android.sdk.theme.widgets.TintProgressBar;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.quotecard.data.QuoteCardStyleType;

public class DialogQuoteCardPreviewStyleOptionBindingImpl extends DialogQuoteCardPreviewStyleOptionBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only pb_download is mapped by id, to slot 2 of the bindings array; the root layout and
        // tvName take slots 0 and 1.
        sViewsWithIds.put(R.id.pb_download, 2);
    }
    // views
    @NonNull
    public final TintConstraintLayout rootLayout;

    public DialogQuoteCardPreviewStyleOptionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the size of the bindings array, one slot per mapped view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public DialogQuoteCardPreviewStyleOptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TintProgressBar) bindings[2]
            , (TintTextView) bindings[1]
            );
        this.rootLayout = (TintConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first executeBindings sets the name even if setModel is
        // never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, which also replaces the all-ones starting value;
                // 0x2 alone still passes the 0x3 check in executeBindings.
                mDirtyFlags = 0x2L;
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
        // 6 is the generated id of the "model" variable
        if (6 == variableId) {
            setModel((QuoteCardStyleType) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable QuoteCardStyleType Model) {
        this.mModel = Model;
        synchronized(this) {
            // ORed so a pending invalidate bit is kept alongside the model bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are snapshotted and reset under the lock; a setModel arriving after this sets
        // a fresh bit for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        QuoteCardStyleType model = mModel;
        int modelNameRes = 0;

        // Runs for either bit: 0x1 after setModel, 0x2 after invalidateAll, 0x3 after both.
        if ((dirtyFlags & 0x3L) != 0) {



                if (model != null) {
                    // read model.nameRes
                    modelNameRes = model.getNameRes();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.tvName.setText(modelNameRes);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
