/*
 * Binding for the annotation style filter row that holds the model but pushes nothing from it to
 * the views. The root layout is found by tag and annotationView by id, and executeBindings only
 * clears the dirty flags. setViewModel stores the model without registering it, setting bits or
 * requesting a rebind. Setting a model therefore updates no view here.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.account.ui.widget.AnnotationStyleFilterPopup;
import com.vallezo.galaxy.booxreader.ui.view.AnnotationView;

public class ItemAnnotationStyleFilterBindingImpl extends ItemAnnotationStyleFilterBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // This entry puts annotationView at bindings[1].
        sViewsWithIds.put(R.id.annotationView, 1);
    }
    @NonNull
    public final TintLinearLayout rootLayout;

    public ItemAnnotationStyleFilterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are two slots: 0 holds the root layout and 1 holds annotationView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public ItemAnnotationStyleFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base is told about one observable slot, which onFieldChange treats as the model.
        super(bindingComponent, root, 1
            , (AnnotationView) bindings[1]
            );
        this.rootLayout = (TintLinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // In this class the invalidate-all bit is 0x2, not 0x4, because only the model bit comes
        // before it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // 13 is the id of the viewModel variable
        if (13 == variableId) {
            setViewModel((AnnotationStyleFilterPopup.Model) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AnnotationStyleFilterPopup.Model ViewModel) {
        // Only the field changes, so hasPendingBindings still reflects earlier flags and no pass
        // is scheduled.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((AnnotationStyleFilterPopup.Model) object, fieldId);
        }
        return false;
    }
    /**
     * Only a fieldId 0 notification from slot 0 sets bit 0x1; other ids return false.
     */
    public final boolean onChangeViewModel(AnnotationStyleFilterPopup.Model ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // nothing to bind, only the dirty flags are cleared
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flags
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
