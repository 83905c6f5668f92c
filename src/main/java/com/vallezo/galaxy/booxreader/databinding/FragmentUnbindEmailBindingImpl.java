/*
 * Keeps a layout's views in step with a VerifyCodeViewModel through Android data binding, in both
 * directions. Five LiveData values of the view model fill the email and code fields, the code
 * button's title and enabled state, the next button's enabled state and whether the code field can
 * be edited. Two inverse listeners copy what the user types in the email and code fields back into
 * the matching MutableLiveData. Observers and setters only set bits in the shared mDirtyFlags mask
 * and ask for a rebind. executeBindings later takes and clears the mask and reruns just the groups
 * whose mask overlaps it.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.vallezo.galaxy.booxreader.R;

/**
 * Holds one binding variable, mVerifyCodeViewModel, which is inherited from the superclass and
 * read by both listeners and by executeBindings.
 */
@SuppressWarnings("unchecked")
public class FragmentUnbindEmailBindingImpl extends FragmentUnbindEmailBinding {

    /**
     * There are no included layouts, so null is handed to mapBindings.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an id but no binding expression get slots 6 through 9 of the bindings array,
     * after the bound views in slots 0 to 5.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 6);
        sViewsWithIds.put(R.id.back_button, 7);
        sViewsWithIds.put(R.id.title_text, 8);
        sViewsWithIds.put(R.id.verify_layout, 9);
    }
    // views
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintTextView mboundView1;
    // listeners
    public InverseBindingListener emailTextListener = new InverseBindingListener() {
        // Runs when the email field's text changes. It writes the text into
        // viewModel.socialAccount, and if the view model or that LiveData is null the typed text
        // is dropped and nothing else happens.
        @Override
        public void onChange() {
            // Inverse of viewModel.socialAccount.getValue()
            //         is viewModel.socialAccount.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(emailEdit);
            // localize variables for thread safety
            // viewModel
            com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel viewModel = mVerifyCodeViewModel;
            // viewModel.socialAccount
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSocialAccount = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.socialAccount != null
            boolean viewModelSocialAccountJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelSocialAccount = viewModel.getSocialAccount();

                viewModelSocialAccountJavaLangObjectNull = (viewModelSocialAccount) != (null);
                if (viewModelSocialAccountJavaLangObjectNull) {




                    // setValue notifies this binding's own observer in slot 4, which sets flag
                    // 0x10. The rebind then writes the same text back to the field, and the
                    // adapter's setText skips text that is unchanged, so the loop stops there.
                    viewModelSocialAccount.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Works like emailTextListener for the code field. Typed text goes into viewModel.verifyCode,
     * and that change re-evaluates the next button through flag 0x4.
     */
    public InverseBindingListener verifyCodeTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.verifyCode.getValue()
            //         is viewModel.verifyCode.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(verifyCodeEdit);
            // localize variables for thread safety
            // viewModel
            com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel viewModel = mVerifyCodeViewModel;
            // viewModel.verifyCode
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelVerifyCode = null;
            // viewModel.verifyCode != null
            boolean viewModelVerifyCodeJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelVerifyCode = viewModel.getVerifyCode();

                viewModelVerifyCodeJavaLangObjectNull = (viewModelVerifyCode) != (null);
                if (viewModelVerifyCodeJavaLangObjectNull) {




                    // MutableLiveData.setValue must run on the main thread, which holds because
                    // the call comes from the field's text watcher.
                    viewModelVerifyCode.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Finds the views under root with mapBindings, using 10 slots. Bound views are located by
     * their binding tags and the others through sViewsWithIds.
     */
    public FragmentUnbindEmailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public FragmentUnbindEmailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observed local fields, slots 0 to 5, used by onFieldChange and
        // the registration calls. Each cast must match the view type at its slot, or construction
        // fails with ClassCastException.
        super(bindingComponent, root, 6
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[7]
            , (com.vallezo.android.sdk.theme.widgets.TintEditText) bindings[2]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[5]
            , (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[0]
            , (android.view.View) bindings[6]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[8]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[4]
            , (com.vallezo.android.sdk.theme.widgets.TintEditText) bindings[3]
            , (android.widget.LinearLayout) bindings[9]
            );
        // Clears the tags that mapBindings used to locate the bound views.
        this.emailEdit.setTag(null);
        // Slot 1 is a bound text view kept only in this class because the superclass has no field
        // for it. Its text is set once, in the 0x40 group.
        this.mboundView1 = (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.nextButton.setTag(null);
        this.rootLayout.setTag(null);
        this.verifyCodeButton.setTag(null);
        this.verifyCodeEdit.setTag(null);
        // Ties this binding to root so it can be looked up again from the view.
        setRootTag(root);
        // Schedules the first full bind. With no view model yet, that pass empties both text
        // fields and disables the code button and the code field. It leaves the next button
        // enabled, because a null code never sets the isEmpty result.
        invalidateAll();
    }

    /**
     * Replaces the mask with 0x40 rather than OR-ing it in. Every mask tested in executeBindings
     * includes 0x40, so the next pass reruns every group and reinstalls the text watchers.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * Returns true while any bit is set, that is, between a change and the executeBindings pass
     * that clears the mask.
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
     * Accepts only variable id 11 and returns false for any other id without changing anything. A
     * value of the wrong type fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (11 == variableId) {
            setVerifyCodeViewModel((com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVerifyCodeViewModel(@Nullable com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel ViewModel) {
        // Moves the observer in local field 1 to the new view model and drops the one on the old
        // view model. Passing null only unregisters it.
        updateRegistration(1, ViewModel);
        this.mVerifyCodeViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 is part of all five group masks, so a new view model makes the next pass
            // re-read and re-register every LiveData.
            mDirtyFlags |= 0x2L;
        }
        // Tells listeners on this binding that variable 11 changed.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    /**
     * Routes a change reported by the observer in slot localFieldId to its handler. The slot
     * numbers match the first argument of updateRegistration and updateLiveDataRegistration, so
     * slot 2 is viewModel.verifyCode. An unknown slot returns false, which means no rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onVerifyCodeButtonTitleChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onViewModelChanged((com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel) object, fieldId);
            case 2 :
                return onVerifyCodeChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onVerifyCodeButtonEnableChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onSocialAccountChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onVerifyCodeSendStatusChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * LiveData observers report every change with fieldId 0. For that value the handler sets bit
     * 0x1 and returns true so a rebind is scheduled; any other field id returns false.
     */
    public final boolean onVerifyCodeButtonTitleChanged(androidx.lifecycle.LiveData<java.lang.String> ViewModelVerifyCodeButtonTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * For the view model itself, only fieldId 0, a change of all its properties, sets 0x2. A
     * change reported for a single property id is ignored.
     */
    public final boolean onViewModelChanged(com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 reruns the verifyCode group, which refreshes the code field's text and the next
     * button.
     */
    public final boolean onVerifyCodeChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelVerifyCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 reruns only the group that enables or disables the code button.
     */
    public final boolean onVerifyCodeButtonEnableChanged(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelVerifyCodeButtonEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 reruns only the group that refreshes the email field's text.
     */
    public final boolean onSocialAccountChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSocialAccount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 reruns only the group that decides whether the code field is enabled.
     */
    public final boolean onVerifyCodeSendStatusChanged(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelVerifyCodeSendStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases. It first recomputes values for each dirty group, re-registering that
     * group's LiveData observer, and then writes those values to the views under the same masks.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and zeroes the mask under the lock. A change that arrives during the pass sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelVerifyCodeButtonTitleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelVerifyCodeButtonTitle = null;
        java.lang.String viewModelVerifyCodeGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelVerifyCode = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelVerifyCodeButtonEnableGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelVerifyCodeButtonEnable = null;
        java.lang.String viewModelSocialAccountGetValue = null;
        // Reads the view model once, so the whole pass works on one instance even if the setter
        // runs meanwhile.
        com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel viewModel = mVerifyCodeViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSocialAccount = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelVerifyCodeSendStatus = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelVerifyCodeSendStatusGetValue = false;
        boolean viewModelVerifyCodeGetValueJavaLangObjectNull = false;
        java.lang.Integer viewModelVerifyCodeSendStatusGetValue = null;
        boolean viewModelVerifyCodeGetValueIsEmptyViewModelVerifyCodeJavaLangStringEmptyViewModelVerifyCodeGetValueLengthLengthViewModelVerifyCodeGetValueIsEmpty = false;

        // 0x7f covers flags 0 through 6. When none are set, every read and every view write is
        // skipped.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Each group mask is the group's own bit plus 0x2 and 0x40. Here 0x43 = 0x1 | 0x2 |
            // 0x40. If only the title changed, the mask is 0x1: this group runs, while for example
            // 0x46 & 0x1 = 0 skips the code group.
            if ((dirtyFlags & 0x43L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.verifyCodeButtonTitle
                        viewModelVerifyCodeButtonTitle = viewModel.getVerifyCodeButtonTitle();
                    }
                    // Registering null empties slot 0, so a view model without a title LiveData
                    // leaves no stale observer behind.
                    updateLiveDataRegistration(0, viewModelVerifyCodeButtonTitle);


                    if (viewModelVerifyCodeButtonTitle != null) {
                        // read viewModel.verifyCodeButtonTitle.getValue()
                        viewModelVerifyCodeButtonTitleGetValue = viewModelVerifyCodeButtonTitle.getValue();
                    }
            }
            // 0x46 = 0x4 | 0x2 | 0x40: the code value, a new view model, or invalidateAll.
            if ((dirtyFlags & 0x46L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.verifyCode
                        viewModelVerifyCode = viewModel.getVerifyCode();
                    }
                    updateLiveDataRegistration(2, viewModelVerifyCode);



                    if (viewModelVerifyCode != null) {
                        // read viewModel.verifyCode.getValue()
                        viewModelVerifyCodeGetValue = viewModelVerifyCode.getValue();
                    }


                    // read viewModel.verifyCode.getValue().isEmpty()


                    viewModelVerifyCodeGetValueJavaLangObjectNull = (viewModelVerifyCodeGetValue) != (null);
                    // The isEmpty result starts false and changes only for a non-null code. For
                    // example, a null code leaves it false and the next button enabled, an empty
                    // string sets it true and disables the button, and "123" keeps the button
                    // enabled.
                    if (viewModelVerifyCodeGetValueJavaLangObjectNull) {


                        viewModelVerifyCodeGetValueIsEmptyViewModelVerifyCodeJavaLangStringEmptyViewModelVerifyCodeGetValueLengthLengthViewModelVerifyCodeGetValueIsEmpty = viewModelVerifyCodeGetValue.isEmpty();
                    }
            }
            // safeUnbox turns a missing LiveData or a null Boolean into false, so the code button
            // stays disabled until the view model supplies true.
            if ((dirtyFlags & 0x4aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.verifyCodeButtonEnable
                        viewModelVerifyCodeButtonEnable = viewModel.getVerifyCodeButtonEnable();
                    }
                    updateLiveDataRegistration(3, viewModelVerifyCodeButtonEnable);



                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.verifyCodeButtonEnable.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelVerifyCodeButtonEnableGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelVerifyCodeButtonEnable != null ? viewModelVerifyCodeButtonEnable.getValue() : null);
            }
            // 0x52 = 0x10 | 0x2 | 0x40: the email value, a new view model, or invalidateAll.
            if ((dirtyFlags & 0x52L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.socialAccount
                        viewModelSocialAccount = viewModel.getSocialAccount();
                    }
                    updateLiveDataRegistration(4, viewModelSocialAccount);



                    if (viewModelSocialAccount != null) {
                        // read viewModel.socialAccount.getValue()
                        viewModelSocialAccountGetValue = viewModelSocialAccount.getValue();
                    }
            }
            // safeUnbox turns a null Integer into 0, so a null status compares unequal to 3 and
            // disables the code field. Only a status of exactly 3 enables it.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.verifyCodeSendStatus
                        viewModelVerifyCodeSendStatus = viewModel.getVerifyCodeSendStatus();
                    }
                    updateLiveDataRegistration(5, viewModelVerifyCodeSendStatus);



                    if (viewModelVerifyCodeSendStatus != null) {
                        // read viewModel.verifyCodeSendStatus.getValue()
                        viewModelVerifyCodeSendStatusGetValue = viewModelVerifyCodeSendStatus.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.verifyCodeSendStatus.getValue()) == 3
                    androidxDatabindingViewDataBindingSafeUnboxViewModelVerifyCodeSendStatusGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelVerifyCodeSendStatusGetValue) == 3;
            }
        }
        // The view writes reuse the read masks, so a view is written only when its value was just
        // recomputed in this pass.
        if ((dirtyFlags & 0x52L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailEdit, viewModelSocialAccountGetValue);
        }
        // Runs only after invalidateAll, since no other path sets 0x40. The watchers installed
        // here are what invoke the two inverse listeners.
        if ((dirtyFlags & 0x40L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, emailTextListener);
            // Sets mboundView1's text from a fixed string resource, with no view-model value
            // involved.
            com.vallezo.galaxy.booxreader.common.data.BuiltInFonts.setMultiLanguageTextRes(this.mboundView1, R.string.user_title_rebind_email_verify);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.verifyCodeEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, verifyCodeTextListener);
        }
        if ((dirtyFlags & 0x46L) != 0) {

            // Enabled is simply the negation of the isEmpty result computed above.
            this.nextButton.setEnabled(!viewModelVerifyCodeGetValueIsEmptyViewModelVerifyCodeJavaLangStringEmptyViewModelVerifyCodeGetValueLengthLengthViewModelVerifyCodeGetValueIsEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.verifyCodeEdit, viewModelVerifyCodeGetValue);
        }
        if ((dirtyFlags & 0x4aL) != 0) {

            // Uses the unboxed Boolean, so a null value disables the button.
            this.verifyCodeButton.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelVerifyCodeButtonEnableGetValue);
        }
        if ((dirtyFlags & 0x43L) != 0) {

            // A null title clears the button's text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.verifyCodeButton, viewModelVerifyCodeButtonTitleGetValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // The field is enabled only when the status equals 3.
            this.verifyCodeEdit.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelVerifyCodeSendStatusGetValue);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.verifyCodeButtonTitle
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): viewModel.verifyCode
        flag 3 (0x8L): viewModel.verifyCodeButtonEnable
        flag 4 (0x10L): viewModel.socialAccount
        flag 5 (0x20L): viewModel.verifyCodeSendStatus
        flag 6 (0x40L): invalidateAll
    flag mapping end*/
}
