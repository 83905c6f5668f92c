/*
 * Keeps the bookshelf manage dialog's views in step with a BookshelfManageDialog.ViewModel.
 * Calling setViewModel, or changing one of the model's three observables (canEditLibrary,
 * bookViewTypeName, bookViewTypeIcon), sets a bit in mDirtyFlags and asks for a rebind.
 * executeBindings later reads and clears those bits to decide which views to refresh.
 * canEditLibrary drives the visibility of four views, while the two ints are applied as an image
 * resource and a text resource. The flags are shared between the callers and the rebind pass, so
 * every read and write of them happens inside synchronized(this).
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.galaxy.booxreader.R;

public class DialogBookshelfManagerBindingImpl extends DialogBookshelfManagerBinding  {

    /**
     * No included layouts, so mapBindings is given null here.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that carry no binding expression to their slots 7 to 11 in the bindings array;
     * slots 0 to 6 hold the bound views, which is why mapBindings is asked for 12 slots.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.vPlaceholder, 7);
        sViewsWithIds.put(R.id.dragLayout, 8);
        sViewsWithIds.put(R.id.layout_manage_book, 9);
        sViewsWithIds.put(R.id.layout_change_book_view_type, 10);
        sViewsWithIds.put(R.id.layout_sort_book, 11);
    }
    /**
     * Bound views at slots 0, 2, 3, 4 and 5 that the base class does not expose; executeBindings
     * writes to 2 to 5.
     */
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintLinearLayout mboundView0;
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintView mboundView2;
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintImageView mboundView3;
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintTextView mboundView4;
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintView mboundView5;

    /**
     * Builds the 12-slot bindings array from the inflated view tree and hands it to the array
     * constructor.
     */
    public DialogBookshelfManagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    /**
     * The 3 passed up is the number of observable fields this binding listens to, matching the
     * local field ids 0 to 2 used in onFieldChange and in the updateRegistration calls.
     */
    public DialogBookshelfManagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (com.vallezo.android.sdk.ui.DialogDragFrameLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[11]
            , (com.vallezo.android.sdk.theme.widgets.TintView) bindings[7]
            );
        // Each bound view's tag is reset to null once it has been stored; setRootTag then ties
        // root to this binding, and invalidateAll schedules the first full pass.
        this.layoutDeleteLibrary.setTag(null);
        this.layoutEditLibrary.setTag(null);
        this.mboundView0 = (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.vallezo.android.sdk.theme.widgets.TintView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.vallezo.android.sdk.theme.widgets.TintView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Setting only bit 0x10 (flag 4) is enough for a full refresh, because each mask tested in
     * executeBindings (0x19, 0x1a, 0x1c) includes it. It also replaces the all-ones starting value
     * of mDirtyFlags.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set, that is, between a change and the next executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable id 13 is the only one accepted, and it is routed through setViewModel; any other id
     * returns false, so the caller can tell it was not set.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (13 == variableId) {
            setViewModel((com.vallezo.galaxy.booxreader.bookshelf.ui.dialog.BookshelfManageDialog.ViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x8 marks the model itself as replaced, which fires all three branches in
     * executeBindings, so every observable is re-read and re-registered from the new model.
     * notifyPropertyChanged(13) informs listeners of this binding about the new value.
     */
    @Override
    public void setViewModel(@Nullable com.vallezo.galaxy.booxreader.bookshelf.ui.dialog.BookshelfManageDialog.ViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot a field was registered under by updateRegistration in
     * executeBindings: 0 for canEditLibrary, 1 for bookViewTypeName, 2 for bookViewTypeIcon. Any
     * other slot reports no change.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onCanEditLibraryChanged((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onBookViewTypeNameChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onBookViewTypeIconChanged((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets bit 0x1; other ids return false and leave the flags untouched. The next
     * two handlers do the same with bits 0x2 and 0x4.
     */
    public final boolean onCanEditLibraryChanged(androidx.databinding.ObservableField<java.lang.Boolean> viewModelCanEditLibrary, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onBookViewTypeNameChanged(androidx.databinding.ObservableInt viewModelBookViewTypeName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onBookViewTypeIconChanged(androidx.databinding.ObservableInt viewModelBookViewTypeIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Snapshots the dirty bits and clears them under the lock, so a change that arrives during the
     * pass sets fresh bits and triggers another rebind instead of being lost. Example: only
     * canEditLibrary changed, so dirtyFlags is 0x1. 0x1 & 0x19 is non-zero, so the visibility
     * views update, while 0x1 & 0x1a and 0x1 & 0x1c are zero, so the text and the image are left
     * alone.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults used when the model or an observable is null: resource ids 0, and false for
        // canEditLibrary.
        int viewModelBookViewTypeNameGet = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelCanEditLibraryGet = false;
        java.lang.Boolean viewModelCanEditLibraryGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelCanEditLibrary = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelCanEditLibraryGet1 = false;
        int viewModelBookViewTypeIconGet = 0;
        androidx.databinding.ObservableInt viewModelBookViewTypeName = null;
        androidx.databinding.ObservableInt viewModelBookViewTypeIcon = null;
        com.vallezo.galaxy.booxreader.bookshelf.ui.dialog.BookshelfManageDialog.ViewModel viewModel = mViewModel;

        // 0x1f covers all five flags. Each inner test handles one field and also fires on 0x8 (new
        // model) and 0x10 (full refresh).
        if ((dirtyFlags & 0x1fL) != 0) {
        if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.canEditLibrary
                    viewModelCanEditLibrary = viewModel.getCanEditLibrary();
                }
                // Re-subscribes slot 0 to the current observable, so a swapped-out or null
                // observable stops being watched; this runs even when the model is null.
                updateRegistration(0, viewModelCanEditLibrary);


                // A null observable, or a null Boolean from get(), reaches the views as false
                // through safeUnbox.
                if (viewModelCanEditLibrary != null) {
                    // read viewModel.canEditLibrary.get()
                    viewModelCanEditLibraryGet = viewModelCanEditLibrary.get();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.canEditLibrary.get())
                androidxDatabindingViewDataBindingSafeUnboxViewModelCanEditLibraryGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCanEditLibraryGet);
                // read androidxDatabindingViewDataBindingSafeUnboxViewModelCanEditLibraryGet
                androidxDatabindingViewDataBindingSafeUnboxViewModelCanEditLibraryGet1 = androidxDatabindingViewDataBindingSafeUnboxViewModelCanEditLibraryGet;
        }
        if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.bookViewTypeName
                    viewModelBookViewTypeName = viewModel.getBookViewTypeName();
                }
                updateRegistration(1, viewModelBookViewTypeName);


                if (viewModelBookViewTypeName != null) {
                    // read viewModel.bookViewTypeName.get()
                    viewModelBookViewTypeNameGet = viewModelBookViewTypeName.get();
                }
        }
        if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.bookViewTypeIcon
                    viewModelBookViewTypeIcon = viewModel.getBookViewTypeIcon();
                }
                updateRegistration(2, viewModelBookViewTypeIcon);


                if (viewModelBookViewTypeIcon != null) {
                    // read viewModel.bookViewTypeIcon.get()
                    viewModelBookViewTypeIconGet = viewModelBookViewTypeIcon.get();
                }
        }
        }
        // layoutDeleteLibrary and mboundView5 take the first unboxed value, and layoutEditLibrary
        // and mboundView2 take its copy; both hold the same canEditLibrary value.
        if ((dirtyFlags & 0x19L) != 0) {

            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewVisibleOrGone(this.layoutDeleteLibrary, androidxDatabindingViewDataBindingSafeUnboxViewModelCanEditLibraryGet);
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewVisibleOrGone(this.layoutEditLibrary, androidxDatabindingViewDataBindingSafeUnboxViewModelCanEditLibraryGet1);
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewVisibleOrGone(this.mboundView2, androidxDatabindingViewDataBindingSafeUnboxViewModelCanEditLibraryGet1);
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewVisibleOrGone(this.mboundView5, androidxDatabindingViewDataBindingSafeUnboxViewModelCanEditLibraryGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // When the model or the icon observable is null, 0 is passed as the resource id; the
            // text below behaves the same way.
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setImageResource(this.mboundView3, viewModelBookViewTypeIconGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            com.vallezo.android.sdk.extension.BindingAdapterUtils.setTextResource(this.mboundView4, viewModelBookViewTypeNameGet);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.canEditLibrary
        flag 1 (0x2L): viewModel.bookViewTypeName
        flag 2 (0x4L): viewModel.bookViewTypeIcon
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
