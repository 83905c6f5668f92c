/*
 * Binds popup_loading, whose root is a TintFrameLayout holding a loading TintTextView and a
 * FrameLayout content wrapper, and which has no data variables. mapBindings fills a three-slot
 * view array. The constructor passes slots 2 and 1 up to PopupLoadingBinding and keeps slot 0 as
 * the root. The constructor then calls invalidateAll, which sets the single dirty bit and requests
 * a rebind. executeBindings only clears that bit, which ends hasPendingBindings' true result.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.galaxy.booxreader.R;

public class PopupLoadingBindingImpl extends PopupLoadingBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // loadingView goes to slot 1 and contentViewWrapper to slot 2. Slot 0 is taken by the
        // root, which the constructor casts to TintFrameLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.loadingView, 1);
        sViewsWithIds.put(R.id.contentViewWrapper, 2);
    }
    // views
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintFrameLayout rootLayout;

    public PopupLoadingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 covers the root plus the two views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public PopupLoadingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order here follows PopupLoadingBinding's constructor, which takes the wrapper (slot
        // 2) before the loading label (slot 1).
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[1]
            );
        this.rootLayout = (com.vallezo.android.sdk.theme.widgets.TintFrameLayout) bindings[0];
        // Removes the tag left on the root after mapping, so it does not stay on the view.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be found from that view again.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets one bit, the only flag this binding uses, because there are no variables.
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
            // Accepts any variable id and ignores the value.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is bound, so no field change leads to a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Resetting to 0 is the whole bind step, because there are no expressions to push into
            // views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
