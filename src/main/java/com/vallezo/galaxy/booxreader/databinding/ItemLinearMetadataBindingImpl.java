/*
 * Binds a MetadataViewModel to the linear metadata item. It locates nine view slots and listens to
 * the model and to the model's checked, selectMode and showPin ObservableBooleans, then writes
 * their values into checkbox state, view visibility and text. Setters and change callbacks only
 * set bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * under the object's lock, recomputes the inputs that each set bit covers, and applies the results
 * to the views. Bit 0x10 is set by invalidateAll and is part of every mask, so a full invalidation
 * refreshes everything.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vallezo.galaxy.booxreader.R;

public class ItemLinearMetadataBindingImpl extends ItemLinearMetadataBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views reached by id rather than by binding tag; the cover image is placed in slot 8,
        // which the constructor reads back as ivBookCover.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_book_cover, 8);
    }
    // views
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintRelativeLayout mboundView0;
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintImageView mboundView1;
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintTextView mboundView5;
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintTextView mboundView6;

    public ItemLinearMetadataBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine is the slot count, indices 0 to 8, that mapBindings fills from the root before the
        // three-argument constructor runs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public ItemLinearMetadataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable slots, 0 to 3, that updateRegistration uses later; the
        // slot numbers in the bindings array decide which view becomes which field, for example
        // slot 7 is ivBookMore and slot 3 is tvBookName.
        super(bindingComponent, root, 4
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[2]
            , (com.vallezo.galaxy.booxreader.ui.view.BookCoverWithThicknessView) bindings[8]
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[7]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[4]
            , (com.vallezo.android.sdk.theme.widgets.LimitedMaxSizeAndLinesTextView) bindings[3]
            );
        // The tags used to locate bound views are cleared once the views are captured.
        this.cbBookChecked.setTag(null);
        this.ivBookMore.setTag(null);
        this.mboundView0 = (com.vallezo.android.sdk.theme.widgets.TintRelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView5 = (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.tvBookAuthors.setTag(null);
        this.tvBookName.setTag(null);
        // Records this binding on the root view so the library can find it again from that view.
        setRootTag(root);
        // Starts with only bit 0x10, which every mask in executeBindings includes, so the first
        // pass reads and applies all values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR, because once 0x10 is set any other pending bit adds
                // nothing.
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
        boolean variableSet = true;
        // 13 is the id of the viewModel variable, the same id that setViewModel sends to
        // notifyPropertyChanged; any other id returns false, so callers learn the variable is not
        // part of this layout.
        if (13 == variableId) {
            setViewModel((com.vallezo.galaxy.booxreader.common.data.MetadataViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.vallezo.galaxy.booxreader.common.data.MetadataViewModel ViewModel) {
        // Moves the change listener from the previous model to the new one at slot 3, which
        // onFieldChange routes to onViewModelChange.
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is in every mask, so a new model re-reads checked, selectMode, showPin and the
            // plain getters.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 checked, 1 selectMode, 2
        // showPin, 3 the model; an unknown slot returns false and nothing is marked.
        switch (localFieldId) {
            case 0 :
                return onCheckedChange((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onSelectModeChange((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onShowPinChange((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onViewModelChange((com.vallezo.galaxy.booxreader.common.data.MetadataViewModel) object, fieldId);
        }
        return false;
    }
    public final boolean onCheckedChange(androidx.databinding.ObservableBoolean CheckedShow, int fieldId) {
        // Only fieldId 0, the id a whole-object change carries (as from ObservableBoolean.set),
        // marks bit 0x1; returning true lets the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onSelectModeChange(androidx.databinding.ObservableBoolean SelectMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onShowPinChange(androidx.databinding.ObservableBoolean ShowPin, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onViewModelChange(com.vallezo.galaxy.booxreader.common.data.MetadataViewModel ViewModel, int fieldId) {
        // Only a whole-object notification marks the model dirty; a notification for one named
        // property returns false here and schedules nothing.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits in one locked step means a change that arrives while
            // the views are updated sets fresh bits for the next pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when the model or an observable is null: unchecked, selectMode
        // false, no pin, null texts and unread false.
        boolean viewModelShowPinBoolean = false;
        boolean agetUnreadViewGoneGone = false;
        boolean aselectModeViewVisibleInvisible = false;
        boolean agetUnreadBoolean = false;
        java.lang.String viewModelMetadataAuthors = null;
        boolean viewModelCheckedBoolean = false;
        java.lang.String viewModelFormatProgress = null;
        java.lang.String viewModelName = null;
        androidx.databinding.ObservableBoolean viewModelShowPin = null;
        androidx.databinding.ObservableBoolean viewModelSelectMode = null;
        com.vallezo.galaxy.booxreader.common.data.MetadataViewModel viewModel = mViewModel;
        boolean avMoreViewGoneBoolean = false;
        com.vallezo.android.sdk.reader.db.model.Metadata viewModelMetadata = null;
        androidx.databinding.ObservableBoolean viewModelChecked = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.checked
                        viewModelChecked = viewModel.getChecked();
                    }
                    // Re-registers slot 0 on whichever checked observable the current model
                    // returns, so after a model swap the old observable no longer triggers this
                    // item; a null model yields null here.
                    updateRegistration(0, viewModelChecked);


                    if (viewModelChecked != null) {
                        // read viewModel.checked.get()
                        viewModelCheckedBoolean = viewModelChecked.get();
                    }
            }
            // Runs for bit 0x2, 0x8 or 0x10. Example: selectMode true passes true for the checkbox
            // and false for ivBookMore; a null selectMode passes false and true.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selectMode
                        viewModelSelectMode = viewModel.getSelectMode();
                    }
                    updateRegistration(1, viewModelSelectMode);


                    if (viewModelSelectMode != null) {
                        // read viewModel.selectMode.get()
                        aselectModeViewVisibleInvisible = viewModelSelectMode.get();
                    }


                    // read !viewModel.selectMode.get()
                    avMoreViewGoneBoolean = !aselectModeViewVisibleInvisible;
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showPin
                        viewModelShowPin = viewModel.getShowPin();
                    }
                    updateRegistration(2, viewModelShowPin);


                    if (viewModelShowPin != null) {
                        // read viewModel.showPin.get()
                        viewModelShowPinBoolean = viewModelShowPin.get();
                    }
            }
            // Metadata, formatProgress and name are plain getters with no registration, so they
            // are re-read only when the model is replaced, the model notifies as a whole, or
            // everything is invalidated.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.metadata
                        viewModelMetadata = viewModel.getMetadata();
                        // read viewModel.formatProgress
                        viewModelFormatProgress = viewModel.getFormatProgress();
                        // read viewModel.name
                        viewModelName = viewModel.getName();
                    }


                    // A null metadata leaves unread false and authors null, so
                    // agetUnreadViewGoneGone becomes true.
                    if (viewModelMetadata != null) {
                        // read viewModel.metadata.unread
                        agetUnreadBoolean = viewModelMetadata.isUnread();
                        // read viewModel.metadata.authors
                        viewModelMetadataAuthors = viewModelMetadata.getAuthors();
                    }


                    // read !viewModel.metadata.unread
                    agetUnreadViewGoneGone = !agetUnreadBoolean;
            }
        }
        // Each apply block uses the same mask as the block that computed its values, so it never
        // writes the false or null defaults of an input that was not recomputed.
        if ((dirtyFlags & 0x1aL) != 0) {

            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewVisibleOrInvisible(this.cbBookChecked, aselectModeViewVisibleInvisible);
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewVisibleOrGone(this.ivBookMore, avMoreViewGoneBoolean);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // CompoundButtonBindingAdapter.setChecked skips the call when the state already
            // matches, so no checked-change listener fires for an unchanged value.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbBookChecked, viewModelCheckedBoolean);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewVisibleOrGone(this.mboundView1, viewModelShowPinBoolean);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // mboundView5 and mboundView6 get opposite flags: unread true passes false for
            // mboundView5 and true for mboundView6, unread false passes the reverse; the progress
            // text is set in both cases.
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewVisibleOrGone(this.mboundView5, agetUnreadViewGoneGone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelFormatProgress);
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewVisibleOrGone(this.mboundView6, agetUnreadBoolean);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBookAuthors, viewModelMetadataAuthors);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBookName, viewModelName);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): checked
        flag 1 (0x2L): selectMode
        flag 2 (0x4L): showPin
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
