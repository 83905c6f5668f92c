/*
 * Fills the category screen from a CategoryViewModel. The constructor maps the layout's views into
 * a slot array and hands them to the parent. It then calls invalidateAll, which schedules the
 * first executeBindings. setViewModel and change events from the observed model set bits in
 * mDirtyFlags and request a rebind. executeBindings takes and clears those bits under the object
 * lock, reads the model's name and book list, and writes the name and a formatted book count into
 * two text views. Every access to mDirtyFlags is synchronized on this, because changes can be
 * reported from outside the binding pass.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.galaxy.booxreader.R;

public class FragmentCategoryBindingImpl extends FragmentCategoryBinding {

    /**
     * This is null because the layout pulls in no included sub-layouts.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * This maps view ids to slots in the bindings array. Slots 1 and 2, the two bound text views,
     * are absent because they are found by their binding tags instead of by id.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 3);
        sViewsWithIds.put(R.id.iv_more, 4);
        sViewsWithIds.put(R.id.recycler_books, 5);
        sViewsWithIds.put(R.id.layout_empty_container, 6);
    }
    // views
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintLinearLayout rootLayout;

    /**
     * mapBindings walks the view tree once and fills an array of 7 slots: the root in slot 0, the
     * two tagged text views in slots 1 and 2, and the id-mapped views in slots 3 to 6.
     */
    public FragmentCategoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public FragmentCategoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The value 1 reserves one observable slot, local field 0, which holds the view model
        // registration. The casts must match the parent constructor's parameter order, or a view
        // lands in the wrong field.
        super(bindingComponent, root, 1
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[1]
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[3]
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (com.vallezo.android.sdk.theme.widgets.TintRecycleView) bindings[5]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[2]
            );
        // Clearing the binding tags on the tagged views (and the root below) keeps them from being
        // picked up again as binding markers.
        this.categoryType.setTag(null);
        this.rootLayout = (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvBookCount.setTag(null);
        setRootTag(root);
        // This marks everything dirty so the first pass fills the texts even before any model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means a full refresh. Bit 0x1 is kept for a view model change, and
                // executeBindings acts on either.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones value the field starts with, means a bind is
            // still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 13 is accepted, the same id setViewModel passes to notifyPropertyChanged. Any
        // other id returns false, and nothing is stored.
        if (13 == variableId) {
            setViewModel((com.vallezo.galaxy.booxreader.bookshelf.data.CategoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.vallezo.galaxy.booxreader.bookshelf.data.CategoryViewModel ViewModel) {
        // This is registered in local field 0 before the field is stored, so later change events
        // from the new model reach onFieldChange with id 0. Passing null drops observation.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        // The redraw happens on the next scheduled executeBindings, not inside this call.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the view model, is observed, so any other id is ignored and returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.vallezo.galaxy.booxreader.bookshelf.data.CategoryViewModel) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModel(com.vallezo.galaxy.booxreader.bookshelf.data.CategoryViewModel ViewModel, int fieldId) {
        // Only a change reported with field id 0 marks the model dirty and returns true. Other
        // field ids leave the flags alone.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed under the lock, so a change reported during the pass
            // sets a bit again and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelBookListTvBookCountGetResourcesGetStringR_string_format_books_countJavaLangObjectViewModelBookListSize = null;
        java.util.List<com.vallezo.galaxy.booxreader.common.data.MetadataViewModel> viewModelBookList = null;
        int viewModelBookListSize = 0;
        com.vallezo.galaxy.booxreader.bookshelf.data.CategoryViewModel viewModel = mViewModel;
        java.lang.String viewModelName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model, the name stays null and the list stays null, so the count
                // below becomes 0.
                if (viewModel != null) {
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                    // read viewModel.bookList
                    viewModelBookList = viewModel.getBookList();
                }


                // read viewModel.bookList.size()
                viewModelBookListSize = viewModelBookList != null ? viewModelBookList.size() : 0;


                // read String.format(tvBookCount.getResources().getString(R.string.format_books_count), viewModelBookListSize)
                viewModelBookListTvBookCountGetResourcesGetStringR_string_format_books_countJavaLangObjectViewModelBookListSize = java.lang.String.format(tvBookCount.getResources().getString(R.string.format_books_count),viewModelBookListSize);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both texts are written together whenever either dirty bit was set. A null model
            // therefore writes a null name.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.categoryType, viewModelName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBookCount, viewModelBookListTvBookCountGetResourcesGetStringR_string_format_books_countJavaLangObjectViewModelBookListSize);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
