/*
 * Binds an AreaCodeModel's title into the button text of an area code row. setModel stores the
 * model, sets dirty bit 0x1 and asks for a rebind. executeBindings then takes and clears the
 * flags. If either the model bit or the full-invalidate bit 0x2 is set, it copies getTitle into
 * the button through TextViewBindingAdapter. The model is not observed, so later changes inside it
 * show only after setModel or invalidateAll runs again.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.galaxy.booxreader.R;

public class ItemAreaCodeBindingImpl extends ItemAreaCodeBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The divider has no binding expression, so it is found by id and placed at slot 2 rather
        // than located through a binding tag.
        sViewsWithIds.put(R.id.v_divider, 2);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemAreaCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemAreaCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // With 0 observable slots nothing is ever registered, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[1]
            , (com.vallezo.android.sdk.theme.widgets.TintView) bindings[2]
            );
        // The divider is not cleared here because it was located by id, not by tag.
        this.btn.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone satisfies the 0x3 mask in executeBindings, so a full invalidation
                // re-reads the title.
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
        // Ids other than 6 return false, so this binding does not claim the variable.
        if (6 == variableId) {
            setModel((com.vallezo.galaxy.booxreader.account.data.AreaCodeModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.vallezo.galaxy.booxreader.account.data.AreaCodeModel Model) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelTitle = null;
        com.vallezo.galaxy.booxreader.account.data.AreaCodeModel model = mModel;

        // Example: setModel(null) sets 0x1 and passes this test. modelTitle stays null, and null
        // is then handed to the text adapter.
        if ((dirtyFlags & 0x3L) != 0) {



                // The title is read only when a model is present; otherwise modelTitle stays null.
                if (model != null) {
                    // read model.title
                    modelTitle = model.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btn, modelTitle);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
