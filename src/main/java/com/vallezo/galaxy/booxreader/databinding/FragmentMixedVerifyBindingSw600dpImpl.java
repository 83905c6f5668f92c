/*
 * Binds the sw600dp variant of the mixed verification layout: an included phone item and an
 * included email item, each driven by its own verification view model. Construction maps 12 view
 * slots, clears placeholder tags and ends with invalidateAll to schedule the first bind. Model
 * setters and observed changes only OR bits into mDirtyFlags. executeBindings swaps those bits out
 * under lock and updates the title and subtitle, both models and then the two children. Unlike the
 * default layout, this one has no fixed-text view, so a full invalidate reaches only the
 * model-driven views.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel;

public class FragmentMixedVerifyBindingSw600dpImpl extends FragmentMixedVerifyBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twelve slots in total: slot 3, the FrameLayout kept as mboundView3, hosts the phone
        // include in slot 4 and the email include in slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(3, 
            new String[] {"layout_phone_verify_item", "layout_email_verify_item"},
            new int[] {4, 5},
            new int[] {com.vallezo.galaxy.booxreader.R.layout.layout_phone_verify_item,
                com.vallezo.galaxy.booxreader.R.layout.layout_email_verify_item});
        // Id-only views fill slots 6 to 11; the casts in the constructor rely on these exact
        // numbers.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.vallezo.galaxy.booxreader.R.id.title_bar, 6);
        sViewsWithIds.put(com.vallezo.galaxy.booxreader.R.id.back_button, 7);
        sViewsWithIds.put(com.vallezo.galaxy.booxreader.R.id.verify_layout, 8);
        sViewsWithIds.put(com.vallezo.galaxy.booxreader.R.id.tab_layout, 9);
        sViewsWithIds.put(com.vallezo.galaxy.booxreader.R.id.phoneTab, 10);
        sViewsWithIds.put(com.vallezo.galaxy.booxreader.R.id.emailTab, 11);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout mboundView3;

    public FragmentMixedVerifyBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array returned by mapBindings has 12 entries, one per slot declared above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public FragmentMixedVerifyBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // In this layout the title text sits in slot 1 and the subtitle in slot 2; the 4 is the
        // number of observable local fields.
        super(bindingComponent, root, 4
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[7]
            , (com.google.android.material.tabs.TabItem) bindings[11]
            , (com.vallezo.galaxy.booxreader.databinding.LayoutEmailVerifyItemBinding) bindings[5]
            , (com.google.android.material.tabs.TabItem) bindings[10]
            , (com.vallezo.galaxy.booxreader.databinding.LayoutPhoneVerifyItemBinding) bindings[4]
            , (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[0]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[2]
            , (com.vallezo.android.sdk.theme.widgets.TintTabLayoutView) bindings[9]
            , (android.widget.FrameLayout) bindings[6]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            );
        setContainedBinding(this.emailVerifyLayout);
        this.mboundView3 = (android.widget.FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        // Both includes are marked as contained so they take part in this binding's rebinding.
        setContainedBinding(this.phoneVerifyLayout);
        this.rootLayout.setTag(null);
        this.subTitleTipText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Must run after all fields are set, since it calls into both included bindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full invalidate is the single bit 0x10, which is part of both masks used in
                // executeBindings.
                mDirtyFlags = 0x10L;
        }
        phoneVerifyLayout.invalidateAll();
        emailVerifyLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own bits first, under lock; then each child binding, since either may still hold
            // unbound changes.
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
        // Only ids 2 and 9 are accepted; the return value tells the caller whether the id belongs
        // to this layout.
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
        // Re-registering under local field 0 moves the change listener from the old model to the
        // new one.
        updateRegistration(0, EmailViewModel);
        this.mEmailViewModel = EmailViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setPhoneViewModel(@Nullable VerifyCodeViewModel PhoneViewModel) {
        // Local field 3 and flag 0x8 belong to the phone model; id 9 is the notice sent to its own
        // observers.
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
        // Children share this binding's lifecycle owner.
        phoneVerifyLayout.setLifecycleOwner(lifecycleOwner);
        emailVerifyLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Cases 1 and 2 are the included bindings, which are watched through the base class's
        // field count rather than by a setter.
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
        // Only fieldId 0 counts as a change; the other three handlers apply the same rule to their
        // own bit.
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
            // The snapshot is taken and zeroed atomically, so concurrent setters never lose a bit.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String verifyFragmentTipTextJavalangStringNull = null;
        com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel emailViewModel = mEmailViewModel;
        com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel phoneViewModel = mPhoneViewModel;
        java.lang.String verifyFragmentTitleJavalangStringNull = null;

        // Example: after only setEmailViewModel, dirtyFlags is 0x1. Then 0x1 & 0x18 is zero, so no
        // phone text is read, while 0x1 & 0x11 is nonzero, so only the email item gets its model.
        if ((dirtyFlags & 0x18L) != 0) {



                // A null phone model leaves both strings null, and both text views are then
                // cleared.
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
        if ((dirtyFlags & 0x18L) != 0) {

            // There is no separate 0x10-only branch here, because this layout has no fixed-text
            // view.
            this.phoneVerifyLayout.setModel(phoneViewModel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subTitleTipText, verifyFragmentTipTextJavalangStringNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, verifyFragmentTitleJavalangStringNull);
        }
        // The children bind last, using the models just assigned.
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
