/*
 * Keeps a bookshelf fragment's views in step with a BookshelfViewModel. It shows or hides the
 * empty-series-or-favorite container from an ObservableBoolean, and the book list from whether a
 * LiveData count is above zero. Changes arrive through onFieldChange or setViewModel; each ORs a
 * bit into mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits
 * under the object lock and updates only the views whose bits are set. Three included layouts are
 * held as contained bindings, so invalidation, lifecycle owner, pending checks and execution are
 * all passed on to them.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.vallezo.android.sdk.extension.BindingAdapterUtils;
import com.vallezo.android.sdk.theme.widgets.TintFrameLayout;
import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.android.sdk.theme.widgets.TintRecycleView;
import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.bookshelf.viewModel.BookshelfViewModel;

public class FragmentReaderBookshelfBindingImpl extends FragmentReaderBookshelfBinding {

    /**
     * Include table over the 9 binding slots: the root in slot 0 holds the indicator layout in
     * slot 4, and the view in slot 1 holds the two empty-state layouts in slots 5 and 6.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found by id rather than by tag; the fab and the divider land in slots 7 and 8.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"layout_bookshelf_indicator"},
            new int[] {4},
            new int[] {R.layout.layout_bookshelf_indicator});
        sIncludes.setIncludes(1, 
            new String[] {"layout_bookshelf_empty", "layout_bookshelf_library_empty"},
            new int[] {5, 6},
            new int[] {R.layout.layout_bookshelf_empty,
                R.layout.layout_bookshelf_library_empty});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fab_add_books, 7);
        sViewsWithIds.put(R.id.view_line, 8);
    }
    /**
     * Root TintLinearLayout taken from slot 0; it is kept here only to clear its tag.
     */
    @NonNull
    public final TintLinearLayout mboundView0;

    public FragmentReaderBookshelfBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills a 9-element array from the two tables above,
        // which the other constructor then unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public FragmentReaderBookshelfBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable local fields, ids 0 to 5 as dispatched in
        // onFieldChange; each array index must agree with the tables in the static block.
        super(bindingComponent, root, 6
            , (LayoutBookshelfIndicatorBinding) bindings[4]
            , (FloatingActionButton) bindings[7]
            , (LayoutBookshelfEmptyBinding) bindings[5]
            , (LinearLayout) bindings[2]
            , (LayoutBookshelfLibraryEmptyBinding) bindings[6]
            , (TintFrameLayout) bindings[1]
            , (TintRecycleView) bindings[3]
            , (TintView) bindings[8]
            );
        // Registering each included binding makes a change inside it reach onFieldChange with
        // local ids 0 to 2.
        setContainedBinding(this.bookshelfIndicator);
        setContainedBinding(this.layoutEmptyContainer);
        // Views that were tagged so they could be found during mapping get their tags cleared once
        // they are held in fields.
        this.layoutEmptySeriesOrFavorite.setTag(null);
        setContainedBinding(this.layoutLibraryEmptyContainer);
        this.libraryContainer.setTag(null);
        this.mboundView0 = (TintLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerBooks.setTag(null);
        // setRootTag links the root view back to this binding, so a later lookup on the same view
        // finds it.
        setRootTag(root);
        // Called last so the first pass sees every field and included binding already wired.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs. Flag 6 (0x40) lies inside every mask tested in
            // executeBindings, so on its own it forces both visibility expressions to be
            // recomputed.
            mDirtyFlags = 0x40L;
        }
        bookshelfIndicator.invalidateAll();
        layoutEmptyContainer.invalidateAll();
        layoutLibraryEmptyContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while this binding or any of the three included bindings still has queued work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (bookshelfIndicator.hasPendingBindings()) {
            return true;
        }
        if (layoutEmptyContainer.hasPendingBindings()) {
            return true;
        }
        if (layoutLibraryEmptyContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 13 is the only variable this layout declares; any other id leaves state untouched and
        // returns false.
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
        // Observes the view model object itself as local field 5, moving the observer off any
        // earlier model; null just drops it.
        updateRegistration(5, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // Sent after the dirty bit is set, so listeners on property 13 already see a pending
        // rebind.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        bookshelfIndicator.setLifecycleOwner(lifecycleOwner);
        layoutEmptyContainer.setLifecycleOwner(lifecycleOwner);
        layoutLibraryEmptyContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // localFieldId says which observed object changed and so which dirty bit to set; an
        // unknown id returns false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeBookshelfIndicator((LayoutBookshelfIndicatorBinding) object, fieldId);
            case 1 :
                return onChangeLayoutEmptyContainer((LayoutBookshelfEmptyBinding) object, fieldId);
            case 2 :
                return onChangeLayoutLibraryEmptyContainer((LayoutBookshelfLibraryEmptyBinding) object, fieldId);
            case 3 :
                return onChangeViewModelShowEmptySeriesOrFavorite((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelDataModelCount((MutableLiveData<Integer>) object, fieldId);
            case 5 :
                return onChangeViewModel((BookshelfViewModel) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeBookshelfIndicator(LayoutBookshelfIndicatorBinding BookshelfIndicator, int fieldId) {
        // Only fieldId 0, a change to the object as a whole, marks the binding dirty; any other
        // property id returns false. The five methods below follow the same pattern, each with its
        // own bit.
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
    public final boolean onChangeLayoutEmptyContainer(LayoutBookshelfEmptyBinding LayoutEmptyContainer, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeLayoutLibraryEmptyContainer(LayoutBookshelfLibraryEmptyBinding LayoutLibraryEmptyContainer, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeViewModelShowEmptySeriesOrFavorite(ObservableBoolean ViewModelShowEmptySeriesOrFavorite, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeViewModelDataModelCount(MutableLiveData<Integer> ViewModelDataModelCount, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeViewModel(BookshelfViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one lock means a change that lands while views are
        // being updated sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelShowEmptySeriesOrFavoriteBoolean0 = false;
        boolean viewModelDataModelCountGreaterThan0 = false;
        BookshelfViewModel viewModel = mViewModel;
        ObservableBoolean viewModelShowEmptySeriesOrFavorite = null;
        LiveData<Integer> viewModelDataModelCount = null;
        Integer viewModelDataModelCountGetValue = null;

        // 0x78 covers bits 3 to 6, the only bits that feed expressions here; bits 0 to 2 matter
        // only for the included bindings run at the end.
        if ((dirtyFlags & 0x78L) != 0) {
            // 0x68 means the view model, showEmptySeriesOrFavorite or a full invalidate. A count
            // change alone sets 0x10, skips this block and leaves the empty-series view as it was.
            if ((dirtyFlags & 0x68L) != 0) {
                if (viewModel != null) {
                    viewModelShowEmptySeriesOrFavorite = viewModel.getShowEmptySeriesOrFavorite();
                }
                // Re-registering on each evaluation moves the observer onto the current
                // ObservableBoolean, or removes it when the view model is null.
                updateRegistration(3, viewModelShowEmptySeriesOrFavorite);
                if (viewModelShowEmptySeriesOrFavorite != null) {
                    viewModelShowEmptySeriesOrFavoriteBoolean0 = viewModelShowEmptySeriesOrFavorite.get();
                }
            }
            if ((dirtyFlags & 0x70L) != 0) {
                if (viewModel != null) {
                    viewModelDataModelCount = viewModel.getDataModelCount();
                }
                // Observes the count LiveData as local field 4, using the lifecycle owner passed
                // to setLifecycleOwner.
                updateLiveDataRegistration(4, viewModelDataModelCount);
                if (viewModelDataModelCount != null) {
                    viewModelDataModelCountGetValue = viewModelDataModelCount.getValue();
                }
                // safeUnbox turns a null value into 0, so a missing view model or an unset count
                // gives false, while a count of 3 gives true.
                viewModelDataModelCountGreaterThan0 = (ViewDataBinding.safeUnbox(viewModelDataModelCountGetValue)) > (0);
            }
        }
        // Each view is touched only when one of its inputs' bits was set, so an unrelated change
        // leaves it alone.
        if ((dirtyFlags & 0x68L) != 0) {
            BindingAdapterUtils.setViewVisibleOrGone(this.layoutEmptySeriesOrFavorite, viewModelShowEmptySeriesOrFavoriteBoolean0);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            BindingAdapterUtils.setViewVisibleOrGone(this.recyclerBooks, viewModelDataModelCountGreaterThan0);
        }
        // Runs on every pass, after this layout's own views; each included binding handles its own
        // pending work.
        executeBindingsOn(bookshelfIndicator);
        executeBindingsOn(layoutEmptyContainer);
        executeBindingsOn(layoutLibraryEmptyContainer);
    }
    /**
     * Starts with all bits set; the constructor's invalidateAll replaces this with 0x40 before the
     * first pass.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bookshelfIndicator
        flag 1 (0x2L): layoutEmptyContainer
        flag 2 (0x4L): layoutLibraryEmptyContainer
        flag 3 (0x8L): viewModel.showEmptySeriesOrFavorite
        flag 4 (0x10L): viewModel.dataModelCount
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
