/*
 * Binds popup_release_note, which has a ConstraintLayout root and no data variables. mapBindings
 * fills six slots: the root in slot 0, the dialog container in slot 1 (matched by its tag rather
 * than by id), and the carousel, title, content and confirm views in slots 2 to 5. The constructor
 * wraps slot 2 in its own LayoutReleaseNoteCarouselBinding and passes the rest up in the
 * superclass's order. It then clears the tags and calls invalidateAll, which marks the binding
 * dirty until executeBindings clears the flags.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.galaxy.booxreader.R;

public class PopupReleaseNoteBindingImpl extends PopupReleaseNoteBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 5 are keyed by id. Slot 1 has no entry here, so mapBindings fills it from the
        // dialog root's tag.
        sViewsWithIds.put(R.id.carouselBinding, 2);
        sViewsWithIds.put(R.id.titleText, 3);
        sViewsWithIds.put(R.id.contentText, 4);
        sViewsWithIds.put(R.id.confirmButton, 5);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public PopupReleaseNoteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root, the tagged dialog root, and four views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public PopupReleaseNoteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the include's root view. A new binding is built over it when it is present,
        // and null is passed up when it is absent.
        super(bindingComponent, root, 0
            , bindings[2] != null ? LayoutReleaseNoteCarouselBinding.bind((android.view.View) bindings[2]) : null
            , (android.widget.TextView) bindings[5]
            , (com.vallezo.galaxy.booxreader.common.view.NotificationRichTextView) bindings[4]
            , (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[1]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[3]
            );
        // This must run after super, because dialogRoot is assigned in the superclass constructor.
        // It removes the tag used to match slot 1.
        this.dialogRoot.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's mapping tag in the same way.
        this.rootLayout.setTag(null);
        // Links this binding to the root view for later lookup from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used, because the layout has no variables.
                mDirtyFlags = 0x1L;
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
            // Returns true for every variable id, and no value is stored.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so this never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole bind. The nested carousel binding is not touched
            // here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
