/*
 * Binds the bookshelf indicator header to a BookshelfViewModel. It shows or hides the more icon
 * from showBookshelfMore, makes that icon clickable only while bookCount is above zero, and sets
 * the filter title from the int held in categoryName through BuiltInFonts. setViewModel and
 * observable changes OR bits into mDirtyFlags under the object lock and request a rebind.
 * executeBindings later takes and clears those bits in one locked step and updates only the views
 * whose bits are set. onFieldChange routes each change by its registration slot, 0 to 3, to the
 * matching onChange method.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.extension.BindingAdapterUtils;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.android.sdk.theme.widgets.TintRelativeLayout;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.bookshelf.viewModel.BookshelfViewModel;
import com.vallezo.galaxy.booxreader.common.data.BuiltInFonts;

public class LayoutBookshelfIndicatorBindingImpl extends LayoutBookshelfIndicatorBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.books_filter_container, 3);
        sViewsWithIds.put(R.id.layout_books_filter, 4);
        sViewsWithIds.put(R.id.iv_books_filter, 5);
        sViewsWithIds.put(R.id.vCircleDot, 6);
        sViewsWithIds.put(R.id.layout_search_bar, 7);
        sViewsWithIds.put(R.id.layout_search_container, 8);
        sViewsWithIds.put(R.id.tv_search_books, 9);
    }
    @NonNull
    public final TintLinearLayout layoutRoot;

    public LayoutBookshelfIndicatorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 10 slots, 0 to 9, one for each view the second constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public LayoutBookshelfIndicatorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable slots and matches the four cases in onFieldChange. The
        // bindings indices must line up with sViewsWithIds and the parent constructor's parameter
        // order, or the casts fail or wire the wrong views.
        super(bindingComponent, root, 4
            , (TintRelativeLayout) bindings[3]
            , (TintImageView) bindings[5]
            , (TintImageView) bindings[2]
            , (RelativeLayout) bindings[4]
            , (TintLinearLayout) bindings[7]
            , (TintLinearLayout) bindings[8]
            , (TintTextView) bindings[1]
            , (TintTextView) bindings[9]
            , (TintView) bindings[6]
            );
        this.ivBookshelfMore.setTag(null);
        this.layoutRoot = (TintLinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.tvBooksFilterTitle.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the all-ones starting value of mDirtyFlags with only the
        // rebind-all bit, so the first executeBindings refreshes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
        // Only variable id 13 is accepted and passed to setViewModel. Any other id leaves the
        // binding untouched and returns false, so the caller learns the layout has no such
        // variable.
        boolean variableSet = true;
        if (13 == variableId) {
            setViewModel((BookshelfViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable BookshelfViewModel ViewModel) {
        // Slot 1 registers the view model itself, so its own changes come back through
        // onChangeViewModel. The 0x2 bit then makes every block in executeBindings re-read its
        // observable from the new model.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCategoryName((ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModel((BookshelfViewModel) object, fieldId);
            case 2 :
                return onChangeBookCount((ObservableInt) object, fieldId);
            case 3 :
                return onChangeShowBookshelfMore((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Each onChange method reacts only to fieldId 0, setting its own dirty bit and returning true.
     * Any other fieldId is ignored and returns false.
     */
    public final boolean onChangeCategoryName(ObservableInt ViewModelCategoryName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModel(BookshelfViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeBookCount(ObservableInt ViewModelBookCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeShowBookshelfMore(ObservableBoolean ViewModelShowBookshelfMore, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copying and zeroing the flags inside one lock means a change that arrives during this
        // pass sets fresh bits for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BookshelfViewModel viewModel = mViewModel;
        ObservableInt ViewModelCategoryName = null;
        boolean ViewModelBookCountGreaterThan0 = false;
        boolean viewModelShowBookshelfMoreValue = false;
        int viewModelCategoryNameValue = 0;
        ObservableInt viewModelBookCount = null;
        ObservableBoolean viewModelShowBookshelfMore = null;
        int viewModelBookCountValue = 0;

        // 0x1f covers bits 0x1 to 0x10, so this block runs whenever anything is dirty.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x13 means categoryName, view model or rebind-all. Re-registering slot 0 follows the
            // observable if the model now returns a different instance. A null model or observable
            // leaves the value at 0.
            if ((dirtyFlags & 0x13L) != 0) {
                    // read viewModel.categoryName
                    ViewModelCategoryName = (viewModel != null) ? viewModel.getCategoryName() : null;
                    updateRegistration(0, ViewModelCategoryName);


                    if (ViewModelCategoryName != null) {
                        // read viewModel.categoryName.get()
                        viewModelCategoryNameValue = ViewModelCategoryName.get();
                    }
            }
            // 0x16 means bookCount, view model or rebind-all. A count of 3 gives true and a count
            // of 0 gives false. A null model also gives count 0 and so false.
            if ((dirtyFlags & 0x16L) != 0) {

                    // read viewModel.bookCount
                    viewModelBookCount = (viewModel != null) ? viewModel.getBookCount() : null;
                    updateRegistration(2, viewModelBookCount);


                    if (viewModelBookCount != null) {
                        // read viewModel.bookCount.get()
                        viewModelBookCountValue = viewModelBookCount.get();
                    }


                    // read viewModel.bookCount.get() > 0
                    ViewModelBookCountGreaterThan0 = (viewModelBookCountValue) > (0);
            }
            // 0x1a means showBookshelfMore, view model or rebind-all. With no model the flag stays
            // false and the icon is hidden.
            if ((dirtyFlags & 0x1aL) != 0) {

                    // read viewModel.showBookshelfMore
                    viewModelShowBookshelfMore = (viewModel != null) ? viewModel.getShowBookshelfMore() : null;
                    updateRegistration(3, viewModelShowBookshelfMore);


                    if (viewModelShowBookshelfMore != null) {
                        // read viewModel.showBookshelfMore.get()
                        viewModelShowBookshelfMoreValue = viewModelShowBookshelfMore.get();
                    }
            }
        }
        // The view updates reuse the masks from the reads above, so each view is written only when
        // its input was recomputed in this pass.
        if ((dirtyFlags & 0x1aL) != 0) {

            BindingAdapterUtils.setViewVisibleOrGone(this.ivBookshelfMore, viewModelShowBookshelfMoreValue);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            // With no books, the more icon can still be shown if showBookshelfMore is true, but it
            // is not clickable.
            this.ivBookshelfMore.setClickable(ViewModelBookCountGreaterThan0);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            // categoryName holds an int that is passed as a text resource. With no model, 0 is
            // passed.
            BuiltInFonts.setMultiLanguageTextRes(this.tvBooksFilterTitle, viewModelCategoryNameValue);
        }
    }
    /**
     * The bit layout is listed below. Writers only OR bits in; executeBindings is the only place
     * that clears them.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* dirty flag mapping
        0x1L: viewModel.categoryName
        0x2L: viewModel
        0x4L: viewModel.bookCount
        0x8L: viewModel.showBookshelfMore
        0x10L: rebind all
    */
}
