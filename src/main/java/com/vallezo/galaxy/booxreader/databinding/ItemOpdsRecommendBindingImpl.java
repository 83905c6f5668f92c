/*
 * Binds one OPDS recommendation row. A view model supplies a feed title and a description for the
 * two text views, and its lastItem flag sets the visibility of mboundView3. Setting the view
 * model, or a change to it or to its lastItem observable, raises bits in mDirtyFlags and requests
 * a rebind. executeBindings then takes those bits under the lock and updates only the views whose
 * inputs are marked. The constructor maps views through sViewsWithIds, clears their tags and calls
 * invalidateAll, so the first pass runs every branch.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.galaxy.booxreader.R;

public class ItemOpdsRecommendBindingImpl extends ItemOpdsRecommendBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views that have ids but no bound expression get fixed slots 4 and 5 in the array that
        // mapBindings fills. Slot 0 is the root, and slots 1 to 3 are the views with expressions.
        sViewsWithIds.put(R.id.guideLine, 4);
        sViewsWithIds.put(R.id.ivArrow, 5);
    }
    // views
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintConstraintLayout mboundView0;
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintView mboundView3;

    public ItemOpdsRecommendBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root into an array of 6 slots, which is the highest index used above
        // (5) plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ItemOpdsRecommendBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: slot 0 watches lastItem and slot 1 the
        // view model, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[5]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[2]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[1]
            );
        this.mboundView0 = (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[0];
        // The tags only served to locate these views during mapping, so they are cleared once each
        // view has been captured.
        this.mboundView0.setTag(null);
        this.mboundView3 = (com.vallezo.android.sdk.theme.widgets.TintView) bindings[3];
        this.mboundView3.setTag(null);
        this.tvOPDSDesc.setTag(null);
        this.tvOPDSName.setTag(null);
        setRootTag(root);
        // Marking everything dirty here makes the first executeBindings read every value, even
        // before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is flag 2, which nothing else sets. It passes both the 0x7 mask (0x4 & 0x7 =
                // 4) and the 0x6 mask (0x4 & 0x6 = 4), so a full invalidation refreshes visibility
                // and both texts.
                mDirtyFlags = 0x4L;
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
            setViewModel((com.vallezo.galaxy.booxreader.bookshelf.data.OPDSItemViewModel) variable);
        }
        else {
            // Any id other than 13 leaves the binding untouched and returns false, so the caller
            // can tell the variable is not part of this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.vallezo.galaxy.booxreader.bookshelf.data.OPDSItemViewModel ViewModel) {
        // Registration slot 1 moves its listener to the new view model, so that object's changes
        // reach onChangeViewModel through onFieldChange.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 marks the view model itself, and every bound value is derived from it.
            mDirtyFlags |= 0x2L;
        }
        // Observers of this binding hear about the swap under variable id 13.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the lastItem observable registered in executeBindings; slot 1 is the
                // view model registered in setViewModel.
                return onChangeViewModelLastItem((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModel((com.vallezo.galaxy.booxreader.bookshelf.data.OPDSItemViewModel) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelLastItem(androidx.databinding.ObservableBoolean ViewModelLastItem, int fieldId) {
        // Only fieldId 0 sets bit 0x1. Any other id returns false and leaves the flags unchanged,
        // so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModel(com.vallezo.galaxy.booxreader.bookshelf.data.OPDSItemViewModel ViewModel, int fieldId) {
        // Only fieldId 0 on the view model marks bit 0x2. A notification with any other field id
        // returns false, and the row is not refreshed for it.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags inside one lock means a change that arrives during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelFeedTitle = null;
        com.vallezo.android.sdk.mail.model.Feed viewModelFeed = null;
        com.vallezo.galaxy.booxreader.bookshelf.data.OPDSItemViewModel viewModel = mViewModel;
        java.lang.String viewModelDesc = null;
        androidx.databinding.ObservableBoolean viewModelLastItem = null;
        boolean viewModelLastItemGet = false;

        // Mask 0x7 covers all three bits because the visibility depends on both the view model and
        // its lastItem.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.lastItem
                    viewModelLastItem = viewModel.getLastItem();
                }
                // Registration runs on every pass so the listener follows the current lastItem
                // object. It is dropped when the view model or its lastItem is null.
                updateRegistration(0, viewModelLastItem);


                // A null lastItem leaves the value false, and the negation below turns that into
                // true.
                if (viewModelLastItem != null) {
                    // read viewModel.lastItem.get()
                    viewModelLastItemGet = viewModelLastItem.get();
                }


                // read !viewModel.lastItem.get()
                viewModelLastItemGet = !viewModelLastItemGet;
            // The texts depend only on the view model. A lastItem-only change (0x1) passes the 0x7
            // test, but 0x1 & 0x6 is 0, so these reads are skipped.
            if ((dirtyFlags & 0x6L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.feed
                        viewModelFeed = viewModel.getFeed();
                        // read viewModel.desc
                        viewModelDesc = viewModel.getDesc();
                    }


                    // A null view model or a null feed leaves viewModelFeedTitle null, and that
                    // null is what setText receives.
                    if (viewModelFeed != null) {
                        // read viewModel.feed.title
                        viewModelFeedTitle = viewModelFeed.getTitle();
                    }
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The negated flag is passed. For the last row (lastItem true) the value is false; for
            // every other row it is true.
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewVisibleOrGone(this.mboundView3, viewModelLastItemGet);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // TextViewBindingAdapter.setText compares the new text with the current one and skips
            // the update when they are equal.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOPDSDesc, viewModelDesc);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOPDSName, viewModelFeedTitle);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.lastItem
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
