/*
 * Concrete binding for dialog_common. A static table maps each view id to a slot in an 18-element
 * array. The constructor has mapBindings walk the inflated tree and fill that array, then hands
 * slots 1 to 17 to the parent constructor and keeps slot 0, the root FrameLayout. The layout has
 * no variables, so the dirty flag only records whether a rebind is pending: invalidateAll sets it
 * and executeBindings clears it.
 */
package com.vallezo.android.sdk.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.android.sdk.theme.widgets.TintFrameLayout;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.android.sdk.theme.widgets.TintTextInputLayoutView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.android.sdk.ui.MaxLengthInputTextEdit;
import com.vallezo.android.sdk.ui.MediumTextView;
import com.vallezo.android.sdk.ui.R;

public class DialogCommonBindingImpl extends DialogCommonBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slot 0 is the root, so the ids use slots 1 through 17 and the array size passed to
     * mapBindings is 18.
     */
    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    /**
     * A nonzero value means a rebind is pending; reads and writes hold the lock on this.
     */
    public long mDirtyFlags;
    @NonNull
    public final FrameLayout mboundView0;

    static {
        // Slot numbers must match the casts in the three-argument constructor; for example,
        // loading_container is slot 1 and becomes loadingContainer through bindings[1].
        viewsWithIds.put(R.id.loading_container, 1);
        viewsWithIds.put(R.id.progress_bar, 2);
        viewsWithIds.put(R.id.tv_progress, 3);
        viewsWithIds.put(R.id.text_container, 4);
        viewsWithIds.put(R.id.tv_title_container, 5);
        viewsWithIds.put(R.id.iv_warning, 6);
        viewsWithIds.put(R.id.tv_title, 7);
        viewsWithIds.put(R.id.content_container, 8);
        viewsWithIds.put(R.id.tv_content, 9);
        viewsWithIds.put(R.id.cl_edit_container, 10);
        viewsWithIds.put(R.id.tv_edit_length_display, 11);
        viewsWithIds.put(R.id.til_name, 12);
        viewsWithIds.put(R.id.edit_text, 13);
        viewsWithIds.put(R.id.tv_edit_error, 14);
        viewsWithIds.put(R.id.tv_cancel, 15);
        viewsWithIds.put(R.id.line_divider, 16);
        viewsWithIds.put(R.id.tv_confirm, 17);
    }

    /**
     * The layout has no variables, so any id is accepted, nothing is stored and true is returned.
     */
    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    public DialogCommonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the filled array before the other constructor runs, so every view is
        // known when the final fields are set.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, includes, viewsWithIds));
    }

    public DialogCommonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: cl_edit_container was put at slot 10, so bindings[10] is cast to
        // TintConstraintLayout and becomes clEditContainer; if a view's type in the layout differs
        // from its cast, this line throws ClassCastException.
        super(bindingComponent, root, 0, (TintConstraintLayout) bindings[10], (LinearLayout) bindings[8], (MaxLengthInputTextEdit) bindings[13], (TintImageView) bindings[6], (TintView) bindings[16], (TintFrameLayout) bindings[1], (ProgressBar) bindings[2], (TintLinearLayout) bindings[4], (TintTextInputLayoutView) bindings[12], (MediumTextView) bindings[15], (MediumTextView) bindings[17], (TintTextView) bindings[9], (TintTextView) bindings[14], (TintTextView) bindings[11], (TextView) bindings[3], (MediumTextView) bindings[7], (LinearLayout) bindings[5]);
        this.mDirtyFlags = -1L;
        // The root holds slot 0 and has no field in the parent class, so it is kept here.
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the tag the root carried from the layout; setRootTag then stores this binding on
        // the root so it can be looked up from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag to 1, overwriting the -1 above, and asks the library to schedule
        // executeBindings.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Writing under the lock keeps the value consistent with hasPendingBindings and
            // executeBindings on other threads.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * No observable fields are watched (the local field count is 0), so no change ever triggers a
     * rebind.
     */
    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        // Nothing is bound, so clearing the flag is the whole step; hasPendingBindings then
        // returns false until the next invalidateAll.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
