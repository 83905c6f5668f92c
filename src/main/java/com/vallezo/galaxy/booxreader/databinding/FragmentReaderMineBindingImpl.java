/*
 * Binds the account screen layout to an AccountCenterViewModel and keeps it current. The
 * constructors gather the view tree into 21 slots, pass most views to the base class and mark
 * everything dirty. Setting the view model, or a change in the account LiveData it exposes, sets a
 * bit in mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits under
 * the lock and pushes the current account value into the avatar, login-info and user-name views.
 * Bits: 0x1 account LiveData, 0x2 view model, 0x4 full refresh.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.galaxy.booxreader.R;

public class FragmentReaderMineBindingImpl extends FragmentReaderMineBinding  {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slots 6 to 20 come from here, while
     * slots 0 to 5 hold the root and the views that carry expressions, which are found without an
     * id entry.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layout_user_container, 6);
        sViewsWithIds.put(R.id.layout_data_container, 7);
        sViewsWithIds.put(R.id.to_note, 8);
        sViewsWithIds.put(R.id.tv_note_count, 9);
        sViewsWithIds.put(R.id.to_statistics, 10);
        sViewsWithIds.put(R.id.tv_read_time, 11);
        sViewsWithIds.put(R.id.middle_space, 12);
        sViewsWithIds.put(R.id.scrollView, 13);
        sViewsWithIds.put(R.id.layout_settings, 14);
        sViewsWithIds.put(R.id.to_feedback, 15);
        sViewsWithIds.put(R.id.ivFeedback, 16);
        sViewsWithIds.put(R.id.to_about_reader, 17);
        sViewsWithIds.put(R.id.ivAboutReader, 18);
        sViewsWithIds.put(R.id.to_setting, 19);
        sViewsWithIds.put(R.id.ivSettings, 20);
    }
    // views
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintConstraintLayout mboundView0;
    /**
     * Label filled from R.string.notes, set only when the full-refresh bit 0x4 is present.
     */
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintTextView mboundView4;
    /**
     * Label filled from R.string.reading_statistics under the same full-refresh rule.
     */
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintTextView mboundView5;

    /**
     * A slot count of 21 is one more than the highest index in sViewsWithIds (20), so every mapped
     * view has a place in the array.
     */
    public FragmentReaderMineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    public FragmentReaderMineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: slot 0 is the account LiveData and slot 1
        // the view model. Each cast reads the slot its id was given above, in the order of the
        // base constructor's parameters.
        super(bindingComponent, root, 2
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[18]
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[16]
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[20]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[7]
            , (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[14]
            , (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[6]
            , (android.widget.Space) bindings[12]
            , (androidx.core.widget.NestedScrollView) bindings[13]
            , (com.vallezo.android.sdk.theme.widgets.TintRelativeLayout) bindings[17]
            , (com.vallezo.android.sdk.theme.widgets.TintRelativeLayout) bindings[15]
            , (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[8]
            , (com.vallezo.android.sdk.theme.widgets.TintRelativeLayout) bindings[19]
            , (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[10]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[3]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[9]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[11]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[2]
            );
        // Clearing the tag removes the marker by which mapBindings found this view.
        this.ivUserAvatar.setTag(null);
        this.mboundView0 = (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.tvLoginInfo.setTag(null);
        this.tvUserName.setTag(null);
        setRootTag(root);
        // Starts with a full refresh, so the first executeBindings fills the labels as well as the
        // account views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 already covers everything: executeBindings
                // tests 0x4 for the labels and 0x7, which includes 0x4, for the account views.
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
        // Only variable id 13, the view model, is accepted. Any other id returns false, so the
        // caller knows this layout has no such variable. A value of the wrong type fails the cast.
        if (13 == variableId) {
            setViewModel((com.vallezo.galaxy.booxreader.account.viewmodel.AccountCenterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.vallezo.galaxy.booxreader.account.viewmodel.AccountCenterViewModel ViewModel) {
        // Moves observation in local slot 1 to the new view model and drops the old one; with
        // null, slot 1 observes nothing.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next executeBindings re-read the account LiveData from the new
            // view model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot used at registration: 0 from updateLiveDataRegistration and 1
        // from updateRegistration. Unknown slots return false and cause no rebind.
        switch (localFieldId) {
            case 0 :
                return onAccountChanged((androidx.lifecycle.MutableLiveData<com.vallezo.android.sdk.data.account.model.OnyxAccountModel>) object, fieldId);
            case 1 :
                return onViewModelChanged((com.vallezo.galaxy.booxreader.account.viewmodel.AccountCenterViewModel) object, fieldId);
        }
        return false;
    }
    public final boolean onAccountChanged(androidx.lifecycle.MutableLiveData<com.vallezo.android.sdk.data.account.model.OnyxAccountModel> Account, int fieldId) {
        // Only fieldId 0 marks the flag and returns true, which lets the base class schedule a
        // rebind; other field ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onViewModelChanged(com.vallezo.galaxy.booxreader.account.viewmodel.AccountCenterViewModel ViewModel, int fieldId) {
        // fieldId 0 marks 0x2 and asks for a rebind; any other field id returns false.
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
            // Copying and zeroing the flags inside the lock means a change arriving while binding
            // runs sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These two stay 0 unless bit 0x4 is set, and they are read only under that same test.
        int viewModelReadingStatisticsAndViewModelNotes = 0;
        int viewModelNotes = 0;
        androidx.lifecycle.LiveData<com.vallezo.android.sdk.data.account.model.OnyxAccountModel> account = null;
        com.vallezo.galaxy.booxreader.account.viewmodel.AccountCenterViewModel viewModel = mViewModel;
        com.vallezo.android.sdk.data.account.model.OnyxAccountModel androidxDatabindingViewDataBindingSafeUnbox = null;

        if ((dirtyFlags & 0x4L) != 0) {

                // read com.vallezo.galaxy.booxreader.R.string.reading_statistics
                viewModelReadingStatisticsAndViewModelNotes = R.string.reading_statistics;
                // read com.vallezo.galaxy.booxreader.R.string.notes
                viewModelNotes = R.string.notes;
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

                // read viewModel.getAccount()
                account = (viewModel != null) ? viewModel.getAccount() : null;

                // Points observed slot 0 at the current view model's account LiveData, so a
                // replaced view model's LiveData no longer triggers updates. With no view model,
                // null is passed and slot 0 observes nothing. Example: after setViewModel the
                // flags are 0x2, and 0x2 & 0x7 is non-zero, so this runs and then reads the
                // LiveData's current value.
                updateLiveDataRegistration(0, account);


                // read viewModel.getAccount().getValue()
                androidxDatabindingViewDataBindingSafeUnbox = (account != null) ? account.getValue() : null;
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // Each helper receives null when the view model, its LiveData or the LiveData's value
            // is absent.
            com.vallezo.galaxy.booxreader.account.viewmodel.AccountCenterViewModel.loadIntoImageView(this.ivUserAvatar, androidxDatabindingViewDataBindingSafeUnbox);
            com.vallezo.galaxy.booxreader.account.viewmodel.AccountCenterViewModel.setAccountLoginInfo(this.tvLoginInfo, androidxDatabindingViewDataBindingSafeUnbox);
            com.vallezo.galaxy.booxreader.account.viewmodel.AccountCenterViewModel.setAccountName(this.tvUserName, androidxDatabindingViewDataBindingSafeUnbox);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The label texts are constant resources, so they are set only on a full refresh and
            // skipped when only the account or the view model changes.
            com.vallezo.galaxy.booxreader.common.data.BuiltInFonts.setMultiLanguageTextRes(this.mboundView4, viewModelNotes);
            com.vallezo.galaxy.booxreader.common.data.BuiltInFonts.setMultiLanguageTextRes(this.mboundView5, viewModelReadingStatisticsAndViewModelNotes);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): account
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
