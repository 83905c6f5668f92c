/*
 * Keeps the books-manager dialog views in step with a BooksManagerDialog.ViewModel. Each of the
 * four observable fields read from the model (allFavorite, selectCount, selectAllRes, allPin) owns
 * one dirty bit, and two more bits mark a new view model and a full rebind. setViewModel,
 * invalidateAll and the change callbacks only set bits under a lock and ask for a rebind.
 * executeBindings later takes and clears the bits, re-reads and re-registers only the fields whose
 * bit or a shared bit is set, and writes the derived values to the views. The selection count
 * decides which action rows respond and are highlighted, while the favourite and pin flags choose
 * label text and icon enablement.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vallezo.galaxy.booxreader.R;

public class DialogBooksManagerBindingImpl extends DialogBooksManagerBinding {

    /**
     * Null because the layout pulls in no included layouts.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Records the views that have an id but no expression, so mapBindings still places them in
        // the slot array; 21 and 22 are the slots the constructor reads them from.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_cancel, 21);
        sViewsWithIds.put(R.id.fl_dispatch_event, 22);
    }
    // Bits: 0x1 allFavorite, 0x2 selectCount, 0x4 selectAllRes, 0x8 allPin, 0x10 viewModel, 0x20 full rebind
    public long mDirtyFlags = -1L;
    /**
     * These views are only touched by expressions, so they are kept here rather than in the base
     * class, taken from the slot array by fixed index.
     */
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintLinearLayout rootLayout;
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintImageView ivFavourite;
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintTextView tvFavourite;
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintImageView ivLibrary;
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintTextView tvLibrary;
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintImageView ivInfo;
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintTextView tvInfo;
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintImageView ivDelete;
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintTextView tvDelete;
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintImageView ivPin;
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintTextView tvPin;
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintImageView ivEdit;
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintTextView tvEdit;

    public DialogBooksManagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view tree into 23 slots; the other constructor reads indices
        // 0 to 22 from that array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    public DialogBooksManagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 4 matches the four observable slots (0 to 3) used by updateRegistration and
        // onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.FrameLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[3]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[21]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[1]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[2]
            );
        // Clears the tags by which mapBindings located each view, so they don't stay on the views.
        this.layoutDelete.setTag(null);
        this.layoutEdit.setTag(null);
        this.layoutFavourite.setTag(null);
        this.layoutInfo.setTag(null);
        this.layoutLibrary.setTag(null);
        this.layoutPin.setTag(null);
        this.rootLayout = (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ivFavourite = (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[10];
        this.ivFavourite.setTag(null);
        this.tvFavourite = (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[11];
        this.tvFavourite.setTag(null);
        this.ivLibrary = (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[13];
        this.ivLibrary.setTag(null);
        this.tvLibrary = (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[14];
        this.tvLibrary.setTag(null);
        this.ivInfo = (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[16];
        this.ivInfo.setTag(null);
        this.tvInfo = (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[17];
        this.tvInfo.setTag(null);
        this.ivDelete = (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[19];
        this.ivDelete.setTag(null);
        this.tvDelete = (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[20];
        this.tvDelete.setTag(null);
        this.ivPin = (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[4];
        this.ivPin.setTag(null);
        this.tvPin = (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[5];
        this.tvPin.setTag(null);
        this.ivEdit = (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[7];
        this.ivEdit.setTag(null);
        this.tvEdit = (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[8];
        this.tvEdit.setTag(null);
        this.tvSelectAll.setTag(null);
        this.tvSelectCount.setTag(null);
        // Stores this binding on the root view so a later bind or lookup on that view finds it.
        setRootTag(root);
        // Schedules the first executeBindings, which fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough: every mask tested in executeBindings
                // includes 0x20, so this bit alone makes every block run.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the initial -1 before the first pass.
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
            setViewModel((com.vallezo.galaxy.booxreader.bookshelf.ui.dialog.BooksManagerDialog.ViewModel) variable);
        }
        else {
            // Unknown ids leave the binding unchanged and return false, so the caller knows the
            // variable doesn't belong to this layout.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.vallezo.galaxy.booxreader.bookshelf.ui.dialog.BooksManagerDialog.ViewModel ViewModel) {
        // The 0x10 bit makes the next pass re-read and re-register all four observables from the
        // new model, or drop them if the model is null.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Tells listeners on this binding that property 13, the viewModel, has changed.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0 allFavorite,
        // 1 selectCount, 2 selectAllRes, 3 allPin. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onAllFavoriteChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onSelectCountChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onSelectAllResChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onAllPinChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onAllFavoriteChanged(androidx.databinding.ObservableBoolean ViewModelAllFavorite, int fieldId) {
        // fieldId 0 means the observable's whole value changed. Returning true marks this binding
        // dirty; other ids change nothing and return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onSelectCountChanged(androidx.databinding.ObservableInt ViewModelSelectCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onSelectAllResChanged(androidx.databinding.ObservableInt ViewModelSelectAllRes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onAllPinChanged(androidx.databinding.ObservableBoolean ViewModelAllPin, int fieldId) {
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
        // Takes and clears the flags inside the lock, so a change that arrives while the views are
        // being written sets fresh bits and triggers another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the model once so every lookup below uses the same instance, even if setViewModel
        // runs meanwhile.
        com.vallezo.galaxy.booxreader.bookshelf.ui.dialog.BooksManagerDialog.ViewModel viewModel = mViewModel;
        androidx.databinding.ObservableBoolean allFavorite = null;
        boolean allFavoriteValue = false;
        java.lang.String favouriteText = null;
        androidx.databinding.ObservableInt selectCount = null;
        int selectCountValue = 0;
        boolean hasSelection = false;
        boolean singleSelection = false;
        java.lang.String selectCountText = null;
        androidx.databinding.ObservableInt selectAllRes = null;
        int selectAllResValue = 0;
        androidx.databinding.ObservableBoolean allPin = null;
        boolean allPinValue = false;
        java.lang.String pinText = null;

        // 0x3f covers all six bits; each inner mask is one field bit plus the viewModel and
        // full-rebind bits.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    allFavorite = viewModel.getAllFavorite();
                }
                // Called even when allFavorite is null, so the listener on slot 0 follows the
                // current observable and is dropped when there is none.
                updateRegistration(0, allFavorite);
                if (allFavorite != null) {
                    allFavoriteValue = allFavorite.get();
                }
                dirtyFlags |= allFavoriteValue ? 0x200L : 0x100L;
                // E.g. allFavorite true gives the unset_favourite string; false, or no model at
                // all, gives book_category_favourite.
                favouriteText = this.tvFavourite.getResources().getString(allFavoriteValue ? R.string.unset_favourite : R.string.book_category_favourite);
            }
            if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    selectCount = viewModel.getSelectCount();
                }
                updateRegistration(1, selectCount);
                if (selectCount != null) {
                    selectCountValue = selectCount.get();
                }
                // E.g. a count of 0 makes both false, 1 makes both true, and 3 makes hasSelection
                // true but singleSelection false. A negative count counts as no selection.
                hasSelection = selectCountValue > 0;
                singleSelection = selectCountValue == 1;
                // The count is formatted into the select_book_count string; with no model it shows
                // 0.
                selectCountText = this.tvSelectCount.getResources().getString(R.string.select_book_count, java.lang.Integer.valueOf(selectCountValue));
            }
            if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    selectAllRes = viewModel.getSelectAllRes();
                }
                updateRegistration(2, selectAllRes);
                if (selectAllRes != null) {
                    // Only read here; it is applied to tvSelectAll at the end of the method.
                    selectAllResValue = selectAllRes.get();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                if (viewModel != null) {
                    allPin = viewModel.getAllPin();
                }
                updateRegistration(3, allPin);
                if (allPin != null) {
                    allPinValue = allPin.get();
                }
                dirtyFlags |= allPinValue ? 0x80L : 0x40L;
                // Same choice as for favourite: allPin true gives unset_pin, otherwise pin.
                pinText = this.tvPin.getResources().getString(allPinValue ? R.string.unset_pin : R.string.pin);
            }
        }
        // Each mask here matches the one that computed its values above, so the locals are always
        // fresh when written. With 3 books selected, delete, favourite, library and pin respond
        // and are highlighted, while edit and info do not because they need exactly one.
        if ((dirtyFlags & 0x32L) != 0) {
            this.layoutDelete.setClickable(hasSelection);
            this.layoutEdit.setClickable(singleSelection);
            this.layoutFavourite.setClickable(hasSelection);
            this.layoutInfo.setClickable(singleSelection);
            this.layoutLibrary.setClickable(hasSelection);
            this.layoutPin.setClickable(hasSelection);
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewSelected(this.ivFavourite, hasSelection);
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewSelected(this.tvFavourite, hasSelection);
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewSelected(this.ivLibrary, hasSelection);
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewSelected(this.tvLibrary, hasSelection);
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewSelected(this.ivInfo, singleSelection);
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewSelected(this.tvInfo, singleSelection);
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewSelected(this.ivDelete, hasSelection);
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewSelected(this.tvDelete, hasSelection);
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewSelected(this.ivPin, hasSelection);
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewSelected(this.tvPin, hasSelection);
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewSelected(this.ivEdit, singleSelection);
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewSelected(this.tvEdit, singleSelection);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSelectCount, selectCountText);
        }
        // The favourite icon is enabled only when allFavorite is true; the label text was chosen
        // from the same value.
        if ((dirtyFlags & 0x31L) != 0) {
            this.ivFavourite.setEnabled(allFavoriteValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFavourite, favouriteText);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // The pin icon is enabled only when allPin is true, paired with the pin text chosen
            // above.
            this.ivPin.setEnabled(allPinValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPin, pinText);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // Passes the raw value from the model, which is 0 when there is no model or no
            // observable.
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setTextResource(this.tvSelectAll, selectAllResValue);
        }
    }
}
