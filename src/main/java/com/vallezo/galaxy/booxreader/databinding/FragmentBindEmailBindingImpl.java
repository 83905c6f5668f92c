/*
 * Binds a fragment layout's views to a VerifyCodeViewModel, with two-way sync between two edit
 * fields and the model's MutableLiveData. Setting the model or a change in any LiveData it exposes
 * sets a bit in mDirtyFlags and asks for a rebind. executeBindings later takes those bits and
 * refreshes only the views that depend on them. Text typed into the email and code fields flows
 * back through the two InverseBindingListeners into socialAccount and verifyCode. Those LiveData
 * then report the change, and the view is rebound from the model.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel;

public class FragmentBindEmailBindingImpl extends FragmentBindEmailBinding  {

    /**
     * No included layouts, so mapBindings gets null here and only walks the views in this layout.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to their slot in the bindings array. The constructor casts slots 9 to 12 back
     * to these views, so the indices here and there must stay in step.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title_bar, 9);
        sViewsWithIds.put(R.id.back_button, 10);
        sViewsWithIds.put(R.id.skip_button, 11);
        sViewsWithIds.put(R.id.verify_layout, 12);
    }
    /**
     * Reverse half of the emailEdit binding: a text watcher installed in executeBindings calls
     * this after the text changes, and it copies the text into socialAccount.
     */
    public InverseBindingListener socialAccountListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.socialAccount.getValue()
            String viewModelSocialAccount = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(emailEdit);
            // viewModel
            VerifyCodeViewModel viewModel = mVerifyCodeViewModel;
            // viewModel.socialAccount.getValue()
            boolean vmSocialAccountJavaLangObjectNull = false;

            // If no model is set yet, typed text is dropped and nothing is written back.
            vmSocialAccountJavaLangObjectNull = (viewModel) != (null);
            if (vmSocialAccountJavaLangObjectNull) {


                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSocialAccount1 = viewModel.getSocialAccount();

                boolean viewModelSocialAccountViewModelSocialAccount1JavaLangObjectNull = false;

                viewModelSocialAccountViewModelSocialAccount1JavaLangObjectNull = (viewModelSocialAccount1) != (null);
                if (viewModelSocialAccountViewModelSocialAccount1JavaLangObjectNull) {




                    // setValue notifies observers, so this binding's own observer marks bit 0x20
                    // and a rebind writes the same string back into emailEdit.
                    viewModelSocialAccount1.setValue(((java.lang.String) (viewModelSocialAccount)));
                }
            }
        }
    };
    /**
     * Same write-back as socialAccountListener, but from verifyCodeEdit into verifyCode. The
     * resulting change marks bit 0x4, which also re-evaluates whether nextButton is enabled.
     */
    public InverseBindingListener verifyCodeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.verifyCode.getValue()
            String viewModelVerifyCode = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(verifyCodeEdit);
            // viewModel
            VerifyCodeViewModel viewModel = mVerifyCodeViewModel;
            // viewModel.verifyCode.getValue()
            boolean vmVerifyCodeJavaLangObjectNull = false;

            // A null model or a null verifyCode LiveData leaves the typed code unsaved.
            vmVerifyCodeJavaLangObjectNull = (viewModel) != (null);
            if (vmVerifyCodeJavaLangObjectNull) {


                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelVerifyCode1 = viewModel.getVerifyCode();

                boolean viewModelVerifyCodeViewModelVerifyCode1JavaLangObjectNull = false;

                viewModelVerifyCodeViewModelVerifyCode1JavaLangObjectNull = (viewModelVerifyCode1) != (null);
                if (viewModelVerifyCodeViewModelVerifyCode1JavaLangObjectNull) {




                    viewModelVerifyCode1.setValue(((java.lang.String) (viewModelVerifyCode)));
                }
            }
        }
    };
    /**
     * Bit layout: 0x1 button title, 0x2 model, 0x4 verifyCode, 0x8 button enable, 0x10 area code,
     * 0x20 socialAccount, 0x40 send status, 0x80 full invalidation. The start value -1 marks all
     * bits until the constructor's invalidateAll narrows it to 0x80.
     */
    public long mDirtyFlags = -1L;

    public FragmentBindEmailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the count of views mapped into the bindings array, slots 0 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public FragmentBindEmailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of local observable fields, ids 0 to 6. It matches the cases handled in
        // onFieldChange and the ids passed to updateRegistration and updateLiveDataRegistration.
        super(bindingComponent, root, 7
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[1]
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[10]
            , (com.vallezo.android.sdk.theme.widgets.TintEditText) bindings[5]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[4]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[3]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[8]
            , (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[0]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[11]
            , (android.widget.FrameLayout) bindings[9]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[2]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[7]
            , (com.vallezo.android.sdk.theme.widgets.TintEditText) bindings[6]
            , (android.widget.LinearLayout) bindings[12]
            );
        // Clearing the tags that mapBindings used to find these views keeps them free for other
        // use once binding is set up.
        this.areaCodeText.setTag(null);
        this.emailEdit.setTag(null);
        this.headerTipText.setTag(null);
        this.headerTitleText.setTag(null);
        this.nextButton.setTag(null);
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.verifyCodeButton.setTag(null);
        this.verifyCodeEdit.setTag(null);
        setRootTag(root);
        // Sets 0x80 so the first executeBindings runs every section, including the one-time text
        // watcher setup.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment rather than OR is enough, because 0x80 is part of every mask
                // tested in executeBindings, so every view is refreshed anyway.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own flags count; there are no included child bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for id 11. Any other id gives false, so the caller can tell the
        // variable does not belong to this layout.
        boolean variableSet = true;
        // 11 is the binding id of verifyCodeViewModel
        if (11 == variableId) {
            setVerifyCodeViewModel((com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVerifyCodeViewModel(@Nullable com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel VerifyCodeViewModel) {
        // Registers the model under local field 1, so a whole-object change on it reaches
        // onChangeVerifyCodeViewModel.
        updateRegistration(1, VerifyCodeViewModel);
        this.mVerifyCodeViewModel = VerifyCodeViewModel;
        synchronized(this) {
            // Bit 0x2 is in every section mask. A new model therefore re-reads all LiveData and
            // re-registers observers on the new model's instances.
            mDirtyFlags |= 0x2L;
        }
        // Tells outside observers of this binding that variable 11 changed, before the rebind is
        // requested.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change from local field N to the handler that sets bit 1<<N. For example, field
        // 4, the area code, sets 0x10. Unknown ids return false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeVerifyCodeButtonTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVerifyCodeViewModel((com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel) object, fieldId);
            case 2 :
                return onChangeVerifyCode((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVerifyCodeButtonEnable((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangePrefixedAreaCode((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeSocialAccount((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeVerifyCodeSendStatus((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeVerifyCodeButtonTitle(androidx.lifecycle.LiveData<java.lang.String> VerifyCodeViewModelVerifyCodeButtonTitle, int fieldId) {
        // Field id 0 stands for a change to the whole object, which is how LiveData changes are
        // reported. Only then is the bit set and true returned, which lets the base class schedule
        // a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeVerifyCodeViewModel(com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel VerifyCodeViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeVerifyCode(androidx.lifecycle.MutableLiveData<java.lang.String> VerifyCodeViewModelVerifyCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeVerifyCodeButtonEnable(androidx.lifecycle.LiveData<java.lang.Boolean> VerifyCodeViewModelVerifyCodeButtonEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangePrefixedAreaCode(androidx.lifecycle.LiveData<java.lang.String> VerifyCodeViewModelPrefixedAreaCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeSocialAccount(androidx.lifecycle.MutableLiveData<java.lang.String> VerifyCodeViewModelSocialAccount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeVerifyCodeSendStatus(androidx.lifecycle.MutableLiveData<java.lang.Integer> VerifyCodeViewModelVerifyCodeSendStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Takes and clears the flags under the lock, so a change that arrives during this pass
        // sets fresh bits and causes another rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String verifyCodeViewModelVerifyCodeButtonTitleGetValue = null;
        java.lang.String verifyCodeViewModelBindFragmentHeaderTitle = null;
        java.lang.String verifyCodeViewModelBindFragmentTitle = null;
        java.lang.String verifyCodeViewModelBindFragmentHeaderTipText = null;
        java.lang.String verifyCodeViewModelSocialAccountGetValue = null;
        boolean verifyCodeViewModelVerifyCodeSendStatusGetValueInt3VerifyCodeButtonEnableInt8Boolean = false;
        boolean verifyCodeViewModelVerifyCodeButtonEnableBoolean = false;
        boolean verifyCodeViewModelVerifyCodeGetValueStringIsEmpty = false;
        androidx.lifecycle.LiveData<java.lang.String> verifyCodeViewModelVerifyCodeButtonTitle = null;
        java.lang.String verifyCodeViewModelVerifyCodeGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> verifyCodeViewModelVerifyCodeSendStatus1 = null;
        com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel verifyCodeViewModel = mVerifyCodeViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> verifyCodeViewModelVerifyCodeButtonEnable1 = null;
        androidx.lifecycle.LiveData<java.lang.String> verifyCodeViewModelPrefixedAreaCode = null;
        java.lang.String verifyCodeViewModelPrefixedAreaCodeGetValue = null;
        int verifyCodeViewModelVerifyCodeSendStatusGetValue = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> verifyCodeViewModelVerifyCode = null;
        boolean verifyCodeViewModelVerifyCodeGetValueStringLength0 = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> verifyCodeViewModelSocialAccount1 = null;

        // 0xff covers all eight bits, so an empty snapshot skips every read.
        if ((dirtyFlags & 0xffL) != 0) {


            // Each mask is 0x80 plus the model bit 0x2 plus one LiveData bit. Here 0x83 means a
            // full invalidation, a new model or a new button title.
            if ((dirtyFlags & 0x83L) != 0) {

                    if (verifyCodeViewModel != null) {
                        // read verifyCodeViewModel.verifyCodeButtonTitle
                        verifyCodeViewModelVerifyCodeButtonTitle = verifyCodeViewModel.getVerifyCodeButtonTitle();
                    }
                    // Moves the observer for field 0 to the current LiveData instance. A null
                    // argument, when there is no model, removes the observer instead.
                    updateLiveDataRegistration(0, verifyCodeViewModelVerifyCodeButtonTitle);


                    if (verifyCodeViewModelVerifyCodeButtonTitle != null) {
                        // read verifyCodeViewModel.verifyCodeButtonTitle.getValue()
                        verifyCodeViewModelVerifyCodeButtonTitleGetValue = verifyCodeViewModelVerifyCodeButtonTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x86L) != 0) {

                    if (verifyCodeViewModel != null) {
                        // read verifyCodeViewModel.verifyCode
                        verifyCodeViewModelVerifyCode = verifyCodeViewModel.getVerifyCode();
                    }
                    updateLiveDataRegistration(2, verifyCodeViewModelVerifyCode);


                    if (verifyCodeViewModelVerifyCode != null) {
                        // read verifyCodeViewModel.verifyCode.getValue()
                        verifyCodeViewModelVerifyCodeGetValue = verifyCodeViewModelVerifyCode.getValue();
                    }


                    // read verifyCodeViewModel.verifyCode.getValue().isEmpty(), false when the value is null
                    verifyCodeViewModelVerifyCodeGetValueStringIsEmpty = ((verifyCodeViewModelVerifyCodeGetValue) != (null)) ? (verifyCodeViewModelVerifyCodeGetValue.isEmpty()) : (false);


                    // Example: a value of "1234" gives isEmpty false and a result of true; ""
                    // gives isEmpty true and a result of false. The result later sets nextButton's
                    // enabled state.
                    verifyCodeViewModelVerifyCodeGetValueStringLength0 = !(verifyCodeViewModelVerifyCodeGetValueStringIsEmpty);
            }
            if ((dirtyFlags & 0x8aL) != 0) {

                    if (verifyCodeViewModel != null) {
                        // read verifyCodeViewModel.verifyCodeButtonEnable
                        verifyCodeViewModelVerifyCodeButtonEnable1 = verifyCodeViewModel.getVerifyCodeButtonEnable();
                    }
                    // safeUnbox turns a missing LiveData or a null value into false, so the code
                    // button is disabled until the model posts true.
                    updateLiveDataRegistration(3, verifyCodeViewModelVerifyCodeButtonEnable1);


                    // read verifyCodeViewModel.verifyCodeButtonEnable.getValue()
                    verifyCodeViewModelVerifyCodeButtonEnableBoolean = androidx.databinding.ViewDataBinding.safeUnbox((verifyCodeViewModelVerifyCodeButtonEnable1 != null) ? (verifyCodeViewModelVerifyCodeButtonEnable1.getValue()) : (null));
            }
            if ((dirtyFlags & 0x92L) != 0) {

                    if (verifyCodeViewModel != null) {
                        // read verifyCodeViewModel.prefixedAreaCode
                        verifyCodeViewModelPrefixedAreaCode = verifyCodeViewModel.getPrefixedAreaCode();
                    }
                    updateLiveDataRegistration(4, verifyCodeViewModelPrefixedAreaCode);


                    if (verifyCodeViewModelPrefixedAreaCode != null) {
                        // read verifyCodeViewModel.prefixedAreaCode.getValue()
                        verifyCodeViewModelPrefixedAreaCodeGetValue = verifyCodeViewModelPrefixedAreaCode.getValue();
                    }
            }
            // These three title strings come from plain getters that are not observed. They are
            // refreshed only when the model is replaced or all bindings are invalidated.
            if ((dirtyFlags & 0x82L) != 0) {

                    if (verifyCodeViewModel != null) {
                        // read the fragment's title texts
                        verifyCodeViewModelBindFragmentHeaderTitle = verifyCodeViewModel.getBindFragmentHeaderTitle();
                        verifyCodeViewModelBindFragmentHeaderTipText = verifyCodeViewModel.getBindFragmentHeaderTipText();
                        verifyCodeViewModelBindFragmentTitle = verifyCodeViewModel.getBindFragmentTitle();
                    }
            }
            if ((dirtyFlags & 0xa2L) != 0) {

                    if (verifyCodeViewModel != null) {
                        // read verifyCodeViewModel.socialAccount
                        verifyCodeViewModelSocialAccount1 = verifyCodeViewModel.getSocialAccount();
                    }
                    updateLiveDataRegistration(5, verifyCodeViewModelSocialAccount1);


                    if (verifyCodeViewModelSocialAccount1 != null) {
                        // read verifyCodeViewModel.socialAccount.getValue()
                        verifyCodeViewModelSocialAccountGetValue = verifyCodeViewModelSocialAccount1.getValue();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (verifyCodeViewModel != null) {
                        // read verifyCodeViewModel.verifyCodeSendStatus
                        verifyCodeViewModelVerifyCodeSendStatus1 = verifyCodeViewModel.getVerifyCodeSendStatus();
                    }
                    // safeUnbox maps a null status to 0, so the comparison below is false and
                    // verifyCodeEdit ends up disabled.
                    updateLiveDataRegistration(6, verifyCodeViewModelVerifyCodeSendStatus1);


                    // read verifyCodeViewModel.verifyCodeSendStatus.getValue()
                    verifyCodeViewModelVerifyCodeSendStatusGetValue = androidx.databinding.ViewDataBinding.safeUnbox((verifyCodeViewModelVerifyCodeSendStatus1 != null) ? (verifyCodeViewModelVerifyCodeSendStatus1.getValue()) : (null));


                    // read verifyCodeViewModel.verifyCodeSendStatus.getValue() == 3
                    verifyCodeViewModelVerifyCodeSendStatusGetValueInt3VerifyCodeButtonEnableInt8Boolean = (verifyCodeViewModelVerifyCodeSendStatusGetValue) == (3);
            }
        }
        // From here, views are written only from values computed above under the same masks. A
        // view is touched only when one of its inputs changed.
        if ((dirtyFlags & 0x92L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.areaCodeText, verifyCodeViewModelPrefixedAreaCodeGetValue);
        }
        if ((dirtyFlags & 0xa2L) != 0) {

            // The adapter's setText leaves the view alone when its text already matches. This
            // stops the write-back from socialAccountListener from looping or resetting the
            // cursor.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailEdit, verifyCodeViewModelSocialAccountGetValue);
        }
        // The watchers are attached only on a full invalidation, not on each model change. The
        // listener fields read mVerifyCodeViewModel when they fire, so they follow a replaced
        // model without being reattached.
        if ((dirtyFlags & 0x80L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, socialAccountListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.verifyCodeEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, verifyCodeListener);
        }
        if ((dirtyFlags & 0x82L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headerTipText, verifyCodeViewModelBindFragmentHeaderTipText);
            com.vallezo.galaxy.booxreader.common.data.BuiltInFonts.setMultiLanguageText(this.headerTitleText, verifyCodeViewModelBindFragmentHeaderTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, verifyCodeViewModelBindFragmentTitle);
        }
        if ((dirtyFlags & 0x86L) != 0) {

            // nextButton follows the verifyCode value on each change of that LiveData, including
            // changes made by typing through verifyCodeListener.
            this.nextButton.setEnabled(verifyCodeViewModelVerifyCodeGetValueStringLength0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.verifyCodeEdit, verifyCodeViewModelVerifyCodeGetValue);
        }
        if ((dirtyFlags & 0x8aL) != 0) {

            // Only the enabled state is bound here; the button's label is set separately under
            // mask 0x83.
            this.verifyCodeButton.setEnabled(verifyCodeViewModelVerifyCodeButtonEnableBoolean);
        }
        if ((dirtyFlags & 0x83L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.verifyCodeButton, verifyCodeViewModelVerifyCodeButtonTitleGetValue);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // The code field is enabled only while the send status equals 3, using the value
            // computed under mask 0xc2.
            this.verifyCodeEdit.setEnabled(verifyCodeViewModelVerifyCodeSendStatusGetValueInt3VerifyCodeButtonEnableInt8Boolean);
        }
    }
}
