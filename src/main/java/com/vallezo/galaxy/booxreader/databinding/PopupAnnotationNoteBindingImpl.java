/*
 * Concrete binding for popup_annotation_note that locates every view in a single mapBindings pass
 * and binds no variables or observable fields. The static sViewsWithIds table assigns each view id
 * a slot in the array that mapBindings fills. The three-argument constructor then casts those
 * slots into the parent's fields, with slot 0 being the root wrapper. The dirty-flag methods keep
 * the usual rebind cycle: invalidateAll marks the binding dirty and requests a rebind.
 * executeBindings has nothing to apply and only clears the flag.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.ui.view.ShadowLayout;

public class PopupAnnotationNoteBindingImpl extends PopupAnnotationNoteBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers must agree with the indexes read in the three-argument constructor. For
        // example, R.id.bottomArrowView goes to 9, and bindings[9] is cast to TintImageView for
        // bottomArrowView; if a number changes here, the cast there must change with it.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topArrowView, 1);
        sViewsWithIds.put(R.id.fl_primary_menu, 2);
        sViewsWithIds.put(R.id.menuContainer, 3);
        sViewsWithIds.put(R.id.layoutScroll, 4);
        sViewsWithIds.put(R.id.tvNote, 5);
        sViewsWithIds.put(R.id.v_place, 6);
        sViewsWithIds.put(R.id.ivModifyNote, 7);
        sViewsWithIds.put(R.id.ivDeleteNote, 8);
        sViewsWithIds.put(R.id.bottomArrowView, 9);
    }

    public PopupAnnotationNoteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 10 covers the root at slot 0 plus the nine ids mapped to slots 1 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public PopupAnnotationNoteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TintImageView) bindings[9]
            , (ShadowLayout) bindings[2]
            , (TintImageView) bindings[8]
            , (TintImageView) bindings[7]
            , (NestedScrollView) bindings[4]
            , (TintConstraintLayout) bindings[3]
            , (TintImageView) bindings[1]
            , (TintTextView) bindings[5]
            , (TintView) bindings[6]
            , (ConstraintLayout) bindings[0]
            );
        // Clears the root view's tag before setRootTag(root) stores this binding on the root.
        this.wrapper.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because no variables are bound, so "anything dirty" is
                // the only state to track.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until the first executeBindings, because the
            // constructor's invalidateAll leaves the flag at 1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id and discards the value, reporting success even though nothing is
        // stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so a change never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole of the binding step. After it runs,
            // hasPendingBindings reports false until invalidateAll is called again.
            mDirtyFlags = 0;
        }
    }

    /**
     * The all-ones initial value is replaced by 1 when the constructor calls invalidateAll, and by
     * 0 after the first executeBindings.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
