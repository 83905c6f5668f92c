/*
 * Fills the item_opds_custom texts from an OPDSItemViewModel: the feed's title goes to the name
 * text and the model's description to the description text. Setting the model, or a whole-value
 * change on it, sets bit 0x1; invalidateAll sets 0x2; each then asks for a rebind. executeBindings
 * takes and clears the bits and, if either is set, rereads both texts. Only the model is observed,
 * so only changes the model reports reach the views.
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
import com.vallezo.galaxy.booxreader.bookshelf.data.OPDSItemViewModel;

public class ItemOpdsCustomBindingImpl extends ItemOpdsCustomBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // guideLine and ivDelete have ids but no binding tags, so mapBindings finds them by id and
        // stores them at slots 3 and 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideLine, 3);
        sViewsWithIds.put(R.id.ivDelete, 4);
    }

    @SuppressWarnings("UnusedDeclaration")
    public long mDirtyFlags = -1L;
    @NonNull
    public final TintLinearLayout rootLayout;

    public ItemOpdsCustomBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the root layout, 1 the name text, 2 the description text, 3 the
        // guideline and 4 the delete icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ItemOpdsCustomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[4]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[2]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[1]
            );
        // Tags are cleared only on the three views that were found by binding tag.
        this.rootLayout = (TintLinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvOPDSDesc.setTag(null);
        this.tvOPDSName.setTag(null);
        setRootTag(root);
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
        // 13 is the id setViewModel announces; other ids return false.
        if (13 == variableId) {
            setViewModel((OPDSItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable OPDSItemViewModel ViewModel) {
        // Slot 0 listens to the model so its whole-value notifications land in onChangeViewModel.
        // Null only removes the old listener.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((OPDSItemViewModel) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModel(OPDSItemViewModel ViewModel, int fieldId) {
        // Only fieldId 0 counts. A notification for a single property id returns false and does
        // not refresh the texts.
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
        // Swapping the flags under the lock lets updates that arrive mid-pass schedule a fresh
        // pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelFeedTitle = null;
        com.vallezo.android.sdk.mail.model.Feed viewModelFeed = null;
        java.lang.String viewModelDesc = null;
        OPDSItemViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // With no model, both reads are skipped and both texts receive null.
                if (viewModel != null) {
                    // read viewModel.feed
                    viewModelFeed = viewModel.getFeed();
                    // read viewModel.desc
                    viewModelDesc = viewModel.getDesc();
                }


                // Example: a model whose feed is null gives a null title, so the name text is set
                // to null while the description is still shown.
                if (viewModelFeed != null) {
                    // read viewModel.feed.title
                    viewModelFeedTitle = viewModelFeed.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOPDSDesc, viewModelDesc);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOPDSName, viewModelFeedTitle);
        }
    }
}
