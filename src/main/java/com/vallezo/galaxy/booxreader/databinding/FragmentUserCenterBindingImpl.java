/*
 * Connects the user-center layout's views to FragmentUserCenterBinding without any data
 * expressions. The constructor maps the tree into an 11-slot array and casts each slot into a
 * base-class field. It also wraps the included loading layout in its own binding when that slot is
 * filled. With no variables or observed fields, the dirty-flag cycle schedules a pass whose only
 * effect is clearing the flag.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.webview.OnyxWebView;
import com.vallezo.galaxy.booxreader.R;

public class FragmentUserCenterBindingImpl extends FragmentUserCenterBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These slot numbers must match the indexes the constructor reads. Slots 0 to 2 hold the
        // root, the loading container and the included layout's root, which mapBindings places
        // without this table.
        sViewsWithIds.put(R.id.title_bar, 3);
        sViewsWithIds.put(R.id.back_button, 4);
        sViewsWithIds.put(R.id.title_text, 5);
        sViewsWithIds.put(R.id.webView, 6);
        sViewsWithIds.put(R.id.offlinePlaceholderView, 7);
        sViewsWithIds.put(R.id.tipText, 8);
        sViewsWithIds.put(R.id.accountSettingButton, 9);
        sViewsWithIds.put(R.id.accountSettingText, 10);
    }
    // binding of the included loading layout, if present
    @Nullable
    public final LayoutUsercenterLoadingBinding loadingBinding;

    public FragmentUserCenterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public FragmentUserCenterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0, matching an onFieldChange that has nothing to route.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[9]
            , (TextView) bindings[10]
            , (TintImageView) bindings[4]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[7]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[8]
            , (FrameLayout) bindings[3]
            , (TextView) bindings[5]
            , (OnyxWebView) bindings[6]
            );
        this.loadingView.setTag(null);
        // loadingBinding stays null when slot 2 is empty, so callers must check it before reaching
        // the included views.
        this.loadingBinding = bindings[2] != null ? LayoutUsercenterLoadingBinding.bind((View) bindings[2]) : null;
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit 0x1 marks a pending pass; hasPendingBindings reports true until
                // executeBindings clears it.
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
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no data change ever triggers a rebind here.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There is nothing to bind. Clearing the flag is what makes hasPendingBindings return
            // false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
