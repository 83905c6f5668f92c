/*
 * Concrete binding for fragment_transfer: a static table maps view ids to slots in an array,
 * mapBindings fills the array from the inflated tree, and the constructor hands each slot to the
 * abstract parent. Rebinding state lives in mDirtyFlags, a bit mask guarded by synchronized(this):
 * bit 0x1 marks a change in the observed view model and 0x2 marks a full invalidation.
 * invalidateAll and onChangeViewModel set those bits, and executeBindings clears them all and
 * writes nothing to the views.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vallezo.galaxy.booxreader.R;

public class FragmentTransferBindingImpl extends FragmentTransferBinding  {

    /**
     * No layouts are included in fragment_transfer, so the include table is null.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are array slots; slot 0 is kept for the root, which is why
        // numbering starts at 1. For example tvTransferUrl is stored at slot 15 and later cast out
        // of bindings[15].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rippleView, 1);
        sViewsWithIds.put(R.id.vSystemBarPlace, 2);
        sViewsWithIds.put(R.id.iv_back, 3);
        sViewsWithIds.put(R.id.guideLine1, 4);
        sViewsWithIds.put(R.id.ivTransfer, 5);
        sViewsWithIds.put(R.id.tvDot1, 6);
        sViewsWithIds.put(R.id.tvGuide1, 7);
        sViewsWithIds.put(R.id.tvTransferTips1, 8);
        sViewsWithIds.put(R.id.tvDot2, 9);
        sViewsWithIds.put(R.id.tvGuide2, 10);
        sViewsWithIds.put(R.id.tvTransferTips2, 11);
        sViewsWithIds.put(R.id.tvTransferUrlTips, 12);
        sViewsWithIds.put(R.id.layoutTransferUrl, 13);
        sViewsWithIds.put(R.id.ivGlobe, 14);
        sViewsWithIds.put(R.id.tvTransferUrl, 15);
        sViewsWithIds.put(R.id.recycler_transfer_record, 16);
        sViewsWithIds.put(R.id.tvOr, 17);
        sViewsWithIds.put(R.id.tvTransferQrcodeTips, 18);
        sViewsWithIds.put(R.id.tvTransferQrcode, 19);
        sViewsWithIds.put(R.id.layoutQrCode, 20);
        sViewsWithIds.put(R.id.ivTransferQrcode, 21);
        sViewsWithIds.put(R.id.ivTransferQrcodeClose, 22);
    }
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintConstraintLayout rootLayout;

    public FragmentTransferBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 array slots cover the root at 0 plus the 22 entries of sViewsWithIds at 1 to 22.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    public FragmentTransferBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields, matching the single case 0 in
        // onFieldChange; slots are passed in the parent's argument order, not slot order, e.g.
        // guideLine1 from slot 4 comes first.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[3]
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[14]
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[5]
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[21]
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[22]
            , (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[20]
            , (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (com.vallezo.galaxy.booxreader.common.view.TransferRippleAnimView) bindings[1]
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[6]
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[9]
            , (com.vallezo.android.sdk.theme.widgets.LimitedMaxSizeAndLinesTextView) bindings[7]
            , (com.vallezo.android.sdk.theme.widgets.LimitedMaxSizeAndLinesTextView) bindings[10]
            , (com.vallezo.android.sdk.theme.widgets.LimitedMaxSizeAndLinesTextView) bindings[17]
            , (com.vallezo.android.sdk.theme.widgets.LimitedMaxSizeAndLinesTextView) bindings[19]
            , (com.vallezo.android.sdk.theme.widgets.LimitedMaxSizeAndLinesTextView) bindings[18]
            , (com.vallezo.android.sdk.theme.widgets.LimitedMaxSizeAndLinesTextView) bindings[8]
            , (com.vallezo.android.sdk.theme.widgets.LimitedMaxSizeAndLinesTextView) bindings[11]
            , (com.vallezo.android.sdk.theme.widgets.LimitedMaxSizeAndLinesTextView) bindings[15]
            , (com.vallezo.android.sdk.theme.widgets.LimitedMaxSizeAndLinesTextView) bindings[12]
            , (com.vallezo.android.sdk.theme.widgets.TintView) bindings[2]
            );
        this.rootLayout = (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[0];
        // Clears the layout tag the root view carries from inflation once its reference is stored.
        this.rootLayout.setTag(null);
        // Stores this binding as the root's tag so the binding can later be found from the view.
        setRootTag(root);
        // Runs after the field initializer for mDirtyFlags, so the all-ones starting mask is
        // replaced by 0x2 and a rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR drops any pending 0x1 bit, since 0x2 already
                // stands for a full rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, from invalidateAll or a view-model change, counts as pending; after
            // executeBindings the mask is 0 and this returns false.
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
            setViewModel((com.vallezo.galaxy.booxreader.bookshelf.viewModel.TransferViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.vallezo.galaxy.booxreader.bookshelf.viewModel.TransferViewModel ViewModel) {
        // Only stores the reference: no dirty bit is set and no rebind is requested here, so
        // hasPendingBindings is not affected by this call.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the view model, the only observable field this binding counts.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.vallezo.galaxy.booxreader.bookshelf.viewModel.TransferViewModel) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModel(com.vallezo.galaxy.booxreader.bookshelf.viewModel.TransferViewModel ViewModel, int fieldId) {
        // 0 means any field of the view model changed
        if (fieldId == 0) {
            synchronized(this) {
                    // OR keeps an earlier 0x2 bit, so after invalidateAll followed by a model
                    // change the mask is 0x3.
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells the base class a rebind is needed; a change reported for any
            // nonzero field id is ignored and returns false.
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Resets every flag without reading mViewModel, so no view receives a value from the
            // model here.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set so the binding counts as dirty before the constructor body runs
     * invalidateAll.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
