/*
 * Implements the sub-style option binding: views are mapped into fields and pending work is
 * recorded as dirty-flag bits. executeBindings passes the model's thumbnail resource id to
 * QuoteCardStyle.setThumbBackground for the thumb view. setModel sets bit 0x1 and invalidateAll
 * sets bit 0x2. The flags are read and cleared under the instance lock before the model is read.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.quotecard.data.QuoteCardStyle;

public class DialogQuoteCardPreviewStyleSubOptionBindingImpl extends DialogQuoteCardPreviewStyleSubOptionBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only indicator is mapped by id, to slot 2; the root layout and thumb fill slots 0 and 1,
        // matching the casts in the constructor below.
        sViewsWithIds.put(R.id.indicator, 2);
    }
    // views
    @NonNull
    public final TintConstraintLayout rootLayout;

    public DialogQuoteCardPreviewStyleSubOptionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the bindings array size, one slot per mapped view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public DialogQuoteCardPreviewStyleSubOptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[2]
            , (View) bindings[1]
            );
        this.rootLayout = (TintConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.thumb.setTag(null);
        setRootTag(root);
        // Starts with the invalidate bit set so the thumb background is applied on the first pass
        // even without a model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR, replaces the all-ones initial value; 0x2 is enough to pass
                // the 0x3 check.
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
            setModel((QuoteCardStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable QuoteCardStyle Model) {
        this.mModel = Model;
        synchronized(this) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are snapshotted and reset under the lock; a setModel arriving after this
            // sets a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        QuoteCardStyle model = mModel;
        int modelThumbRes = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                if (model != null) {
                    // read model.thumbRes
                    modelThumbRes = model.getThumbRes();
                }


                // Called whenever either bit is set, with 0 as the resource id when the model is
                // null.
                QuoteCardStyle.setThumbBackground(this.thumb, modelThumbRes);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
