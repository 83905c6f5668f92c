/*
 * Connects a VerifyCodeViewModel to the views of the email and verification-code form, pushing
 * values into them and copying user edits back out. The constructor maps the inflated view tree
 * into a 13-slot array, passes the views to the base class and then calls invalidateAll to mark
 * everything dirty. Replacing the view model, or any LiveData it exposes changing, sets one bit in
 * mDirtyFlags through setVerifyCodeViewModel or onFieldChange and requests a rebind.
 * executeBindings takes and clears those bits under the lock, re-registers observers on the
 * LiveData it reads and updates only the views whose bits are set. Two InverseBindingListeners,
 * attached on the first full pass, write the text of the email and code fields back into the view
 * model's MutableLiveData.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.galaxy.booxreader.R;

public class FragmentBindEmailBindingSw600dpImpl extends FragmentBindEmailBinding  {

    /**
     * Null means this layout maps no included sub-layouts, so mapBindings has no include slots to
     * fill.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry no binding expression are located by resource id and stored at slots 9
        // to 12 of the bindings array; slots 0 to 8 are filled from the views' binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 9);
        sViewsWithIds.put(R.id.back_button, 10);
        sViewsWithIds.put(R.id.skip_button, 11);
        sViewsWithIds.put(R.id.verify_layout, 12);
    }

    public FragmentBindEmailBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 13 is the size of the array mapBindings fills, one past the highest index used (12
        // for the verify layout), so it must grow if a mapped view is added.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public FragmentBindEmailBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the count of observed local fields, matching cases 0 to 6 in onFieldChange;
        // each cast must match the type of the view stored at that slot, or construction fails
        // with a ClassCastException.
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
        // Clearing the tags removes the markers mapBindings used to find these views, and
        // setRootTag then links root to this binding so it can be looked up from the view.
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
        // Without this first invalidation flag 7 would never be set alone, and the text watchers
        // installed only under 0x80 in executeBindings would not be attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is always read or changed under this lock, so a change flagged on another
        // thread cannot be lost between the read and the clear in executeBindings.
        synchronized(this) {
                // Assigning 0x80 rather than OR-ing is enough because every mask tested in
                // executeBindings includes 0x80, so every block runs on the next pass.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings has work left; after it runs the flags are zero
            // until a setter or observer sets a bit again.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 11 is accepted, the same id this binding passes to notifyPropertyChanged; any
        // other id returns false so the caller knows the variable was not applied.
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
        // Registering slot 1 makes changes notified by the view model itself reach
        // onVerifyCodeViewModelChange; passing null drops the observer on the previous model.
        updateRegistration(1, VerifyCodeViewModel);
        this.mVerifyCodeViewModel = VerifyCodeViewModel;
        synchronized(this) {
            // Bit 0x2 appears in every mask of executeBindings except the lone 0x80 watcher block,
            // so a new model refreshes every displayed value but leaves the installed text
            // watchers in place; they read mVerifyCodeViewModel at call time and so follow the new
            // model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration or updateLiveDataRegistration, and
        // each slot maps to one handler that sets one dirty bit; a true result makes the base
        // class schedule a rebind, while an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onVerifyCodeButtonTitleChange((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onVerifyCodeViewModelChange((com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel) object, fieldId);
            case 2 :
                return onVerifyCodeChange((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onVerifyCodeButtonEnableChange((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onPrefixedAreaCodeChange((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onSocialAccountChange((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onVerifyCodeSendStatusChange((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    public final boolean onVerifyCodeButtonTitleChange(androidx.lifecycle.LiveData<java.lang.String> VerifyCodeViewModelVerifyCodeButtonTitle, int fieldId) {
        // Only fieldId 0 sets the bit, and LiveData observers report that id; any other id returns
        // false and leaves the flags unchanged. The handlers below follow the same rule with bits
        // 0x4, 0x8, 0x10, 0x20, 0x40 and 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onVerifyCodeChange(androidx.lifecycle.MutableLiveData<java.lang.String> VerifyCodeViewModelVerifyCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onVerifyCodeButtonEnableChange(androidx.lifecycle.LiveData<java.lang.Boolean> VerifyCodeViewModelVerifyCodeButtonEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onPrefixedAreaCodeChange(androidx.lifecycle.LiveData<java.lang.String> VerifyCodeViewModelPrefixedAreaCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onSocialAccountChange(androidx.lifecycle.MutableLiveData<java.lang.String> VerifyCodeViewModelSocialAccount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    public final boolean onVerifyCodeSendStatusChange(androidx.lifecycle.MutableLiveData<java.lang.Integer> VerifyCodeViewModelVerifyCodeSendStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Shares bit 0x2 with setVerifyCodeViewModel, so a change notified by the model refreshes the
     * same views as replacing the model.
     */
    public final boolean onVerifyCodeViewModelChange(com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel VerifyCodeViewModel, int fieldId) {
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
        // Taking a snapshot and clearing in one locked step means a change that arrives while
        // views are being updated sets a fresh bit and triggers another pass instead of being
        // wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> VerifyCodeViewModelVerifyCodeButtonTitle = null;
        com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel verifyCodeViewModel = mVerifyCodeViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> VerifyCodeViewModelSocialAccount = null;
        java.lang.String verifyCodeViewModelBindFragmentHeaderTipText = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> VerifyCodeViewModelVerifyCodeSendStatus = null;
        java.lang.Integer verifyCodeViewModelVerifyCodeSendStatusGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> VerifyCodeViewModelVerifyCodeButtonEnable = null;
        androidx.lifecycle.LiveData<java.lang.String> VerifyCodeViewModelPrefixedAreaCode = null;
        java.lang.String verifyCodeViewModelPrefixedAreaCodeGetValue = null;
        java.lang.String verifyCodeViewModelBindFragmentHeaderTitle = null;
        java.lang.String verifyCodeViewModelVerifyCodeButtonTitleGetValue1 = null;
        java.lang.String verifyCodeViewModelVerifyCodeGetValue2 = null;
        java.lang.String verifyCodeViewModelBindFragmentTitle = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> VerifyCodeViewModelVerifyCode = null;
        java.lang.String verifyCodeViewModelSocialAccountGetValue = null;
        java.lang.Boolean verifyCodeViewModelVerifyCodeButtonEnableGetValue2 = null;
        boolean androidDatabindingViewDataBindingSafeUnboxVerifyCodeViewModelVerifyCodeButtonEnableGetValue = false;
        boolean verifyCodeViewModelVerifyCodeSendStatusGetValueInt3 = false;
        boolean verifyCodeViewModelVerifyCodeGetValueJavaLangObjectNull = false;

        // Runs when the button title (0x1), the model (0x2) or everything (0x80) is dirty; if only
        // the code changed, dirtyFlags is 0x4, 0x4 & 0x83 is 0 and this block is skipped while the
        // 0x86 block runs.
        if ((dirtyFlags & 0x83L) != 0) {

                if (verifyCodeViewModel != null) {
                    // read verifyCodeViewModel.verifyCodeButtonTitle
                    VerifyCodeViewModelVerifyCodeButtonTitle = verifyCodeViewModel.getVerifyCodeButtonTitle();
                }
                // Called even when the value is null so that the observer on a previously
                // registered LiveData is removed when the model or its LiveData is replaced; slot
                // 0 matches case 0 in onFieldChange.
                updateLiveDataRegistration(0, VerifyCodeViewModelVerifyCodeButtonTitle);


                if (VerifyCodeViewModelVerifyCodeButtonTitle != null) {
                    // read verifyCodeViewModel.verifyCodeButtonTitle.getValue()
                    verifyCodeViewModelVerifyCodeButtonTitleGetValue1 = VerifyCodeViewModelVerifyCodeButtonTitle.getValue();
                }
        }
        if ((dirtyFlags & 0xa2L) != 0) {

                if (verifyCodeViewModel != null) {
                    // read verifyCodeViewModel.socialAccount
                    VerifyCodeViewModelSocialAccount = verifyCodeViewModel.getSocialAccount();
                }
                updateLiveDataRegistration(5, VerifyCodeViewModelSocialAccount);


                if (VerifyCodeViewModelSocialAccount != null) {
                    // read verifyCodeViewModel.socialAccount.getValue()
                    verifyCodeViewModelSocialAccountGetValue = VerifyCodeViewModelSocialAccount.getValue();
                }
        }
        // Reads the send status for slot 6; the code field's enabled state is computed here and
        // applied at the end under the same mask.
        if ((dirtyFlags & 0xc2L) != 0) {

                if (verifyCodeViewModel != null) {
                    // read verifyCodeViewModel.verifyCodeSendStatus
                    VerifyCodeViewModelVerifyCodeSendStatus = verifyCodeViewModel.getVerifyCodeSendStatus();
                }
                updateLiveDataRegistration(6, VerifyCodeViewModelVerifyCodeSendStatus);


                if (VerifyCodeViewModelVerifyCodeSendStatus != null) {
                    // read verifyCodeViewModel.verifyCodeSendStatus.getValue()
                    verifyCodeViewModelVerifyCodeSendStatusGetValue = VerifyCodeViewModelVerifyCodeSendStatus.getValue();
                }


                // read verifyCodeViewModel.verifyCodeSendStatus.getValue() == 3
                verifyCodeViewModelVerifyCodeSendStatusGetValueInt3 = androidx.databinding.ViewDataBinding.safeUnbox(verifyCodeViewModelVerifyCodeSendStatusGetValue) == 3;
        }
        if ((dirtyFlags & 0x8aL) != 0) {

                if (verifyCodeViewModel != null) {
                    // read verifyCodeViewModel.verifyCodeButtonEnable
                    VerifyCodeViewModelVerifyCodeButtonEnable = verifyCodeViewModel.getVerifyCodeButtonEnable();
                }
                updateLiveDataRegistration(3, VerifyCodeViewModelVerifyCodeButtonEnable);


                if (VerifyCodeViewModelVerifyCodeButtonEnable != null) {
                    // read verifyCodeViewModel.verifyCodeButtonEnable.getValue()
                    verifyCodeViewModelVerifyCodeButtonEnableGetValue2 = VerifyCodeViewModelVerifyCodeButtonEnable.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(verifyCodeViewModel.verifyCodeButtonEnable.getValue())
                androidDatabindingViewDataBindingSafeUnboxVerifyCodeViewModelVerifyCodeButtonEnableGetValue = androidx.databinding.ViewDataBinding.safeUnbox(verifyCodeViewModelVerifyCodeButtonEnableGetValue2);
        }
        if ((dirtyFlags & 0x92L) != 0) {

                if (verifyCodeViewModel != null) {
                    // read verifyCodeViewModel.prefixedAreaCode
                    VerifyCodeViewModelPrefixedAreaCode = verifyCodeViewModel.getPrefixedAreaCode();
                }
                updateLiveDataRegistration(4, VerifyCodeViewModelPrefixedAreaCode);


                if (VerifyCodeViewModelPrefixedAreaCode != null) {
                    // read verifyCodeViewModel.prefixedAreaCode.getValue()
                    verifyCodeViewModelPrefixedAreaCodeGetValue = VerifyCodeViewModelPrefixedAreaCode.getValue();
                }
        }
        // Reads the typed code for slot 2; the same value drives both the code field's text and
        // the next button's enabled state.
        if ((dirtyFlags & 0x86L) != 0) {

                if (verifyCodeViewModel != null) {
                    // read verifyCodeViewModel.verifyCode
                    VerifyCodeViewModelVerifyCode = verifyCodeViewModel.getVerifyCode();
                }
                updateLiveDataRegistration(2, VerifyCodeViewModelVerifyCode);


                if (VerifyCodeViewModelVerifyCode != null) {
                    // read verifyCodeViewModel.verifyCode.getValue()
                    verifyCodeViewModelVerifyCodeGetValue2 = VerifyCodeViewModelVerifyCode.getValue();
                }


                // true unless verifyCodeViewModel.verifyCode.getValue() is an empty string
                verifyCodeViewModelVerifyCodeGetValueJavaLangObjectNull = !(verifyCodeViewModelVerifyCodeGetValue2 != null ? verifyCodeViewModelVerifyCodeGetValue2.isEmpty() : false);
        }
        // These three titles come from plain getters rather than LiveData, so they refresh only
        // when the model is replaced, the model notifies a change or a full rebind runs.
        if ((dirtyFlags & 0x82L) != 0) {

                if (verifyCodeViewModel != null) {
                    // read verifyCodeViewModel.bindFragmentHeaderTitle
                    verifyCodeViewModelBindFragmentHeaderTitle = verifyCodeViewModel.getBindFragmentHeaderTitle();
                    // read verifyCodeViewModel.bindFragmentHeaderTipText
                    verifyCodeViewModelBindFragmentHeaderTipText = verifyCodeViewModel.getBindFragmentHeaderTipText();
                    // read verifyCodeViewModel.bindFragmentTitle
                    verifyCodeViewModelBindFragmentTitle = verifyCodeViewModel.getBindFragmentTitle();
                }
        }
        // Views are written only after every value has been read, each under the same mask as its
        // read, so a view receives a value computed in this pass or is left untouched.
        if ((dirtyFlags & 0x92L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.areaCodeText, verifyCodeViewModelPrefixedAreaCodeGetValue);
        }
        if ((dirtyFlags & 0xa2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailEdit, verifyCodeViewModelSocialAccountGetValue);
        }
        // Watchers are attached only on a full pass; later passes that update emailEdit or
        // verifyCodeEdit keep the listeners already in place.
        if ((dirtyFlags & 0x80L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, emailChangeListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.verifyCodeEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, verifyCodeChangeListener);
        }
        if ((dirtyFlags & 0x82L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headerTipText, verifyCodeViewModelBindFragmentHeaderTipText);
            com.vallezo.galaxy.booxreader.common.data.BuiltInFonts.setMultiLanguageText(this.headerTitleText, verifyCodeViewModelBindFragmentHeaderTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, verifyCodeViewModelBindFragmentTitle);
        }
        if ((dirtyFlags & 0x86L) != 0) {

            this.nextButton.setEnabled(verifyCodeViewModelVerifyCodeGetValueJavaLangObjectNull);
            // The text adapter leaves the field alone when the text is unchanged, which stops the
            // echo from verifyCodeChangeListener writing the same value back from resetting the
            // field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.verifyCodeEdit, verifyCodeViewModelVerifyCodeGetValue2);
        }
        if ((dirtyFlags & 0x8aL) != 0) {

            this.verifyCodeButton.setEnabled(androidDatabindingViewDataBindingSafeUnboxVerifyCodeViewModelVerifyCodeButtonEnableGetValue);
        }
        if ((dirtyFlags & 0x83L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.verifyCodeButton, verifyCodeViewModelVerifyCodeButtonTitleGetValue1);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // Bit 0x40 or a model change decides this; with a null model the field is disabled, as
            // traced above.
            this.verifyCodeEdit.setEnabled(verifyCodeViewModelVerifyCodeSendStatusGetValueInt3);
        }
    }
    /**
     * Runs after the email field's text changes and copies it into socialAccount; that write fires
     * onSocialAccountChange, sets 0x20 and the next pass writes the same text back, which the
     * adapter then ignores. Nothing is written while the model or its LiveData is null.
     */
    public androidx.databinding.InverseBindingListener emailChangeListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of verifyCodeViewModel.socialAccount.getValue()
            //         is verifyCodeViewModel.socialAccount.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(emailEdit);
            // verifyCodeViewModel != null
            boolean verifyCodeViewModelJavaLangObjectNull = false;
            // verifyCodeViewModel
            com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel verifyCodeViewModel = mVerifyCodeViewModel;
            // verifyCodeViewModel.socialAccount
            androidx.lifecycle.MutableLiveData<java.lang.String> verifyCodeViewModelSocialAccount = null;
            // verifyCodeViewModel.socialAccount != null
            boolean verifyCodeViewModelSocialAccountJavaLangObjectNull = false;



            verifyCodeViewModelJavaLangObjectNull = (verifyCodeViewModel) != (null);
            if (verifyCodeViewModelJavaLangObjectNull) {


                verifyCodeViewModelSocialAccount = verifyCodeViewModel.getSocialAccount();

                verifyCodeViewModelSocialAccountJavaLangObjectNull = (verifyCodeViewModelSocialAccount) != (null);
                if (verifyCodeViewModelSocialAccountJavaLangObjectNull) {




                    verifyCodeViewModelSocialAccount.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same round trip as emailChangeListener for the code field: the typed text goes into
     * verifyCode, which sets 0x4 and re-evaluates the next button's enabled state on the next
     * pass.
     */
    public androidx.databinding.InverseBindingListener verifyCodeChangeListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of verifyCodeViewModel.verifyCode.getValue()
            //         is verifyCodeViewModel.verifyCode.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(verifyCodeEdit);
            // verifyCodeViewModel
            com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel verifyCodeViewModel = mVerifyCodeViewModel;
            // verifyCodeViewModel.verifyCode != null
            boolean verifyCodeViewModelVerifyCodeJavaLangObjectNull = false;
            // verifyCodeViewModel != null
            boolean verifyCodeViewModelJavaLangObjectNull = false;
            // verifyCodeViewModel.verifyCode
            androidx.lifecycle.MutableLiveData<java.lang.String> verifyCodeViewModelVerifyCode = null;





            verifyCodeViewModelJavaLangObjectNull = (verifyCodeViewModel) != (null);
            if (verifyCodeViewModelJavaLangObjectNull) {



                verifyCodeViewModelVerifyCode = verifyCodeViewModel.getVerifyCode();

                verifyCodeViewModelVerifyCodeJavaLangObjectNull = (verifyCodeViewModelVerifyCode) != (null);
                if (verifyCodeViewModelVerifyCodeJavaLangObjectNull) {




                    verifyCodeViewModelVerifyCode.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): verifyCodeViewModel.verifyCodeButtonTitle
        flag 1 (0x2L): verifyCodeViewModel
        flag 2 (0x4L): verifyCodeViewModel.verifyCode
        flag 3 (0x8L): verifyCodeViewModel.verifyCodeButtonEnable
        flag 4 (0x10L): verifyCodeViewModel.prefixedAreaCode
        flag 5 (0x20L): verifyCodeViewModel.socialAccount
        flag 6 (0x40L): verifyCodeViewModel.verifyCodeSendStatus
        flag 7 (0x80L): all bindings
    flag mapping end*/
}
