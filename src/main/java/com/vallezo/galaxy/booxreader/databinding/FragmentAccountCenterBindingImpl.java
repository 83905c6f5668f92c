/*
 * Binds an AccountCenterViewModel to the account center views. The log off button gets a click
 * listener that calls logOff, two text views get listeners that call cancelUserAgreement, and the
 * included user info binding receives the same model. Setters and change callbacks only set bits
 * in mDirtyFlags and request a rebind; executeBindings later reads and clears those bits and
 * updates the views. The view model is observed local field 0 and the included binding is field 1.
 * Flag reads and writes happen under the instance lock, so a bit set between the snapshot and the
 * clear is not lost.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.galaxy.booxreader.R;

public class FragmentAccountCenterBindingImpl extends FragmentAccountCenterBinding {

    /**
     * There are ten binding slots. Slot 1, the ScrollView, contains the layout_reader_user_info
     * include, whose binding goes into slot 5.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1, 
            new String[] {"layout_reader_user_info"},
            new int[] {5},
            new int[] {R.layout.layout_reader_user_info});
        // Views located by id are mapped to slots 6 to 9. Slots 0 to 4 hold the root, the
        // ScrollView and the three clickable views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 6);
        sViewsWithIds.put(R.id.back_button, 7);
        sViewsWithIds.put(R.id.title_text, 8);
        sViewsWithIds.put(R.id.exit_layout, 9);
    }
    // views
    @NonNull
    public final android.widget.ScrollView mboundView1;
    /**
     * mboundView3 and mboundView4 share one listener, and clicking either calls
     * cancelUserAgreement on the view model.
     */
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.LimitedMaxSizeAndLinesTextView mboundView3;
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.LimitedMaxSizeAndLinesTextView mboundView4;
    // listeners
    public OnClickListenerImpl mDrawableClickCancelAndroidViewViewCancelUserAgreementAndroidViewView;
    /**
     * Each listener object is created on the first rebind that has a view model. Later rebinds
     * reuse it and only swap in the current model.
     */
    public OnClickListenerImpl1 mDrawableClickLogOffAndroidViewViewLogOffAndroidViewView;
    // flag 0 (0x1L): viewModel, flag 1 (0x2L): userScrollLayout, flag 2 (0x4L): invalidate all
    public long mDirtyFlags = -1L;

    public FragmentAccountCenterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills the 10-slot array using sIncludes and
        // sViewsWithIds. The other constructor then takes each view from it by slot index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public FragmentAccountCenterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observable local fields: 0 for the view model and 1 for the
        // include. Slot 2 becomes logOffButton, slot 0 becomes rootLayout, and slot 5 becomes
        // userScrollLayout.
        super(bindingComponent, root, 2
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (com.vallezo.android.sdk.theme.widgets.LimitedMaxSizeAndLinesTextView) bindings[2]
            , (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[6]
            , (com.vallezo.android.sdk.ui.MediumTextView) bindings[8]
            , (com.vallezo.galaxy.booxreader.databinding.LayoutReaderUserInfoBinding) bindings[5]
            );
        this.logOffButton.setTag(null);
        this.mboundView1 = (android.widget.ScrollView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (com.vallezo.android.sdk.theme.widgets.LimitedMaxSizeAndLinesTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.vallezo.android.sdk.theme.widgets.LimitedMaxSizeAndLinesTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.rootLayout.setTag(null);
        // Links the included binding to this one, so a rebind request from the include is handled
        // through this binding.
        setContainedBinding(this.userScrollLayout);
        setRootTag(root);
        // Starting from a full invalidation makes the first executeBindings take the listener
        // branch. With no view model yet, that branch sets null listeners and passes null to the
        // include.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment rather than an OR, because bit 0x4 alone already makes
                // executeBindings perform every update that depends on the model.
                mDirtyFlags = 0x4L;
        }
        // The include keeps its own dirty state, so it has to be invalidated separately to be
        // refreshed as well.
        userScrollLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (userScrollLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 13 is the id of the viewModel variable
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
        // Registers the new model as observed local field 0, so its change notifications reach
        // onChangeViewModel; the previously registered model stops being observed.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding learn that variable 13 changed before the rebind is requested.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        userScrollLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // The local field id tells which observed object changed. Any id other than 0 or 1 is
            // ignored and returns false.
            case 0 :
                return onChangeViewModel((com.vallezo.galaxy.booxreader.account.viewmodel.AccountCenterViewModel) object, fieldId);
            case 1 :
                return onChangeUserScrollLayout((com.vallezo.galaxy.booxreader.databinding.LayoutReaderUserInfoBinding) object, fieldId);
        }
        return false;
    }
    // field id 0 means that all properties changed
    public final boolean onChangeViewModel(com.vallezo.galaxy.booxreader.account.viewmodel.AccountCenterViewModel ViewModel, int fieldId) {
        // Only fieldId 0 marks the binding dirty. A change reported for a single property of the
        // model returns false and leaves the views as they are.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeUserScrollLayout(com.vallezo.galaxy.booxreader.databinding.LayoutReaderUserInfoBinding UserScrollLayout, int fieldId) {
        // The include follows the same rule and sets bit 0x2. executeBindings does not test that
        // bit, so only executeBindingsOn reacts to such a change.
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
        // The flags are snapshotted and cleared under the lock, so a flag set while the views are
        // being updated survives until the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.vallezo.galaxy.booxreader.account.viewmodel.AccountCenterViewModel viewModel = mViewModel;
        android.view.View.OnClickListener viewModelCancelUserAgreementAndroidViewViewCancelUserAgreementAndroidViewView = null;
        android.view.View.OnClickListener viewModelLogOffAndroidViewViewLogOffAndroidViewView = null;

        // Mask 0x5 tests the view model bit 0x1 and the invalidate bit 0x4. After setViewModel the
        // flags are 0x1, and 0x1 & 0x5 = 0x1, so the listeners are rebuilt. If only the include
        // changed, 0x2 & 0x5 = 0, and this branch is skipped.
        if ((dirtyFlags & 0x5L) != 0) {

            // With a null model both listener locals stay null, so the views below are left with
            // no click listener.
            if (viewModel != null) {
                // read viewModel::cancelUserAgreement
                viewModelCancelUserAgreementAndroidViewViewCancelUserAgreementAndroidViewView = (((mDrawableClickCancelAndroidViewViewCancelUserAgreementAndroidViewView == null) ? (mDrawableClickCancelAndroidViewViewCancelUserAgreementAndroidViewView = new OnClickListenerImpl()) : mDrawableClickCancelAndroidViewViewCancelUserAgreementAndroidViewView).setValue(viewModel));

                // read viewModel::logOff
                viewModelLogOffAndroidViewViewLogOffAndroidViewView = (((mDrawableClickLogOffAndroidViewViewLogOffAndroidViewView == null) ? (mDrawableClickLogOffAndroidViewViewLogOffAndroidViewView = new OnClickListenerImpl1()) : mDrawableClickLogOffAndroidViewViewLogOffAndroidViewView).setValue(viewModel));
            }
        }
        // The same mask guards the view updates, so the listeners and the include's model are
        // always updated in the same pass.
        if ((dirtyFlags & 0x5L) != 0) {

            this.logOffButton.setOnClickListener(viewModelLogOffAndroidViewViewLogOffAndroidViewView);
            this.mboundView3.setOnClickListener(viewModelCancelUserAgreementAndroidViewViewCancelUserAgreementAndroidViewView);
            this.mboundView4.setOnClickListener(viewModelCancelUserAgreementAndroidViewViewCancelUserAgreementAndroidViewView);
            this.userScrollLayout.setViewModel(viewModel);
        }
        // Runs the include's own pending bindings on every pass, whatever bits were set in this
        // binding.
        executeBindingsOn(userScrollLayout);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        public com.vallezo.galaxy.booxreader.account.viewmodel.AccountCenterViewModel value;
        public OnClickListenerImpl setValue(com.vallezo.galaxy.booxreader.account.viewmodel.AccountCenterViewModel value) {
            this.value = value;
            // Returning null for a null model means that a listener which would call into a null
            // model is never handed to a view.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.cancelUserAgreement(arg0); 
        }
    }
    /**
     * Follows the same pattern as OnClickListenerImpl, but the click calls logOff on the stored
     * model.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        public com.vallezo.galaxy.booxreader.account.viewmodel.AccountCenterViewModel value;
        public OnClickListenerImpl1 setValue(com.vallezo.galaxy.booxreader.account.viewmodel.AccountCenterViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.logOff(arg0); 
        }
    }
}
