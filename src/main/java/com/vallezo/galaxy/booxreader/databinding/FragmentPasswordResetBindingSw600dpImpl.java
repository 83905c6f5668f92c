/*
 * Binds a password reset layout to a PasswordResetViewModel. It shows the view model's title, two
 * password fields, an error line and a next button, and routes three click listeners to the view
 * model. Changes travel through bits in mDirtyFlags: setPasswordViewModel and the onFieldChange
 * handlers set bits, requestRebind schedules a pass, and executeBindings copies and clears the
 * bits, then writes only the values whose bits are set. Two inverse listeners copy user edits back
 * into the view model's MutableLiveData, so both password fields bind in both directions.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.android.sdk.theme.widgets.TintEditText;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.account.viewmodel.PasswordResetViewModel;
import com.vallezo.galaxy.booxreader.common.view.SpannableTextView;

/**
 * Observes five local slots, numbered as in onFieldChange: 0 next-enabled, 1 the view model, 2
 * confirm password, 3 new password, 4 error text. Each slot owns one dirty bit, from 0x1 up to
 * 0x10, and bit 0x20 asks for a full rebind.
 */
public class FragmentPasswordResetBindingSw600dpImpl extends FragmentPasswordResetBinding {

    /**
     * Null because this layout has no include tags.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Sends five view ids to slots 8 to 12 of the bindings array; these views have ids but no
     * binding expressions, while slots 0 to 7 hold the bound views that mapBindings finds by tag.
     */
    @Nullable
    public static final SparseIntArray viewIdsMap;
    /**
     * The three holders are created on first use in executeBindings and then reused; a later pass
     * only changes the view model they call.
     */
    public OnClickListenerImpl showConfirmPasswordListener;
    public OnClickListenerImpl1 showNewPasswordListener;
    public OnClickListenerImpl2 resetPasswordListener;
    /**
     * Does nothing when no view model is set or its confirm LiveData is null, so the edit then
     * stays only in the view. Setting the value marks bit 0x4 and rebinds this field, and
     * TextViewBindingAdapter.setText leaves a field alone when the text already matches, so the
     * round trip does not loop.
     */
    public InverseBindingListener confirmPasswordChangeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // read the edited text back into passwordViewModel.getConfirmPassword()
            String passwordViewModelConfirmPasswordGetValue = TextViewBindingAdapter.getTextString(confirmPasswordEdit);
            // passwordViewModel
            PasswordResetViewModel passwordViewModel = mPasswordViewModel;

            // passwordViewModel != null
            if (passwordViewModel != null) {
                // passwordViewModel.getConfirmPassword()
                MutableLiveData<String> passwordViewModelConfirmPassword = passwordViewModel.getConfirmPassword();
                // passwordViewModel.getConfirmPassword() != null
                if (passwordViewModelConfirmPassword != null) {
                    // passwordViewModel.getConfirmPassword().setValue
                    passwordViewModelConfirmPassword.setValue(passwordViewModelConfirmPasswordGetValue);
                }
            }
        }
    };
    /**
     * Same round trip as the confirm listener, but for the new password field and bit 0x8.
     */
    public InverseBindingListener newPasswordChangeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // read the edited text back into passwordViewModel.getNewPassword()
            String passwordViewModelNewPasswordGetValue = TextViewBindingAdapter.getTextString(newPasswordEdit);
            // passwordViewModel
            PasswordResetViewModel passwordViewModel = mPasswordViewModel;

            // passwordViewModel != null
            if (passwordViewModel != null) {
                // passwordViewModel.getNewPassword()
                MutableLiveData<String> passwordViewModelNewPassword = passwordViewModel.getNewPassword();
                // passwordViewModel.getNewPassword() != null
                if (passwordViewModelNewPassword != null) {
                    // passwordViewModel.getNewPassword().setValue
                    passwordViewModelNewPassword.setValue(passwordViewModelNewPasswordGetValue);
                }
            }
        }
    };

    static {
        includedLayouts = null;
        viewIdsMap = new SparseIntArray();
        viewIdsMap.put(R.id.title_bar, 8);
        viewIdsMap.put(R.id.back_button, 9);
        viewIdsMap.put(R.id.title_text, 10);
        viewIdsMap.put(R.id.verify_layout, 11);
        viewIdsMap.put(R.id.tipText, 12);
    }

    /**
     * mapBindings walks the view tree once and fills a 13-slot array with the tagged views and the
     * five ids from viewIdsMap.
     */
    public FragmentPasswordResetBindingSw600dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includedLayouts, viewIdsMap));
    }

    /**
     * The 5 is the count of observed local slots, matching cases 0 to 4 in onFieldChange. Each
     * cast ties an array index to a view, so a layout change must move these indices together.
     */
    public FragmentPasswordResetBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
                , (TintImageView) bindings[9]
                , (TintEditText) bindings[3]
                , (SpannableTextView) bindings[6]
                , (TintTextView) bindings[1]
                , (TintEditText) bindings[2]
                , (TintTextView) bindings[7]
                , (TintConstraintLayout) bindings[0]
                , (TintImageView) bindings[5]
                , (TintImageView) bindings[4]
                , null
                , null
                , (SpannableTextView) bindings[12]
                , (FrameLayout) bindings[8]
                , (TintTextView) bindings[10]
                , (ConstraintLayout) bindings[11]
                );
        // Clears the binding tags that mapBindings used to find these eight views.
        this.confirmPasswordEdit.setTag(null);
        this.errorText.setTag(null);
        this.headerText.setTag(null);
        this.newPasswordEdit.setTag(null);
        this.nextButton.setTag(null);
        this.rootLayout.setTag(null);
        this.showConfirmPasswordButton.setTag(null);
        this.showNewPasswordButton.setTag(null);
        // Stores this binding on the root so DataBindingUtil.getBinding can return it from the
        // view.
        setRootTag(root);
        // Each mask in executeBindings contains 0x20, so the first pass binds every view and
        // attaches the two text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x20 alone already matches every mask.
                mDirtyFlags = 0x20L;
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

    /**
     * Only variable id 8 is handled; any other id returns false and changes nothing. A value of
     * the wrong type throws ClassCastException in the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setPasswordViewModel((PasswordResetViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPasswordViewModel(@Nullable PasswordResetViewModel PasswordViewModel) {
        // Registers the view model in slot 1 before storing it, so whole-object changes reach
        // onPasswordViewModelChange; a null argument drops the previous registration.
        updateRegistration(1, PasswordViewModel);
        this.mPasswordViewModel = PasswordViewModel;
        synchronized(this) {
            // Bit 0x2 is part of every mask except the one that is 0x20 alone, so a new view model
            // rebinds all views but keeps the text watchers already attached.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration or updateLiveDataRegistration. An
        // unknown slot returns false, and no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onNextEnabledChange((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onPasswordViewModelChange((PasswordResetViewModel) object, fieldId);
            case 2 :
                return onConfirmPasswordChange((MutableLiveData<String>) object, fieldId);
            case 3 :
                return onNewPasswordChange((MutableLiveData<String>) object, fieldId);
            case 4 :
                return onErrorTextChange((LiveData<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, which a LiveData update reports, sets the bit and returns true so a rebind
     * is scheduled. Any other field id is ignored.
     */
    public final boolean onNextEnabledChange(LiveData<Boolean> PasswordViewModelNextEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as the handler above, but for bit 0x2.
     */
    public final boolean onPasswordViewModelChange(PasswordResetViewModel PasswordViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule, but for bit 0x4.
     */
    public final boolean onConfirmPasswordChange(MutableLiveData<String> PasswordViewModelConfirmPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule, but for bit 0x8.
     */
    public final boolean onNewPasswordChange(MutableLiveData<String> PasswordViewModelNewPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule, but for bit 0x10.
     */
    public final boolean onErrorTextChange(LiveData<String> PasswordViewModelErrorText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a change that arrives during this pass
        // sets new bits and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean passwordViewModelNextEnabledGetValue = null;
        LiveData<Boolean> passwordViewModelNextEnabled1 = null;
        boolean passwordViewModelNextEnabled = false;
        String passwordViewModelTitle = null;
        PasswordResetViewModel passwordViewModel = mPasswordViewModel;
        View.OnClickListener passwordViewModelResetPasswordAndroidViewViewOnClickListener = null;
        MutableLiveData<String> passwordViewModelNewPassword = null;
        MutableLiveData<String> passwordViewModelConfirmPassword = null;
        LiveData<String> passwordViewModelErrorText = null;
        View.OnClickListener passwordViewModelToggleNewPasswordVisibilityAndroidViewViewOnClickListener = null;
        int errorTextVisibility = 0;
        View.OnClickListener passwordViewModelToggleConfirmPasswordVisibilityAndroidViewViewOnClickListener = null;
        String passwordViewModelConfirmPasswordGetValue = null;
        String passwordViewModelNewPasswordGetValue = null;
        String passwordViewModelErrorTextGetValue = null;

        // Skips every read when no bit is set. For example, if only the confirm LiveData changed,
        // dirtyFlags is 0x4, so only the 0x26 blocks run and only confirmPasswordEdit gets new
        // text.
        if ((dirtyFlags & 0x3fL) != 0) {

            // Runs only for a view model change or a full rebind. With a null view model all four
            // values stay null, which later clears the header text and the three click listeners.
            if ((dirtyFlags & 0x22L) != 0 && passwordViewModel != null) {
                    // read passwordViewModel::toggleConfirmPasswordVisibility
                    passwordViewModelToggleConfirmPasswordVisibilityAndroidViewViewOnClickListener = (((showConfirmPasswordListener == null) ? (showConfirmPasswordListener = new OnClickListenerImpl()) : showConfirmPasswordListener).setValue(passwordViewModel));
                    // read passwordViewModel.getTitle()
                    passwordViewModelTitle = passwordViewModel.getTitle();
                    // read passwordViewModel::toggleNewPasswordVisibility
                    passwordViewModelToggleNewPasswordVisibilityAndroidViewViewOnClickListener = (((showNewPasswordListener == null) ? (showNewPasswordListener = new OnClickListenerImpl1()) : showNewPasswordListener).setValue(passwordViewModel));
                    // read passwordViewModel::resetPassword
                    passwordViewModelResetPasswordAndroidViewViewOnClickListener = (((resetPasswordListener == null) ? (resetPasswordListener = new OnClickListenerImpl2()) : resetPasswordListener).setValue(passwordViewModel));
            }
            if ((dirtyFlags & 0x23L) != 0) {

                    if((passwordViewModel) != (null)) {
                        // read passwordViewModel.isNextEnabled()
                        passwordViewModelNextEnabled1 = passwordViewModel.isNextEnabled();
                    }
                    // Registers even when the LiveData is null, so with no view model any earlier
                    // observer in slot 0 is dropped.
                    updateLiveDataRegistration(0, passwordViewModelNextEnabled1);
                    if((passwordViewModelNextEnabled1) != (null)) {
                        // read passwordViewModel.isNextEnabled().getValue()
                        passwordViewModelNextEnabledGetValue = passwordViewModelNextEnabled1.getValue();
                    }
                    // safeUnbox turns null into false, so the next button is disabled while there
                    // is no view model or no value.
                    passwordViewModelNextEnabled = ViewDataBinding.safeUnbox(passwordViewModelNextEnabledGetValue);
            }
            if ((dirtyFlags & 0x26L) != 0) {

                    if((passwordViewModel) != (null)) {
                        // read passwordViewModel.getConfirmPassword()
                        passwordViewModelConfirmPassword = passwordViewModel.getConfirmPassword();
                    }
                    // Same slot handling as above: a null LiveData drops the earlier observer in
                    // slot 2.
                    updateLiveDataRegistration(2, passwordViewModelConfirmPassword);
                    if((passwordViewModelConfirmPassword) != (null)) {
                        // read passwordViewModel.getConfirmPassword().getValue()
                        passwordViewModelConfirmPasswordGetValue = passwordViewModelConfirmPassword.getValue();
                    }
            }
            if ((dirtyFlags & 0x2aL) != 0) {

                    if((passwordViewModel) != (null)) {
                        // read passwordViewModel.getNewPassword()
                        passwordViewModelNewPassword = passwordViewModel.getNewPassword();
                    }
                    // Same slot handling for slot 3.
                    updateLiveDataRegistration(3, passwordViewModelNewPassword);
                    if((passwordViewModelNewPassword) != (null)) {
                        // read passwordViewModel.getNewPassword().getValue()
                        passwordViewModelNewPasswordGetValue = passwordViewModelNewPassword.getValue();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if((passwordViewModel) != (null)) {
                        // read passwordViewModel.getErrorText()
                        passwordViewModelErrorText = passwordViewModel.getErrorText();
                    }
                    // Same slot handling for slot 4.
                    updateLiveDataRegistration(4, passwordViewModelErrorText);
                    if((passwordViewModelErrorText) != (null)) {
                        // read passwordViewModel.getErrorText().getValue()
                        passwordViewModelErrorTextGetValue = passwordViewModelErrorText.getValue();
                    }

                    // A null error text counts as not empty, so it stays VISIBLE with null text;
                    // only "" hides it. For example, getValue() returning "" gives true, and the
                    // view becomes INVISIBLE.
                    boolean passwordViewModelErrorTextEmpty = (passwordViewModelErrorTextGetValue != null) ? passwordViewModelErrorTextGetValue.isEmpty() : false;
                    if((dirtyFlags & 0x32L) != 0) {
                        if(passwordViewModelErrorTextEmpty) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }
                    // an empty error text is hidden but keeps its space
                    errorTextVisibility = ((passwordViewModelErrorTextEmpty) ? (View.INVISIBLE) : (View.VISIBLE));
            }
        }
        // Each write block uses the same mask as its read block, so a view is written only in a
        // pass where its value was actually read.
        if ((dirtyFlags & 0x26L) != 0) {
            TextViewBindingAdapter.setText(this.confirmPasswordEdit, passwordViewModelConfirmPasswordGetValue);
        }
        // Watchers attach only on a full rebind. They read mPasswordViewModel when the text
        // changes, so a later view model is picked up without attaching them again.
        if ((dirtyFlags & 0x20L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.confirmPasswordEdit, null, null, null, confirmPasswordChangeListener);
            TextViewBindingAdapter.setTextWatcher(this.newPasswordEdit, null, null, null, newPasswordChangeListener);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.errorText, passwordViewModelErrorTextGetValue);
            this.errorText.setVisibility(errorTextVisibility);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            TextViewBindingAdapter.setText(this.headerText, passwordViewModelTitle);
            // With a null view model, setValue returned null, so these three calls remove the
            // click handlers.
            this.nextButton.setOnClickListener(passwordViewModelResetPasswordAndroidViewViewOnClickListener);
            this.showConfirmPasswordButton.setOnClickListener(passwordViewModelToggleConfirmPasswordVisibilityAndroidViewViewOnClickListener);
            this.showNewPasswordButton.setOnClickListener(passwordViewModelToggleNewPasswordVisibilityAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            TextViewBindingAdapter.setText(this.newPasswordEdit, passwordViewModelNewPasswordGetValue);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            this.nextButton.setEnabled(passwordViewModelNextEnabled);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        /**
         * Holds the view model that clicks are forwarded to; setValue replaces it on each view
         * model rebind.
         */
        public PasswordResetViewModel value;
        @Override
        public void onClick(View arg0) {
            this.value.toggleConfirmPasswordVisibility(arg0); 
        }
        /**
         * Returns null for a null view model, so the view gets no listener instead of one that
         * would call a missing target.
         */
        public OnClickListenerImpl setValue(PasswordResetViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    public static class OnClickListenerImpl1 implements View.OnClickListener{
        public PasswordResetViewModel value;
        @Override
        public void onClick(View arg0) {
            this.value.toggleNewPasswordVisibility(arg0); 
        }
        /**
         * Same contract as setValue above.
         */
        public OnClickListenerImpl1 setValue(PasswordResetViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    public static class OnClickListenerImpl2 implements View.OnClickListener{
        public PasswordResetViewModel value;
        @Override
        public void onClick(View arg0) {
            this.value.resetPassword(arg0); 
        }
        /**
         * Same contract as setValue above.
         */
        public OnClickListenerImpl2 setValue(PasswordResetViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
