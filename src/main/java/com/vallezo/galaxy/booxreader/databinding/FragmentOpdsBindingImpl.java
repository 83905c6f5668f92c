/*
 * Concrete binding for the OPDS fragment layout; it has no observed fields, so its work is setting
 * two string resources as section titles. Construction maps nine view slots, clears the
 * placeholder tags and calls invalidateAll. That sets the single dirty bit, which executeBindings
 * consumes once and then clears.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentOpdsBindingImpl extends FragmentOpdsBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. Plain id views go to slots 3 to 8, while slots 0 to 2 are
        // the views with expressions, found through their placeholder tags.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.vallezo.galaxy.booxreader.R.id.iv_back, 3);
        sViewsWithIds.put(com.vallezo.galaxy.booxreader.R.id.recommendRecycler, 4);
        sViewsWithIds.put(com.vallezo.galaxy.booxreader.R.id.layoutAddOPDS1, 5);
        sViewsWithIds.put(com.vallezo.galaxy.booxreader.R.id.layoutCustomEmpty, 6);
        sViewsWithIds.put(com.vallezo.galaxy.booxreader.R.id.layoutAddOPDS2, 7);
        sViewsWithIds.put(com.vallezo.galaxy.booxreader.R.id.customRecycler, 8);
    }
    // views
    @NonNull

    public final com.vallezo.android.sdk.theme.widgets.TintLinearLayout mboundView0;
    @NonNull

    public final com.vallezo.android.sdk.theme.widgets.TintTextView mboundView1;

    public FragmentOpdsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the three tagged views plus the six id entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public FragmentOpdsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is registered, so onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[3]
            , (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[5]
            , (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[7]
            , (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[6]
            , (com.vallezo.android.sdk.theme.widgets.TintRecycleView) bindings[4]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[2]
            );
        this.mboundView0 = (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[1];
        this.mboundView1.setTag(null);
        // Clearing the placeholder tags on slots 0, 1 and 2 finishes setup before the first bind
        // is scheduled.
        this.tvCustomTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, and it stands for the one-time title setup.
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
        // With no registered fields there is nothing to dispatch, so every call reports no change.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Take and clear under lock. With the bit clear, a later pass does nothing until
            // invalidateAll sets it again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int userAlbumRecommendedOpds = 0;
        int comOnyxAndroidSdkMailRStringCustomOpds = 0;

        // The two strings come from different R classes: the app's and com.vallezo.android.sdk.mail.
        if ((dirtyFlags & 0x1L) != 0) {

                userAlbumRecommendedOpds = com.vallezo.galaxy.booxreader.R.string.recommended_opds;
                comOnyxAndroidSdkMailRStringCustomOpds = com.vallezo.android.sdk.mail.R.string.custom_opds;
        }
        if ((dirtyFlags & 0x1L) != 0) {

            // Resource ids, not resolved strings, are passed to
            // BuiltInFonts.setMultiLanguageTextRes for both title views.
            com.vallezo.galaxy.booxreader.common.data.BuiltInFonts.setMultiLanguageTextRes(this.mboundView1, userAlbumRecommendedOpds);
            com.vallezo.galaxy.booxreader.common.data.BuiltInFonts.setMultiLanguageTextRes(this.tvCustomTitle, comOnyxAndroidSdkMailRStringCustomOpds);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
