/*
 * Keeps the password-reset screen's views and a PasswordResetViewModel in step through one long
 * field of dirty bits. Setters and LiveData change callbacks set bits under a lock and ask for a
 * rebind. executeBindings then takes and clears the bits and pushes each changed value into its
 * views. Two inverse listeners carry typed text back into the view model's password LiveData.
 * Three small listener classes hold the current view model and forward clicks on the two
 * visibility toggles and the next button. Views tagged 0 to 7 are bound to data, while indices 8
 * to 14 are only found by id.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.galaxy.booxreader.R;

public class FragmentPasswordResetBindingImpl extends FragmentPasswordResetBinding  {

    /**
     * Stays null because the layout includes no other binding layouts, so mapBindings has none to
     * resolve.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout ids to slots 8 to 14 of the bindings array, so these views can be found by
        // id although they carry no binding tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 8);
        sViewsWithIds.put(R.id.back_button, 9);
        sViewsWithIds.put(R.id.title_text, 10);
        sViewsWithIds.put(R.id.verify_layout, 11);
        sViewsWithIds.put(R.id.tipText, 12);
        sViewsWithIds.put(R.id.til_password_edit, 13);
        sViewsWithIds.put(R.id.til_password_confirm_edit, 14);
    }
    // OnClickListener
    public OnClickListenerImpl showConfirmPasswordListener;
    public OnClickListenerImpl1 showNewPasswordListener;
    public OnClickListenerImpl2 resetPasswordListener;
    // listeners
    public androidx.databinding.InverseBindingListener confirmPasswordChangeListener = new androidx.databinding.InverseBindingListener() {
        // Runs when confirmPasswordEdit's text changes, via the watcher attached in
        // executeBindings.
        @Override
        public void onChange() {
            // Inverse of mPasswordViewModel.confirmPassword.getValue()
            //         is mPasswordViewModel.confirmPassword.setValue(text)
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(confirmPasswordEdit);
            // Reads the field once so a concurrent setPasswordViewModel cannot swap the model
            // between the null check and its use.
            com.vallezo.galaxy.booxreader.account.viewmodel.PasswordResetViewModel passwordViewModel = mPasswordViewModel;
            // mPasswordViewModel != null
            boolean mPasswordViewModelJavaLangObjectNull = (passwordViewModel) != (null);
            if (mPasswordViewModelJavaLangObjectNull) {
                // mPasswordViewModel.confirmPassword
                androidx.lifecycle.MutableLiveData<java.lang.String> mPasswordViewModelConfirmPassword = passwordViewModel.getConfirmPassword();

                // mPasswordViewModel.confirmPassword != null
                boolean mPasswordViewModelConfirmPasswordJavaLangObjectNull = (mPasswordViewModelConfirmPassword) != (null);
                // If the model or its LiveData is null, the typed text is dropped. Otherwise
                // setValue notifies observers, which sets dirty bit 0x4 and schedules a rebind of
                // the same text.
                if (mPasswordViewModelConfirmPasswordJavaLangObjectNull) {
                    mPasswordViewModelConfirmPassword.setValue(text);
                }
            }
        }
    };
    /**
     * Mirror of confirmPasswordChangeListener for newPasswordEdit, writing into newPassword, whose
     * rebind is tracked by bit 0x8.
     */
    public androidx.databinding.InverseBindingListener newPasswordChangeListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mPasswordViewModel.newPassword.getValue()
            //         is mPasswordViewModel.newPassword.setValue(text)
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(newPasswordEdit);
            com.vallezo.galaxy.booxreader.account.viewmodel.PasswordResetViewModel passwordViewModel = mPasswordViewModel;
            // mPasswordViewModel != null
            boolean mPasswordViewModelJavaLangObjectNull = (passwordViewModel) != (null);
            if (mPasswordViewModelJavaLangObjectNull) {
                // mPasswordViewModel.newPassword
                androidx.lifecycle.MutableLiveData<java.lang.String> mPasswordViewModelNewPassword = passwordViewModel.getNewPassword();

                // mPasswordViewModel.newPassword != null
                boolean mPasswordViewModelNewPasswordJavaLangObjectNull = (mPasswordViewModelNewPassword) != (null);
                if (mPasswordViewModelNewPasswordJavaLangObjectNull) {
                    mPasswordViewModelNewPassword.setValue(text);
                }
            }
        }
    };
    /**
     * Bits are 0x1 nextEnabled, 0x2 view model, 0x4 confirmPassword, 0x8 newPassword, 0x10
     * errorText, 0x20 full rebind. Starting at -1 sets every bit, so hasPendingBindings is true
     * before the first bind.
     */
    public long dirtyFlags = -1L;

    public FragmentPasswordResetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Allots 15 slots, one per index from 0 to 14 used by the other constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    public FragmentPasswordResetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 matches the five observed-field slots, 0 to 4, dispatched in onFieldChange. Each
        // cast picks a view by the same array index the tags and sViewsWithIds assign.
        super(bindingComponent, root, 5
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[9]
            , (com.vallezo.android.sdk.theme.widgets.TintEditText) bindings[3]
            , (com.vallezo.galaxy.booxreader.common.view.SpannableTextView) bindings[6]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[1]
            , (com.vallezo.android.sdk.theme.widgets.TintEditText) bindings[2]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[7]
            , (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[0]
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[5]
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[4]
            , (com.vallezo.android.sdk.theme.widgets.TintTextInputLayoutView) bindings[14]
            , (com.vallezo.android.sdk.theme.widgets.TintTextInputLayoutView) bindings[13]
            , (com.vallezo.galaxy.booxreader.common.view.SpannableTextView) bindings[12]
            , (android.widget.FrameLayout) bindings[8]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            );
        // Clears the tags that mapBindings used to locate the bound views, once the views are held
        // in fields.
        this.confirmPasswordEdit.setTag(null);
        this.errorText.setTag(null);
        this.headerText.setTag(null);
        this.newPasswordEdit.setTag(null);
        this.nextButton.setTag(null);
        this.rootLayout.setTag(null);
        this.showConfirmPasswordButton.setTag(null);
        this.showNewPasswordButton.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings to set every view and attach the text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x20 already makes every mask in executeBindings
                // true.
                dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including ones left over from a rebind that has not run yet, counts as
            // pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 8 is known here. Any other id returns false and leaves state unchanged,
        // including when a null variable is passed.
        boolean variableSet = true;
        // 8: passwordViewModel
        if (8 == variableId) {
            setPasswordViewModel((com.vallezo.galaxy.booxreader.account.viewmodel.PasswordResetViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPasswordViewModel(@Nullable com.vallezo.galaxy.booxreader.account.viewmodel.PasswordResetViewModel PasswordViewModel) {
        // Slot 1 watches the view model itself. Passing null drops the earlier registration.
        updateRegistration(1, PasswordViewModel);
        this.mPasswordViewModel = PasswordViewModel;
        synchronized(this) {
            // Bit 0x2 is part of every data mask in executeBindings, so a new model refreshes the
            // title, listeners, all three LiveData registrations and their values.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case maps a registration slot to its dirty bit. An unknown slot returns false, so
        // no rebind is asked for.
        switch (localFieldId) {
            case 0 :
                return onNextEnabledChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onViewModelChanged((com.vallezo.galaxy.booxreader.account.viewmodel.PasswordResetViewModel) object, fieldId);
            case 2 :
                return onConfirmPasswordChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onNewPasswordChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onErrorTextChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    public final boolean onNextEnabledChanged(androidx.lifecycle.LiveData<java.lang.Boolean> MNextEnabled, int fieldId) {
        // LiveData observers report fieldId 0, so any value change sets 0x1. Other field ids are
        // ignored and return false.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onViewModelChanged(com.vallezo.galaxy.booxreader.account.viewmodel.PasswordResetViewModel MPasswordViewModel, int fieldId) {
        // Only a whole-object change, fieldId 0, marks the model dirty. A notification for a
        // single property of the model returns false here.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onConfirmPasswordChanged(androidx.lifecycle.MutableLiveData<java.lang.String> MConfirmPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onNewPasswordChanged(androidx.lifecycle.MutableLiveData<java.lang.String> MNewPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onErrorTextChanged(androidx.lifecycle.LiveData<java.lang.String> MErrorText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copies the bits and zeroes them under the lock. A change arriving mid-bind sets fresh
        // bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.vallezo.galaxy.booxreader.account.viewmodel.PasswordResetViewModel mPasswordViewModel = this.mPasswordViewModel;
        // mPasswordViewModel::toggleConfirmPasswordVisibility
        OnClickListenerImpl showConfirmPasswordOnClick = null;
        // mPasswordViewModel::toggleNewPasswordVisibility
        OnClickListenerImpl1 showNewPasswordOnClick = null;
        // mPasswordViewModel::resetPassword
        OnClickListenerImpl2 resetPasswordOnClick = null;
        // safeUnbox(mPasswordViewModel.nextEnabled.getValue())
        boolean nextEnabledValue = false;
        // mPasswordViewModel.confirmPassword.getValue()
        java.lang.String mPasswordViewModelConfirmPasswordGetValue = null;
        // mPasswordViewModel.newPassword.getValue()
        java.lang.String mPasswordViewModelNewPasswordGetValue = null;
        // mPasswordViewModel.errorText.getValue()
        java.lang.String mPasswordViewModelErrorTextGetValue = null;
        // mPasswordViewModel.getTitle()
        java.lang.String mPasswordViewModelTitle = null;
        // errorText.isEmpty() ? View.INVISIBLE : View.VISIBLE
        int errorTextVisibility = 0;

        // 0x3f covers bits 0x1 to 0x20, so the reads below are skipped when only bits outside that
        // range are set.
        if ((dirtyFlags & 0x3fL) != 0) {
            // When the model is null, the three click locals stay null and the title stays null,
            // so the views are cleared in the 0x22 block below.
            if ((dirtyFlags & 0x22L) != 0 && mPasswordViewModel != null) {
                // Each listener object is created once and reused, and only its target model is
                // replaced on later binds.
                if (showConfirmPasswordListener == null) {
                    showConfirmPasswordListener = new OnClickListenerImpl();
                }
                showConfirmPasswordOnClick = showConfirmPasswordListener.setValue(mPasswordViewModel);
                // read mPasswordViewModel.getTitle()
                mPasswordViewModelTitle = mPasswordViewModel.getTitle();
                if (showNewPasswordListener == null) {
                    showNewPasswordListener = new OnClickListenerImpl1();
                }
                showNewPasswordOnClick = showNewPasswordListener.setValue(mPasswordViewModel);
                if (resetPasswordListener == null) {
                    resetPasswordListener = new OnClickListenerImpl2();
                }
                resetPasswordOnClick = resetPasswordListener.setValue(mPasswordViewModel);
            }
            // 0x23 is the nextEnabled bit plus the model and full-rebind bits, because a new model
            // means a different LiveData to read.
            if ((dirtyFlags & 0x23L) != 0) {
                // read mPasswordViewModel.nextEnabled
                androidx.lifecycle.LiveData<java.lang.Boolean> mPasswordViewModelNextEnabled = ((mPasswordViewModel != null) ? mPasswordViewModel.isNextEnabled() : null);

                // Re-registers slot 0 on the model's current LiveData, so changes to it arrive as
                // onNextEnabledChanged.
                updateLiveDataRegistration(0, mPasswordViewModelNextEnabled);

                java.lang.Boolean mPasswordViewModelNextEnabledGetValue = (mPasswordViewModelNextEnabled != null) ? mPasswordViewModelNextEnabled.getValue() : null;
                // A null LiveData or a null value unboxes to false, which disables the next
                // button.
                nextEnabledValue = androidx.databinding.ViewDataBinding.safeUnbox(mPasswordViewModelNextEnabledGetValue);
            }
            if ((dirtyFlags & 0x26L) != 0) {
                // read mPasswordViewModel.confirmPassword
                androidx.lifecycle.LiveData<java.lang.String> mPasswordViewModelConfirmPassword = ((mPasswordViewModel != null) ? mPasswordViewModel.getConfirmPassword() : null);

                updateLiveDataRegistration(2, mPasswordViewModelConfirmPassword);

                // With no LiveData the text stays null, which setText below writes into the field.
                if (mPasswordViewModelConfirmPassword != null) {
                    // read mPasswordViewModel.confirmPassword.getValue()
                    mPasswordViewModelConfirmPasswordGetValue = mPasswordViewModelConfirmPassword.getValue();
                }
            }
            if ((dirtyFlags & 0x2aL) != 0) {
                // read mPasswordViewModel.newPassword
                androidx.lifecycle.LiveData<java.lang.String> mPasswordViewModelNewPassword = ((mPasswordViewModel != null) ? mPasswordViewModel.getNewPassword() : null);

                updateLiveDataRegistration(3, mPasswordViewModelNewPassword);

                if (mPasswordViewModelNewPassword != null) {
                    // read mPasswordViewModel.newPassword.getValue()
                    mPasswordViewModelNewPasswordGetValue = mPasswordViewModelNewPassword.getValue();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                // read mPasswordViewModel.errorText
                androidx.lifecycle.LiveData<java.lang.String> mPasswordViewModelErrorText = ((mPasswordViewModel != null) ? mPasswordViewModel.getErrorText() : null);

                updateLiveDataRegistration(4, mPasswordViewModelErrorText);

                if (mPasswordViewModelErrorText != null) {
                    // read mPasswordViewModel.errorText.getValue()
                    mPasswordViewModelErrorTextGetValue = mPasswordViewModelErrorText.getValue();
                }

                // read errorText.isEmpty()
                boolean mPasswordViewModelErrorTextGetValueIsEmpty = (mPasswordViewModelErrorTextGetValue) != (null) ? (mPasswordViewModelErrorTextGetValue).isEmpty() : false;
                // For example, an error of "" gives isEmpty true and INVISIBLE, while a null error
                // gives isEmpty false and so leaves the view VISIBLE with null text.
                if((dirtyFlags & 0x32L) != 0) {
                    if(mPasswordViewModelErrorTextGetValueIsEmpty) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                // read errorText.isEmpty() ? View.INVISIBLE : View.VISIBLE
                errorTextVisibility = ((mPasswordViewModelErrorTextGetValueIsEmpty) ? (View.INVISIBLE) : (View.VISIBLE));
            }
        }
        // The same masks as in the read phase gate each write, so a view is only touched when one
        // of its inputs changed.
        if ((dirtyFlags & 0x26L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.confirmPasswordEdit, mPasswordViewModelConfirmPasswordGetValue);
        }
        // Attached only on a full rebind: the watchers call the listener fields, which read
        // mPasswordViewModel when they fire, so they keep working after the model changes.
        if ((dirtyFlags & 0x20L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.confirmPasswordEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, confirmPasswordChangeListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.newPasswordEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, newPasswordChangeListener);
        }
        // Text and visibility are written together, because both derive from the one errorText
        // value.
        if ((dirtyFlags & 0x32L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.errorText, mPasswordViewModelErrorTextGetValue);
            this.errorText.setVisibility(errorTextVisibility);
        }
        // The title goes through BuiltInFonts.setMultiLanguageText instead of plain setText, and
        // the three buttons receive null listeners when there is no model.
        if ((dirtyFlags & 0x22L) != 0) {
            com.vallezo.galaxy.booxreader.common.data.BuiltInFonts.setMultiLanguageText(this.headerText, mPasswordViewModelTitle);
            this.showConfirmPasswordButton.setOnClickListener(showConfirmPasswordOnClick);
            this.showNewPasswordButton.setOnClickListener(showNewPasswordOnClick);
            this.nextButton.setOnClickListener(resetPasswordOnClick);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.newPasswordEdit, mPasswordViewModelNewPasswordGetValue);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            // Uses the value computed under mask 0x23, which is false when the model or its
            // LiveData is missing.
            this.nextButton.setEnabled(nextEnabledValue);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        public com.vallezo.galaxy.booxreader.account.viewmodel.PasswordResetViewModel value;
        /**
         * Returns null for a null model so the button gets no listener, and otherwise returns
         * itself for setOnClickListener.
         */
        public OnClickListenerImpl setValue(com.vallezo.galaxy.booxreader.account.viewmodel.PasswordResetViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards the clicked view to the model set by the last executeBindings that saw one.
            this.value.toggleConfirmPasswordVisibility(view);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        public com.vallezo.galaxy.booxreader.account.viewmodel.PasswordResetViewModel value;
        public OnClickListenerImpl1 setValue(com.vallezo.galaxy.booxreader.account.viewmodel.PasswordResetViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Same pattern as OnClickListenerImpl, routed to toggleNewPasswordVisibility.
            this.value.toggleNewPasswordVisibility(view);
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        public com.vallezo.galaxy.booxreader.account.viewmodel.PasswordResetViewModel value;
        public OnClickListenerImpl2 setValue(com.vallezo.galaxy.booxreader.account.viewmodel.PasswordResetViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Bound to nextButton, so whether the reset can be tapped follows the enabled state
            // set from nextEnabled.
            this.value.resetPassword(view);
        }
    }
}
