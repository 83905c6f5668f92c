/*
 * Keeps the sort-books dialog in step with its view model. Each of the three sort rows shows its
 * image and a selected label only when it matches the model's current sort type, and the matching
 * row stops being clickable. setViewModel and changes to the observed sortType field set bits in
 * mDirtyFlags and request a rebind. executeBindings then snapshots and clears the bits,
 * re-registers the observer on the current sortType field, and recomputes every row from one read
 * of its value. Bit 0x1 means the sort type changed, 0x2 means the model was replaced, and 0x4
 * means a full invalidation.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.extension.BindingAdapterUtils;
import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.android.sdk.ui.DialogDragFrameLayout;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.bookshelf.data.BookSortType;
import com.vallezo.galaxy.booxreader.bookshelf.ui.dialog.SortBooksDialog;

public class DialogSortBooksBindingImpl extends DialogSortBooksBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the placeholder and drag frame are located by id; slots 0 to 9 hold views marked
        // for binding in the layout, which is why the array has 12 slots.
        sViewsWithIds.put(R.id.vPlaceholder, 10);
        sViewsWithIds.put(R.id.dragLayout, 11);
    }
    @NonNull
    public final TintLinearLayout mboundView0;
    @NonNull
    public final ImageView mboundView2;
    @NonNull
    public final TintTextView mboundView3;
    @NonNull
    public final ImageView mboundView5;
    @NonNull
    public final TintTextView mboundView6;
    @NonNull
    public final ImageView mboundView8;
    @NonNull
    public final TintTextView mboundView9;

    public DialogSortBooksBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public DialogSortBooksBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Row slots follow the layout order: 1 is create, 4 is name and 7 is author. Each row slot
        // is followed by its image and label slots, which executeBindings drives from the same
        // sort type.
        super(bindingComponent, root, 1
            , (DialogDragFrameLayout) bindings[11]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[4]
            , (TintView) bindings[10]
            );
        this.layoutSortAuthor.setTag(null);
        this.layoutSortCreate.setTag(null);
        this.layoutSortName.setTag(null);
        this.mboundView0 = (TintLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TintTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TintTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TintTextView) bindings[9];
        this.mboundView9.setTag(null);
        // Stores this binding on the root so later lookups from the view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-invalidation bit; the 0x7 masks in executeBindings treat it
                // like any other change and recompute everything.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 13 is the id of the viewModel variable
        if (13 == variableId) {
            // The cast throws ClassCastException if an object of another type is passed under this
            // id.
            setViewModel((SortBooksDialog.ViewModel) variable);
        }
        else {
            // Returning false tells the caller this binding has no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SortBooksDialog.ViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR keeps any sort-type change that is already pending.
            mDirtyFlags |= 0x2L;
        }
        // Observers of the viewModel property hear of the swap before the views are updated.
        notifyPropertyChanged(13);
        // This only schedules the work; the views change when executeBindings runs.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the one updateRegistration uses for sortType, and no other slot is registered.
        switch (localFieldId) {
            case 0 :
                return onSortTypeChanged((ObservableField<BookSortType>) object, fieldId);
        }
        return false;
    }
    public final boolean onSortTypeChanged(ObservableField<BookSortType> ViewModelSortType, int fieldId) {
        // fieldId 0 means the whole ObservableField changed, which is what set() reports; other
        // property ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true makes the base class request a rebind.
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change arriving during the view updates sets
            // fresh bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean sortTypeIsAuthor = false;
        boolean sortTypeIsName = false;
        boolean sortTypeIsCreate = false;
        boolean sortTypeNotAuthor = false;
        boolean sortTypeNotName = false;
        boolean sortTypeNotCreate = false;
        SortBooksDialog.ViewModel ViewModel = mViewModel;
        BookSortType ViewModelSortTypeGet = null;
        ObservableField<BookSortType> ViewModelSortType = null;

        // 0x7 covers all three bits, so any pending change recomputes every derived boolean.
        if ((dirtyFlags & 0x7L) != 0) {

                if (ViewModel != null) {
                    // read ViewModel.sortType
                    ViewModelSortType = ViewModel.getSortType();
                }
                // This is called even when the field is null, so a swapped model drops the
                // observer on the old sortType field and attaches one to the new field.
                updateRegistration(0, ViewModelSortType);

                if (ViewModelSortType != null) {
                    // read ViewModel.sortType.get()
                    ViewModelSortTypeGet = ViewModelSortType.get();
                }

                // With no model or a null value, all three Is flags are false and all three Not
                // flags are true, so no row is marked and every row stays clickable. For example,
                // the value Name gives sortTypeIsName true and sortTypeNotName false, so only the
                // name row loses clickability and gets its image and label set.
                sortTypeIsAuthor = ViewModelSortTypeGet == BookSortType.Author;
                sortTypeIsName = ViewModelSortTypeGet == BookSortType.Name;
                sortTypeIsCreate = ViewModelSortTypeGet == BookSortType.Create;
                // the currently selected sort type is not clickable
                sortTypeNotName = ViewModelSortTypeGet != BookSortType.Name;
                sortTypeNotCreate = ViewModelSortTypeGet != BookSortType.Create;
                sortTypeNotAuthor = ViewModelSortTypeGet != BookSortType.Author;
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.layoutSortAuthor.setClickable(sortTypeNotAuthor);
            this.layoutSortCreate.setClickable(sortTypeNotCreate);
            this.layoutSortName.setClickable(sortTypeNotName);

            // Each image and label pair follows one sort type: slots 2 and 3 follow create, 5 and
            // 6 follow name, and 8 and 9 follow author. How each flag is shown is left to the
            // BindingAdapterUtils helpers.
            BindingAdapterUtils.setViewVisibleOrInvisible(this.mboundView2, sortTypeIsCreate);
            BindingAdapterUtils.setViewSelected(this.mboundView3, sortTypeIsCreate);
            BindingAdapterUtils.setViewVisibleOrInvisible(this.mboundView5, sortTypeIsName);
            BindingAdapterUtils.setViewSelected(this.mboundView6, sortTypeIsName);
            BindingAdapterUtils.setViewVisibleOrInvisible(this.mboundView8, sortTypeIsAuthor);
            BindingAdapterUtils.setViewSelected(this.mboundView9, sortTypeIsAuthor);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
