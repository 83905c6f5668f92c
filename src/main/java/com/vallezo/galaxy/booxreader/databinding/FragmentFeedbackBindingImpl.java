/*
 * Binds a layout's views to typed fields. The two-argument constructor has mapBindings collect the
 * views into a 12-slot array, and the array constructor hands those slots to the parent class and
 * tags the root. State is one view-model reference plus the bit set in mDirtyFlags. invalidateAll,
 * onChangeViewModel and executeBindings set and clear those bits under the object's lock.
 * executeBindings pushes no values into any view.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.galaxy.booxreader.R;

public class FragmentFeedbackBindingImpl extends FragmentFeedbackBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view id to its index in the bindings array; slot 0 holds the root and
        // is not listed here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.back_button, 2);
        sViewsWithIds.put(R.id.title_text, 3);
        sViewsWithIds.put(R.id.tv_submit, 4);
        sViewsWithIds.put(R.id.rv_type, 5);
        sViewsWithIds.put(R.id.edt_memo, 6);
        sViewsWithIds.put(R.id.rv_picture, 7);
        sViewsWithIds.put(R.id.icAddPicture, 8);
        sViewsWithIds.put(R.id.view_line, 9);
        sViewsWithIds.put(R.id.tv_email, 10);
        sViewsWithIds.put(R.id.edt_email, 11);
    }
    // views
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintConstraintLayout mboundView0;

    public FragmentFeedbackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array size: the root at slot 0 plus the eleven mapped ids in slots 1 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public FragmentFeedbackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields; the view model is local field 0 in
        // onFieldChange. Each cast must match the view type in the layout, or a ClassCastException
        // is thrown.
        super(bindingComponent, root, 1
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[2]
            , (com.vallezo.android.sdk.theme.widgets.TintEditText) bindings[11]
            , (com.vallezo.android.sdk.theme.widgets.TintEditText) bindings[6]
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[8]
            , (com.vallezo.android.sdk.theme.widgets.TintRecycleView) bindings[7]
            , (com.vallezo.android.sdk.theme.widgets.TintRecycleView) bindings[5]
            , (android.widget.FrameLayout) bindings[1]
            , (com.vallezo.android.sdk.ui.MediumTextView) bindings[3]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[10]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[4]
            , (com.vallezo.android.sdk.theme.widgets.TintView) bindings[9]
            );
        this.mboundView0 = (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[0];
        // Clears the root's tag once mapBindings has placed the view in slot 0.
        this.mboundView0.setTag(null);
        // Records this binding on the root view, so a later bind on the same view can find it.
        setRootTag(root);
        // Replaces the field's initial all-ones value with 0x2 and schedules the first binding
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Whatever was pending before, the flags become exactly 0x2; the view-model bit
                // 0x1 is not set here.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, 0x1 or 0x2, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id of viewModel
        if (13 == variableId) {
            // A non-null argument of another type fails this cast with a ClassCastException; null
            // passes and clears the view model.
            setViewModel((com.vallezo.galaxy.booxreader.account.viewmodel.FeedbackViewModel) variable);
        }
        else {
            // Any id other than 13 is refused, and false tells the caller the variable was not
            // taken.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.vallezo.galaxy.booxreader.account.viewmodel.FeedbackViewModel ViewModel) {
        // Only the reference is stored. No dirty bit is set and no rebind is requested here.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the view model; any other index reports no change.
                return onChangeViewModel((com.vallezo.galaxy.booxreader.account.viewmodel.FeedbackViewModel) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModel(com.vallezo.galaxy.booxreader.account.viewmodel.FeedbackViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // ORing keeps bits already set. With 0x2 pending this gives 0x3, and
                    // hasPendingBindings stays true until executeBindings runs.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing every bit is this pass's whole work. The view model's values are not copied
            // into any view.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
