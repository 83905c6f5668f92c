/*
 * Keeps the phone-verification views in step with a VerifyCodeViewModel in both directions.
 * setModel and the per-LiveData change callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings later snapshots and clears those bits, re-reads only the model
 * properties whose bits are set, re-registers observers on the LiveData objects it finds, and
 * pushes the values into the views. Two InverseBindingListeners, attached as text watchers during
 * a full pass, copy text typed into phoneEdit and verifyCodeEdit back into the model's
 * socialAccount and verifyCode. The methods here touch mDirtyFlags only inside synchronized(this).
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vallezo.galaxy.booxreader.R;

public class LayoutPhoneVerifyItemBindingImpl extends LayoutPhoneVerifyItemBinding  {

    /**
     * Null because the layout has no included sub-layouts to map.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views looked up by id go into binding slots 7 to 10. Slots 0 to 6 are filled from the
        // layout's binding tags, so no index is used twice.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.phoneNumberLayout, 7);
        sViewsWithIds.put(R.id.area_code_selector, 8);
        sViewsWithIds.put(R.id.clearButtonWrapper, 9);
        sViewsWithIds.put(R.id.vEdtBgLine, 10);
    }
    /**
     * Slot 0, the outer LinearLayout of the layout.
     */
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    /**
     * Created lazily the first time executeBindings runs with a non-null model, then reused. Each
     * later pass points it at the current model through setValue.
     */
    public OnClickListenerImpl mClickListener;
    /**
     * Two-way half for phoneEdit. It fires after the text changes and writes the new text into
     * model.socialAccount.
     */
    public androidx.databinding.InverseBindingListener phoneEditListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.socialAccount.value
            java.lang.String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(phoneEdit);
            // localize variables for thread safety
            // model
            com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel model = mModel;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model.socialAccount
            androidx.lifecycle.MutableLiveData<java.lang.String> modelSocialAccount = null;
            // model.socialAccount != null
            boolean modelSocialAccountJavaLangObjectNull = false;



            // If there is no model yet, or its socialAccount is null, the typed text is dropped
            // and the view keeps it without any model copy.
            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {




                modelSocialAccount = model.getSocialAccount();

                modelSocialAccountJavaLangObjectNull = (modelSocialAccount) != (null);
                if (modelSocialAccountJavaLangObjectNull) {




                    // MutableLiveData.setValue must run on the main thread, which holds because
                    // text watchers fire there. The value change comes back through
                    // onSocialAccountChanged as bit 0x8. The resulting setText on phoneEdit skips
                    // unchanged text, so the edit does not loop.
                    modelSocialAccount.setValue(((java.lang.String) (textString)));
                }
            }
        }
    };
    /**
     * Same pattern as phoneEditListener, but for verifyCodeEdit and model.verifyCode.
     */
    public androidx.databinding.InverseBindingListener verifyCodeEditListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.verifyCode.value
            java.lang.String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(verifyCodeEdit);
            // localize variables for thread safety
            // model
            com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel model = mModel;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model.verifyCode
            androidx.lifecycle.MutableLiveData<java.lang.String> modelVerifyCode = null;
            // model.verifyCode != null
            boolean modelVerifyCodeJavaLangObjectNull = false;



            // A null model or a null verifyCode LiveData discards the edit, as in
            // phoneEditListener.
            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {




                modelVerifyCode = model.getVerifyCode();

                modelVerifyCodeJavaLangObjectNull = (modelVerifyCode) != (null);
                if (modelVerifyCodeJavaLangObjectNull) {




                    // Echoes back through onVerifyCodeChanged as bit 0x4, which also re-evaluates
                    // whether nextButton is enabled.
                    modelVerifyCode.setValue(((java.lang.String) (textString)));
                }
            }
        }
    };

    /**
     * mapBindings fills an 11-element array covering slots 0 to 10: the root, six tagged views and
     * four views found by id.
     */
    public LayoutPhoneVerifyItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public LayoutPhoneVerifyItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of observable slots 0 to 7 that onFieldChange dispatches on. The
        // array index for each view matches its slot. For example, bindings[8] is
        // areaCodeSelector, as registered in sViewsWithIds.
        super(bindingComponent, root, 8
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[8]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[1]
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[9]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[6]
            , (com.vallezo.android.sdk.theme.widgets.TintEditText) bindings[2]
            , (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[7]
            , (com.vallezo.android.sdk.theme.widgets.TintView) bindings[10]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[5]
            , (com.vallezo.android.sdk.theme.widgets.TintEditText) bindings[4]
            );
        // Clears the tags that mapBindings used to locate these views. After this, the tags no
        // longer hold binding markers.
        this.areaCodeText.setTag(null);
        this.clearButton.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nextButton.setTag(null);
        this.phoneEdit.setTag(null);
        this.verifyCodeButton.setTag(null);
        this.verifyCodeEdit.setTag(null);
        // Lets DataBindingUtil find this binding again from the root view.
        setRootTag(root);
        // Schedules the first full pass, which sets every view and installs the text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because 0x100 appears in every mask tested in
                // executeBindings. One bit therefore forces every read and every view update.
                mDirtyFlags = 0x100L;
        }
        // Rebinding is deferred to the next frame rather than run inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own flags are checked, because the layout has no child bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 6 is the only one this layout accepts. For any other id it returns false, so
        // callers can tell the variable was not applied.
        if (6 == variableId) {
            setModel((com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel Model) {
        // Observes the model itself as local field 0, replacing any registration for a previous
        // model. Null drops the observation.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 makes every property block in executeBindings re-read from the new model,
            // because every mask includes 0x1.
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id 6 as setVariable so observers of this binding learn that the model
        // changed.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps each local field id to its handler, which sets that field's dirty bit. Unknown ids
        // return false, meaning no rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onModelChanged((com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel) object, fieldId);
            case 1 :
                return onPrefixedAreaCodeChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onVerifyCodeChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onSocialAccountChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onMaxPhoneLengthChanged((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onVerifyCodeButtonEnableChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onVerifyCodeButtonTitleChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onVerifyCodeSendStatusChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a notification with field id 0 marks the model dirty. Other field ids return false and
     * cause no rebind.
     */
    public final boolean onModelChanged(com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Each LiveData handler below follows the same rule. Field id 0 sets that property's single
     * bit from 0x2 to 0x80 and returns true so a rebind follows.
     */
    public final boolean onPrefixedAreaCodeChanged(androidx.lifecycle.LiveData<java.lang.String> PrefixedAreaCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onVerifyCodeChanged(androidx.lifecycle.MutableLiveData<java.lang.String> VerifyCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onSocialAccountChanged(androidx.lifecycle.MutableLiveData<java.lang.String> SocialAccount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onMaxPhoneLengthChanged(androidx.lifecycle.LiveData<java.lang.Integer> MaxPhoneLength, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onVerifyCodeButtonEnableChanged(androidx.lifecycle.LiveData<java.lang.Boolean> VerifyCodeButtonEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    public final boolean onVerifyCodeButtonTitleChanged(androidx.lifecycle.LiveData<java.lang.String> VerifyCodeButtonTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    public final boolean onVerifyCodeSendStatusChanged(androidx.lifecycle.MutableLiveData<java.lang.Integer> VerifyCodeSendStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The bits are copied and cleared under the lock. A change that arrives while the views
        // are being set then marks mDirtyFlags again and triggers another pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String prefixedAreaCodeAreaCodeText = null;
        java.lang.String verifyCodeValue = null;
        boolean verifyCodeIsEmpty = false;
        OnClickListenerImpl modelClearSocialAccountAndroidViewViewOnClickListener = null;
        androidx.lifecycle.LiveData<java.lang.String> prefixedAreaCode = null;
        boolean prefixedAreaCodeJavaLangObjectNull = false;
        java.lang.Integer maxPhoneLengthGetValue = null;
        int maxPhoneLengthUnboxed = 0;
        com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel model = mModel;
        androidx.lifecycle.LiveData<java.lang.String> verifyCodeButtonTitle = null;
        java.lang.Integer verifyCodeSendStatusValue = null;
        int verifyCodeSendStatusValueInt3 = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> verifyCodeSendStatus = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> verifyCodeButtonEnable = null;
        java.lang.String socialAccountValue = null;
        androidx.lifecycle.LiveData<java.lang.Integer> maxPhoneLength = null;
        boolean modelClearSocialAccountJavaLangObjectNull = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> verifyCode = null;
        java.lang.String verifyCodeButtonTitleValue = null;
        boolean verifyCodeButtonTitleJavaLangObjectNull = false;
        boolean modelVerifyCodeButtonEnableGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> socialAccount = null;
        java.lang.Boolean verifyCodeButtonEnableValue = null;
        boolean socialAccountValueIsEmpty = false;
        boolean verifyCodeIsEmptyVerifyCodeSendStatusGetValueInt3 = false;

        // 0x1ff covers bits 0x1 through 0x100. When none of them is set, both the read phase and
        // every update below are skipped.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // Mask 0x103 is 0x100, 0x2 and 0x1. A full pass, a new model or a new prefixedAreaCode
            // value each re-read the area code.
            if ((dirtyFlags & 0x103L) != 0) {

                if (model != null) {
                    // read model.prefixedAreaCode
                    prefixedAreaCode = model.getPrefixedAreaCode();
                }
                // Registering slot 1 on whichever LiveData is current, or on null, moves the
                // observer. Later value changes then arrive as local field 1.
                updateLiveDataRegistration(1, prefixedAreaCode);


                prefixedAreaCodeJavaLangObjectNull = (prefixedAreaCode) != (null);
                if (prefixedAreaCodeJavaLangObjectNull) {


                    // read model.prefixedAreaCode.getValue()
                    prefixedAreaCodeAreaCodeText = prefixedAreaCode.getValue();
                }
            }
            // Runs for mask 0x105, which adds verifyCode's bit 0x4. The value read here feeds both
            // verifyCodeEdit's text and nextButton's enabled state.
            if ((dirtyFlags & 0x105L) != 0) {

                if (model != null) {
                    // read model.verifyCode
                    verifyCode = model.getVerifyCode();
                }
                // A null model leaves verifyCode null, so this call drops the slot-2 observer.
                updateLiveDataRegistration(2, verifyCode);


                if (verifyCode != null) {
                    // read model.verifyCode.getValue()
                    verifyCodeValue = verifyCode.getValue();
                }


                    // read model.verifyCode.getValue().isEmpty()
                    verifyCodeIsEmpty = verifyCodeValue != null && verifyCodeValue.isEmpty();


                    // read !model.verifyCode.getValue().isEmpty()
                    verifyCodeIsEmpty = !verifyCodeIsEmpty;
            }

                // The click listener depends only on the model object, so only bits 0x1 and 0x100
                // select this block. With a null model the listener stays null and the clear
                // button loses its handler.
                if ((dirtyFlags & 0x101L) != 0) {

                    modelClearSocialAccountJavaLangObjectNull = (model) != (null);
                    if (modelClearSocialAccountJavaLangObjectNull) {




                        // model::clearSocialAccount
                        modelClearSocialAccountAndroidViewViewOnClickListener = ((mClickListener == null) ? (mClickListener = new OnClickListenerImpl()) : mClickListener).setValue(model);
                    }
            }
            // Mask 0x109 re-reads socialAccount for phoneEdit's text and the clear button's
            // visibility.
            if ((dirtyFlags & 0x109L) != 0) {

                if (model != null) {
                    // read model.socialAccount
                    socialAccount = model.getSocialAccount();
                }
                updateLiveDataRegistration(3, socialAccount);


                if (socialAccount != null) {
                    // read model.socialAccount.getValue()
                    socialAccountValue = socialAccount.getValue();
                }


                    // read model.socialAccount.getValue().isEmpty()
                    socialAccountValueIsEmpty = socialAccountValue != null && socialAccountValue.isEmpty();
                // These extra bits are set only in the local snapshot copy and are never written
                // back to mDirtyFlags.
                if ((dirtyFlags & 0x109L) != 0) {
                    if (socialAccountValueIsEmpty) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
            }
            // Reads the phone length limit under mask 0x111. safeUnbox turns a missing value into
            // 0.
            if ((dirtyFlags & 0x111L) != 0) {

                if (model != null) {
                    // read model.maxPhoneLength
                    maxPhoneLength = model.getMaxPhoneLength();
                }
                updateLiveDataRegistration(4, maxPhoneLength);


                if (maxPhoneLength != null) {
                    // read model.maxPhoneLength.getValue()
                    maxPhoneLengthGetValue = maxPhoneLength.getValue();
                }


                // read ViewDataBinding.safeUnbox(model.maxPhoneLength.getValue())
                maxPhoneLengthUnboxed = ViewDataBinding.safeUnbox(maxPhoneLengthGetValue);
            }
            // A null verifyCodeButtonEnable, or a null value inside it, unboxes to false, so the
            // button is disabled.
            if ((dirtyFlags & 0x121L) != 0) {

                if (model != null) {
                    // read model.verifyCodeButtonEnable
                    verifyCodeButtonEnable = model.getVerifyCodeButtonEnable();
                }
                updateLiveDataRegistration(5, verifyCodeButtonEnable);


                if (verifyCodeButtonEnable != null) {
                    // read model.verifyCodeButtonEnable.getValue()
                    verifyCodeButtonEnableValue = verifyCodeButtonEnable.getValue();
                }


                // read ViewDataBinding.safeUnbox(model.verifyCodeButtonEnable.getValue())
                modelVerifyCodeButtonEnableGetValue = ViewDataBinding.safeUnbox(verifyCodeButtonEnableValue);
            }
            // The button title is copied as is, so a null value is passed straight to setText.
            if ((dirtyFlags & 0x141L) != 0) {

                if (model != null) {
                    // read model.verifyCodeButtonTitle
                    verifyCodeButtonTitle = model.getVerifyCodeButtonTitle();
                }
                updateLiveDataRegistration(6, verifyCodeButtonTitle);


                verifyCodeButtonTitleJavaLangObjectNull = (verifyCodeButtonTitle) != (null);
                if (verifyCodeButtonTitleJavaLangObjectNull) {


                    // read model.verifyCodeButtonTitle.getValue()
                    verifyCodeButtonTitleValue = verifyCodeButtonTitle.getValue();
                }
            }
            // Only a send status of exactly 3 enables verifyCodeEdit. A null value unboxes to 0,
            // so a null status leaves it disabled.
            if ((dirtyFlags & 0x181L) != 0) {

                if (model != null) {
                    // read model.verifyCodeSendStatus
                    verifyCodeSendStatus = model.getVerifyCodeSendStatus();
                }
                updateLiveDataRegistration(7, verifyCodeSendStatus);


                if (verifyCodeSendStatus != null) {
                    // read model.verifyCodeSendStatus.getValue()
                    verifyCodeSendStatusValue = verifyCodeSendStatus.getValue();
                }


                // read ViewDataBinding.safeUnbox(model.verifyCodeSendStatus.getValue())
                verifyCodeSendStatusValueInt3 = ViewDataBinding.safeUnbox(verifyCodeSendStatusValue);


                // read ViewDataBinding.safeUnbox(model.verifyCodeSendStatus.getValue()) == 3
                verifyCodeIsEmptyVerifyCodeSendStatusGetValueInt3 = (verifyCodeSendStatusValueInt3) == (3);
            }
        }
        // Update phase: each view is touched only when its property's mask matched, using the
        // values read above.
        if ((dirtyFlags & 0x103L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.areaCodeText, prefixedAreaCodeAreaCodeText);
        }
        if ((dirtyFlags & 0x101L) != 0) {

            // Passing null removes any earlier listener. This happens when the model is null.
            this.clearButton.setOnClickListener(modelClearSocialAccountAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x109L) != 0) {

            // INVISIBLE only when socialAccount holds a non-null empty string. For example, a
            // value of "" hides the button, while null or "138" shows it. INVISIBLE still reserves
            // the button's space.
            this.clearButton.setVisibility(((socialAccountValueIsEmpty) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE)));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneEdit, socialAccountValue);
        }
        if ((dirtyFlags & 0x105L) != 0) {

            // Enabled unless verifyCode's value is a non-null empty string. For example, ""
            // disables nextButton, while "1234" or null enables it.
            this.nextButton.setEnabled(verifyCodeIsEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.verifyCodeEdit, verifyCodeValue);
        }
        if ((dirtyFlags & 0x111L) != 0) {

            // A missing maxPhoneLength value unboxes to 0 and is applied as a maximum length of 0.
            androidx.databinding.adapters.TextViewBindingAdapter.setMaxLength(this.phoneEdit, maxPhoneLengthUnboxed);
        }
        // Only a full pass, marked by 0x100, installs the watchers. Model or property changes
        // alone never reattach them.
        if ((dirtyFlags & 0x100L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneEditListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.verifyCodeEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, verifyCodeEditListener);
        }
        if ((dirtyFlags & 0x121L) != 0) {

            // Mirrors the boolean unboxed above, so a missing value disables the button.
            this.verifyCodeButton.setEnabled(modelVerifyCodeButtonEnableGetValue);
        }
        if ((dirtyFlags & 0x141L) != 0) {

            // Runs on a full pass, a new model or a change to verifyCodeButtonTitle.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.verifyCodeButton, verifyCodeButtonTitleValue);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            // Enabled exactly when the status equals 3, as computed in the read phase.
            this.verifyCodeEdit.setEnabled(verifyCodeIsEmptyVerifyCodeSendStatusGetValueInt3);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The model that clicks are forwarded to. setValue replaces it on each binding pass.
         */
        public com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel value;
        /**
         * Stores the model and returns this listener, or null when the model is null, so the
         * caller installs no listener for a missing model.
         */
        public OnClickListenerImpl setValue(com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Reached only through a listener that setValue returned for a non-null model. The
            // clicked view is passed on to clearSocialAccount.
            this.value.clearSocialAccount(arg0); 
        }
    }
    // dirty flags: 0x1 model, 0x2 prefixedAreaCode, 0x4 verifyCode, 0x8 socialAccount,
    // 0x10 maxPhoneLength, 0x20 verifyCodeButtonEnable, 0x40 verifyCodeButtonTitle,
    // 0x80 verifyCodeSendStatus, 0x100 rebind all, 0x200/0x400 socialAccount not empty/empty
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
