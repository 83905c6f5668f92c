/*
 * Binds one OPDS file row to an OPDSItemViewModel. The cover image and the author text come from
 * the view model's feed. The title, open and price views are only looked up and exposed.
 * setViewModel registers the view model as observable field 0 and raises dirty bit 0x1, and a
 * property change on the view model raises 0x1 again through onFieldChange. invalidateAll raises
 * bit 0x2. executeBindings takes and clears the bits under the lock and, when either bit is set,
 * reads the feed and its authors and pushes them to the views.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vallezo.galaxy.booxreader.R;

public class ItemOpdsFileBindingImpl extends ItemOpdsFileBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views that take no value to their slots in the bindings array: tvTitle 3, tvOpen
     * 4, tvPrice 5. Slots 0 to 2 (root, cover, author) take values and are found by their tags.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.tvOpen, 4);
        sViewsWithIds.put(R.id.tvPrice, 5);
    }
    // views
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintConstraintLayout mboundView0;

    public ItemOpdsFileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the size of the bindings array, one slot per view from 0 to 5. It must cover every
        // index used in sViewsWithIds and in the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ItemOpdsFileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields, which is only the view model at id 0.
        // The casts pick views out of the array by slot, so changing a slot number in
        // sViewsWithIds means changing it here too.
        super(bindingComponent, root, 1
            , (com.vallezo.galaxy.booxreader.ui.view.BookCoverWithThicknessView) bindings[1]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[2]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[4]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[5]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[3]
            );
        // Clears the lookup tags that mapBindings used to find the bound views. It then stores
        // this binding on the root and schedules a first full bind.
        this.ivCover.setTag(null);
        this.mboundView0 = (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAuthor.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x2, so the next executeBindings runs every binding once.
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
        if (13 == variableId) {
            setViewModel((com.vallezo.galaxy.booxreader.bookshelf.data.OPDSItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.vallezo.galaxy.booxreader.bookshelf.data.OPDSItemViewModel ViewModel) {
        // Moves the field 0 listener to the new view model, so its own property changes mark the
        // row dirty; passing null drops the listener.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that variable 13 changed, then schedules
        // executeBindings.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onViewModelChanged((com.vallezo.galaxy.booxreader.bookshelf.data.OPDSItemViewModel) object, fieldId);
        }
        return false;
    }
    public final boolean onViewModelChanged(com.vallezo.galaxy.booxreader.bookshelf.data.OPDSItemViewModel ViewModel, int fieldId) {
        // Only a fieldId of 0 marks the view model dirty. A change reported with any other id
        // returns false and does not lead to a rebind.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the bits under one lock means a flag raised while the views are
        // being updated survives to the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelFeedAuthors = null;
        com.vallezo.android.sdk.mail.model.Feed viewModelFeed = null;
        com.vallezo.galaxy.booxreader.bookshelf.data.OPDSItemViewModel viewModel = mViewModel;
        java.lang.String androidxDatabindingAdapterTextViewTextViewModelFeedAuthors = null;

        // 0x3 covers both bits, so either a new view model or a full invalidate reloads the feed.
        // With a null view model or a feed without authors the values stay null, and null is then
        // handed to loadFeedCover and setText.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.feed
                    viewModelFeed = viewModel.getFeed();
                }


                if (viewModelFeed != null) {
                    // read viewModel.feed.authors
                    viewModelFeedAuthors = viewModelFeed.getAuthors();
                }


                // read androidx.databinding.adapters.TextViewBindingAdapter.setText(tvAuthor, viewModel.feed.authors)
                androidxDatabindingAdapterTextViewTextViewModelFeedAuthors = viewModelFeedAuthors;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.vallezo.galaxy.booxreader.common.extension.BindingAdapterUtils.loadFeedCover(this.ivCover, viewModelFeed);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAuthor, androidxDatabindingAdapterTextViewTextViewModelFeedAuthors);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
