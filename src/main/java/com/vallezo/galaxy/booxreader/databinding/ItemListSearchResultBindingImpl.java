/*
 * Fills one search-result item from a SearchResult: its name, author and progress text, and which
 * of two progress views is shown. Two dirty bits drive it: setViewModel sets 0x1 and invalidateAll
 * sets 0x2, and executeBindings reads and writes everything when either is set. The SearchResult
 * is never registered for changes. Changes inside it reach the views only after setViewModel or
 * invalidateAll is called again and a rebind runs. The thumbnail and its border have no
 * expressions and are only mapped by id.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vallezo.galaxy.booxreader.R;

public class ItemListSearchResultBindingImpl extends ItemListSearchResultBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 5 and 6 match the ivThumbnail and thumbnailBroder casts below, so the numbers here
        // and there must change together.
        sViewsWithIds.put(R.id.iv_thumbnail, 5);
        sViewsWithIds.put(R.id.thumbnail_broder, 6);
    }
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintConstraintLayout rootLayout;

    public ItemListSearchResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root at 0, the four bound text views at 1 to 4, and the id-mapped views at
        // 5 and 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ItemListSearchResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields: the SearchResult is stored but never registered, so onFieldChange has
        // no cases.
        super(bindingComponent, root, 0
            , (com.google.android.material.imageview.ShapeableImageView) bindings[5]
            , (com.vallezo.android.sdk.theme.widgets.TintView) bindings[6]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[2]
            , (com.vallezo.android.sdk.theme.widgets.LimitedMaxSizeAndLinesTextView) bindings[1]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[3]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[4]
            );
        this.rootLayout = (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvAuthor.setTag(null);
        this.tvName.setTag(null);
        this.tvProgress.setTag(null);
        this.tvProgressEmpty.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // setViewModel never sets 0x2, but it lies inside mask 0x3, so it forces the same
                // full pass.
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
        // 13 is the viewModel variable id, the same one passed to notifyPropertyChanged; any other
        // id returns false.
        if (13 == variableId) {
            setViewModel((com.vallezo.galaxy.booxreader.search.data.SearchResult) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.vallezo.galaxy.booxreader.search.data.SearchResult ViewModel) {
        // The value is read only during executeBindings; nothing here listens for later changes
        // inside it.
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
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags in one locked step, so a setViewModel during the pass
            // sets a fresh bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            com.vallezo.galaxy.booxreader.search.data.SearchResult viewModel = mViewModel;
            java.lang.CharSequence viewModelAuthor = null;
            java.lang.String viewModelFormatProgress = null;
            boolean metadataIsUnread = false;
            com.vallezo.android.sdk.reader.db.model.Metadata viewModelMetadata = null;
            boolean metadataIsUnreadInvHideTrue = false;
            java.lang.CharSequence viewModelName = null;

        // 0x3 covers both bits, so any pass reads every value.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.formatProgress
                    viewModelFormatProgress = viewModel.getFormatProgress();
                    // read viewModel.author
                    viewModelAuthor = viewModel.getAuthor();
                    // read viewModel.metadata
                    viewModelMetadata = viewModel.getMetadata();
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                }


                // Null metadata leaves unread false, so the item then takes the branch for a book
                // that is not unread.
                if (viewModelMetadata != null) {
                    // read viewModel.metadata.isUnread()
                    metadataIsUnread = viewModelMetadata.isUnread();
                }
                // read !viewModel.metadata.isUnread()
                metadataIsUnreadInvHideTrue = !metadataIsUnread;
        }
        // Every view is written on each pass, so a null viewModel passes null texts to all three
        // text views.
        if ((dirtyFlags & 0x3L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAuthor, viewModelAuthor);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, viewModelName);
                // tvProgress and tvProgressEmpty take opposite flags: an unread book gives
                // tvProgressEmpty true and tvProgress false, and any other book the reverse, with
                // the formatProgress text.
                com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewVisibleOrGone(this.tvProgress, metadataIsUnreadInvHideTrue);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProgress, viewModelFormatProgress);
                com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewVisibleOrGone(this.tvProgressEmpty, metadataIsUnread);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
