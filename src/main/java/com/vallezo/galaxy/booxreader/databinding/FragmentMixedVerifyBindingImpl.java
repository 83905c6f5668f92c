/*
 * Binds the mixed verification fragment layout to two verification view models: one feeds an
 * included phone item and the other an included email item. The constructor maps the inflated view
 * tree into a slot array, hands the slots to the base class and ends with invalidateAll, so the
 * first frame gets bound. Setters and change callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the object lock and pushes only
 * the affected values to views. Both included bindings follow this binding's lifecycle owner,
 * invalidation and pending state.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel;

public class FragmentMixedVerifyBindingImpl extends FragmentMixedVerifyBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout yields 13 binding slots. Slot 4, the FrameLayout kept as mboundView4, hosts
        // both included layouts, which land in slots 5 (phone) and 6 (email).
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(4, 
            new String[] {"layout_phone_verify_item", "layout_email_verify_item"},
            new int[] {5, 6},
            new int[] {com.vallezo.galaxy.booxreader.R.layout.layout_phone_verify_item,
                com.vallezo.galaxy.booxreader.R.layout.layout_email_verify_item});
        // Views that carry only an id and no expression are found by id and placed in slots 7 to
        // 12. The constructor casts those same slot numbers into the base fields, so the two
        // tables must stay in step.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.vallezo.galaxy.booxreader.R.id.title_bar, 7);
        sViewsWithIds.put(com.vallezo.galaxy.booxreader.R.id.back_button, 8);
        sViewsWithIds.put(com.vallezo.galaxy.booxreader.R.id.verify_layout, 9);
        sViewsWithIds.put(com.vallezo.galaxy.booxreader.R.id.tab_layout, 10);
        sViewsWithIds.put(com.vallezo.galaxy.booxreader.R.id.phoneTab, 11);
        sViewsWithIds.put(com.vallezo.galaxy.booxreader.R.id.emailTab, 12);
    }
    // views
    @NonNull

    public final com.vallezo.android.sdk.theme.widgets.TintTextView mboundView2;
    /**
     * Holds the slot 4 container only so its placeholder tag can be cleared; the included bindings
     * inside it are reached through the base fields.
     */
    @NonNull

    public final android.widget.FrameLayout mboundView4;

    public FragmentMixedVerifyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns the 13-element array that the three-argument
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public FragmentMixedVerifyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable local fields, matching the four onFieldChange cases: 0
        // email model, 1 phone item, 2 email item, 3 phone model.
        super(bindingComponent, root, 4
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[8]
            , (com.google.android.material.tabs.TabItem) bindings[12]
            , (com.vallezo.galaxy.booxreader.databinding.LayoutEmailVerifyItemBinding) bindings[6]
            , (com.google.android.material.tabs.TabItem) bindings[11]
            , (com.vallezo.galaxy.booxreader.databinding.LayoutPhoneVerifyItemBinding) bindings[5]
            , (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[0]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[3]
            , (com.vallezo.android.sdk.theme.widgets.TintTabLayoutView) bindings[10]
            , (android.widget.FrameLayout) bindings[7]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[1]
            , (android.widget.LinearLayout) bindings[9]
            );
        // Registering each included binding as contained lets it be rebound together with this
        // one.
        setContainedBinding(this.emailVerifyLayout);
        this.mboundView2 = (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[2];
        // Clearing the tag removes the placeholder that mapBindings used to locate the view; every
        // view with an expression gets the same treatment.
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.FrameLayout) bindings[4];
        this.mboundView4.setTag(null);
        setContainedBinding(this.phoneVerifyLayout);
        this.rootLayout.setTag(null);
        this.subTitleTipText.setTag(null);
        this.titleText.setTag(null);
        // invalidateAll comes last, after every field is assigned, because it touches both
        // included bindings and schedules the first executeBindings.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so only flag 4 (0x10) is set. That one bit
                // satisfies the 0x18 and 0x11 masks and the 0x10 check, so it alone rebinds
                // everything.
                mDirtyFlags = 0x10L;
        }
        // Child bindings keep their own flags, so each is invalidated separately.
        phoneVerifyLayout.invalidateAll();
        emailVerifyLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are read under the same lock the writers use. The included bindings are then
        // asked in turn, so pending work in either child also counts.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (phoneVerifyLayout.hasPendingBindings()) {
            return true;
        }
        if (emailVerifyLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 routes to the email model and 9 to the phone model. An unknown id returns
        // false and leaves all state alone; an object of the wrong type fails on the cast.
        if (2 == variableId) {
            setEmailViewModel((com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel) variable);
        }
        else if (9 == variableId) {
            setPhoneViewModel((com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEmailViewModel(@Nullable VerifyCodeViewModel EmailViewModel) {
        // Local field 0 ties the model's change notices to onFieldChange case 0 and drops the
        // listener on any previous model; passing null only unregisters.
        updateRegistration(0, EmailViewModel);
        this.mEmailViewModel = EmailViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setPhoneViewModel(@Nullable VerifyCodeViewModel PhoneViewModel) {
        // Follows the email setter's pattern, using local field 3, flag 0x8 and variable id 9.
        updateRegistration(3, PhoneViewModel);
        this.mPhoneViewModel = PhoneViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included bindings get the same owner, so lifecycle-aware values inside them update
        // together with this binding.
        phoneVerifyLayout.setLifecycleOwner(lifecycleOwner);
        emailVerifyLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEmailViewModel((com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel) object, fieldId);
            case 1 :
                return onChangePhoneVerifyLayout((com.vallezo.galaxy.booxreader.databinding.LayoutPhoneVerifyItemBinding) object, fieldId);
            case 2 :
                return onChangeEmailVerifyLayout((com.vallezo.galaxy.booxreader.databinding.LayoutEmailVerifyItemBinding) object, fieldId);
            case 3 :
                return onChangePhoneViewModel((com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeEmailViewModel(com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel EmailViewModel, int fieldId) {
        // Only fieldId 0 marks the model dirty and returns true, which asks for a rebind. Any
        // other property id is ignored and returns false; the three handlers below use the same
        // rule.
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
    public final boolean onChangePhoneVerifyLayout(com.vallezo.galaxy.booxreader.databinding.LayoutPhoneVerifyItemBinding PhoneVerifyLayout, int fieldId) {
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
    public final boolean onChangeEmailVerifyLayout(com.vallezo.galaxy.booxreader.databinding.LayoutEmailVerifyItemBinding EmailVerifyLayout, int fieldId) {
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
    public final boolean onChangePhoneViewModel(com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel PhoneViewModel, int fieldId) {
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

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked step means a change arriving mid-bind sets fresh
            // bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String verifyFragmentTipTextJavalangStringNull = null;
        com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel emailViewModel = mEmailViewModel;
        com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel phoneViewModel = mPhoneViewModel;
        java.lang.String verifyFragmentTitleJavalangStringNull = null;

        // The 0x18 mask means phone model (0x8) or full invalidate (0x10). Example: after only
        // setPhoneViewModel, dirtyFlags is 0x8. Then 0x8 & 0x18 is nonzero, so the texts are read,
        // while 0x8 & 0x11 is zero, so the email item is left as it was.
        if ((dirtyFlags & 0x18L) != 0) {



                // With a null phone model both strings stay null, so title and subtitle are set to
                // null.
                if (phoneViewModel != null) {
                    // read phoneViewModel.verifyFragmentTipText
                    verifyFragmentTipTextJavalangStringNull = phoneViewModel.getVerifyFragmentTipText();
                    // read phoneViewModel.verifyFragmentTitle
                    verifyFragmentTitleJavalangStringNull = phoneViewModel.getVerifyFragmentTitle();
                }
        }
        if ((dirtyFlags & 0x11L) != 0) {

            this.emailVerifyLayout.setModel(emailViewModel);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // A fixed string resource, applied only on full invalidate because nothing observable
            // feeds it.
            com.vallezo.galaxy.booxreader.common.data.BuiltInFonts.setMultiLanguageTextRes(this.mboundView2, com.vallezo.galaxy.booxreader.R.string.user_title_account_verify);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // Model, subtitle and title are pushed under the same mask as the reads above, so the
            // texts always match the current phone model.
            this.phoneVerifyLayout.setModel(phoneViewModel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subTitleTipText, verifyFragmentTipTextJavalangStringNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, verifyFragmentTitleJavalangStringNull);
        }
        // The included bindings run after they have received their models, so they bind the new
        // values in this same pass.
        executeBindingsOn(phoneVerifyLayout);
        executeBindingsOn(emailVerifyLayout);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): emailViewModel
        flag 1 (0x2L): phoneVerifyLayout
        flag 2 (0x4L): emailVerifyLayout
        flag 3 (0x8L): phoneViewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
