/*
 * Binds a phone-number verification screen to a VerifyCodeViewModel in both directions: view-model
 * LiveData values flow into the labels, text fields and enabled states, and text typed into the
 * phone and code fields flows back into the view model's MutableLiveData. Each observed LiveData,
 * and the view model itself, owns one bit in mDirtyFlags. Change callbacks set bits through
 * onFieldChange, requestRebind schedules executeBindings, and executeBindings reads and clears the
 * bits, then refreshes only the views whose masks overlap them. The constructor must end with
 * invalidateAll so the first pass sets every view, including the text watchers, which are
 * installed only on a full rebind. Every read or write of mDirtyFlags synchronizes on this
 * binding.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.galaxy.booxreader.R;

/**
 * Local field ids 0 to 7, used both for registration and in onFieldChange, line up one to one with
 * dirty bits 0x1 through 0x80.
 */
public class FragmentBindPhoneBindingImpl extends FragmentBindPhoneBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout view ids to slots 10 to 16 of the bindings array that mapBindings fills.
        // These views have ids but no binding expressions, while slots 0 to 9 hold the views that
        // executeBindings writes to.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.root_layout, 10);
        sViewsWithIds.put(R.id.title_bar, 11);
        sViewsWithIds.put(R.id.back_button, 12);
        sViewsWithIds.put(R.id.skip_button, 13);
        sViewsWithIds.put(R.id.verify_layout, 14);
        sViewsWithIds.put(R.id.area_code_selector, 15);
        sViewsWithIds.put(R.id.vEdtBgLine, 16);
    }
    // views
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintFrameLayout rootFrameLayout;
    // variables
    @Nullable
    public OnClickListenerImpl clickListener;
    // Inverse Binding Event Handlers
    public androidx.databinding.InverseBindingListener phoneEditChangedListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited phone number back into viewModel.socialAccount
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(phoneEdit);
            // The view model is read when the event fires, so text typed while no view model is
            // set, or while its getter returns null, is dropped rather than stored.
            com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel viewModel = mVerifyCodeViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSocialAccount = viewModel.getSocialAccount();
                if (viewModelSocialAccount != null) {
                    // setValue marks socialAccount changed, which returns through
                    // onSocialAccountChange and a rebind that calls setText on phoneEdit. The
                    // adapter's setText skips text equal to what the field already shows, so the
                    // round trip does not loop.
                    viewModelSocialAccount.setValue(callbackArg0);
                }
            }
        }
    };
    public androidx.databinding.InverseBindingListener verifyCodeEditChangedListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited verify code back into viewModel.verifyCode
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(verifyCodeEdit);
            com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel viewModel = mVerifyCodeViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelVerifyCode = viewModel.getVerifyCode();
                if (viewModelVerifyCode != null) {
                    // Same round trip as the phone field: bit 0x10 is set and the rebind writes
                    // the code back into verifyCodeEdit and recomputes nextButton's enabled state.
                    viewModelVerifyCode.setValue(callbackArg0);
                }
            }
        }
    };

    public FragmentBindPhoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the size of the bindings array: slots 0 to 9 for the bound views and 10 to 16 for
        // the id-only views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    public FragmentBindPhoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the count of local observable fields, matching the ids 0 to 7 that onFieldChange
        // routes. The slot indices in these casts must stay in step with the slots assigned in
        // sViewsWithIds.
        super(bindingComponent, root, 8
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[15]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[4]
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[12]
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[6]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[3]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[2]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[9]
            , (com.vallezo.android.sdk.theme.widgets.TintEditText) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[13]
            , (android.widget.FrameLayout) bindings[11]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[1]
            , (com.vallezo.android.sdk.theme.widgets.TintView) bindings[16]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[8]
            , (com.vallezo.android.sdk.theme.widgets.TintEditText) bindings[7]
            , (android.widget.LinearLayout) bindings[14]
            );
        this.areaCodeText.setTag(null);
        this.clearButton.setTag(null);
        this.headerTipText.setTag(null);
        this.headerTitleText.setTag(null);
        this.rootFrameLayout = (com.vallezo.android.sdk.theme.widgets.TintFrameLayout) bindings[0];
        this.rootFrameLayout.setTag(null);
        this.nextButton.setTag(null);
        this.phoneEdit.setTag(null);
        this.titleText.setTag(null);
        this.verifyCodeButton.setTag(null);
        this.verifyCodeEdit.setTag(null);
        // setRootTag links the root view to this binding, and invalidateAll then queues the first
        // full bind. The field initializer of mDirtyFlags has already run by this point, so the
        // 0x100 written by invalidateAll replaces its all-ones value.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns rather than ORs. 0x100 alone is enough because every mask tested in executeBindings
     * includes 0x100, so the next pass refreshes every view and reinstalls the text watchers.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any bit, including the full-rebind bit, is waiting for
        // executeBindings, which zeroes the field when it starts.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 11 is handled, the same id that setVerifyCodeViewModel passes to
     * notifyPropertyChanged. Any other id returns false so the caller learns the variable is not
     * part of this layout, and the value is ignored.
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

    /**
     * Registers the new view model as local field 3 so its own notifications reach
     * onVerifyCodeViewModelChange, stores it, and sets bit 0x8. Bit 0x8 is in every mask in
     * executeBindings except the text-watcher one, so swapping the view model re-reads and
     * re-registers all of its LiveData. A null view model is accepted, and the next pass then
     * binds with every LiveData reference null.
     */
    @Override
    public void setVerifyCodeViewModel(@Nullable com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel VerifyCodeViewModel) {
        updateRegistration(3, VerifyCodeViewModel);
        this.mVerifyCodeViewModel = VerifyCodeViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    /**
     * Routes a change by the local field id given at registration to the handler that owns that
     * id's dirty bit. Ids outside 0 to 7 return false, meaning no rebind is needed.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onVerifyCodeButtonTitleChange((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onPrefixedAreaCodeChange((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onMaxPhoneLengthChange((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onVerifyCodeViewModelChange((com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel) object, fieldId);
            case 4 :
                return onVerifyCodeChange((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onVerifyCodeButtonEnableChange((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onSocialAccountChange((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onVerifyCodeSendStatusChange((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the whole-value notification that LiveData observers deliver, sets the bit.
     * Returning true tells the caller to request a rebind. The handlers below follow the same
     * pattern with bits 0x2 through 0x80.
     */
    public final boolean onVerifyCodeButtonTitleChange(androidx.lifecycle.LiveData<java.lang.String> VerifyCodeViewModelVerifyCodeButtonTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onPrefixedAreaCodeChange(androidx.lifecycle.LiveData<java.lang.String> VerifyCodeViewModelPrefixedAreaCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onMaxPhoneLengthChange(androidx.lifecycle.LiveData<java.lang.Integer> VerifyCodeViewModelMaxPhoneLength, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Notifications from the view model carrying a specific property id are ignored here; only
     * fieldId 0 marks the view model dirty.
     */
    public final boolean onVerifyCodeViewModelChange(com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel VerifyCodeViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 feeds both nextButton's enabled state and the text of verifyCodeEdit.
     */
    public final boolean onVerifyCodeChange(androidx.lifecycle.MutableLiveData<java.lang.String> VerifyCodeViewModelVerifyCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onVerifyCodeButtonEnableChange(androidx.lifecycle.LiveData<java.lang.Boolean> VerifyCodeViewModelVerifyCodeButtonEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    public final boolean onSocialAccountChange(androidx.lifecycle.MutableLiveData<java.lang.String> VerifyCodeViewModelSocialAccount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 drives only the enabled state of verifyCodeEdit.
     */
    public final boolean onVerifyCodeSendStatusChange(androidx.lifecycle.MutableLiveData<java.lang.Integer> VerifyCodeViewModelVerifyCodeSendStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the dirty bits under the lock first, so a change arriving while views are
     * being updated sets fresh bits for a later pass instead of being wiped. Each group below
     * reads its values when its mask overlaps those bits, and a second series of checks writes the
     * views under the same masks.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals keep their defaults (null, 0, false) for any group not re-read in this pass. A
        // view write runs only under the same mask as the read that feeds it, so those defaults
        // never reach a view.
        java.lang.Integer viewModelMaxPhoneLengthGetValueJavaLangIntegerNull = null;
        java.lang.String viewModelBindFragmentTitle = null;
        java.lang.Integer viewModelVerifyCodeSendStatusGetValue = null;
        int safeUnboxViewModelVerifyCodeSendStatusGetValue = 0;
        boolean safeUnboxViewModelVerifyCodeSendStatusGetValueInt0 = false;
        java.lang.String viewModelBindFragmentHeaderTitle = null;
        int viewModelMaxPhoneLengthGetValueInt0 = 0;
        int viewModelSocialAccountGetValueIsEmptyViewINVISIBLEViewVISIBLE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelVerifyCodeSendStatus = null;
        com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel viewModel = mVerifyCodeViewModel;
        boolean nextButtonEnabled = false;
        java.lang.String viewModelVerifyCodeGetValue = null;
        OnClickListenerImpl viewModelClearSocialAccountAndroidViewViewOnClickListener = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelMaxPhoneLength = null;
        java.lang.Boolean viewModelVerifyCodeButtonEnableGetValue = null;
        boolean safeUnboxViewModelVerifyCodeButtonEnableGetValue = false;
        boolean viewModelSocialAccountGetValueIsEmpty = false;
        java.lang.String viewModelVerifyCodeButtonTitleGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelVerifyCode = null;
        java.lang.String viewModelBindFragmentHeaderTipText = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelPrefixedAreaCode = null;
        java.lang.String viewModelPrefixedAreaCodeGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelVerifyCodeButtonTitle = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelVerifyCodeButtonEnable = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSocialAccount = null;
        java.lang.String viewModelSocialAccountGetValue = null;

        // 0x1ff is the union of bits 0 to 8, so it is true whenever any group below has work.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // Each mask is the group's own LiveData bit plus 0x8 (view model replaced) and 0x100
            // (full rebind). For example, 0x109 = 0x100 | 0x8 | 0x1 re-reads the button title when
            // the title LiveData fires, the view model changes or invalidateAll has run.
            if ((dirtyFlags & 0x109L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.verifyCodeButtonTitle
                        viewModelVerifyCodeButtonTitle = viewModel.getVerifyCodeButtonTitle();
                    }
                    // Re-registering on every pass keeps local field 0 attached to whichever
                    // LiveData instance the current view model returns, so that instance's later
                    // changes set bit 0x1.
                    updateLiveDataRegistration(0, viewModelVerifyCodeButtonTitle);


                    if (viewModelVerifyCodeButtonTitle != null) {
                        // read viewModel.verifyCodeButtonTitle.getValue()
                        viewModelVerifyCodeButtonTitleGetValue = viewModelVerifyCodeButtonTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x10aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.prefixedAreaCode
                        viewModelPrefixedAreaCode = viewModel.getPrefixedAreaCode();
                    }
                    updateLiveDataRegistration(1, viewModelPrefixedAreaCode);


                    if (viewModelPrefixedAreaCode != null) {
                        // read viewModel.prefixedAreaCode.getValue()
                        viewModelPrefixedAreaCodeGetValue = viewModelPrefixedAreaCode.getValue();
                    }
            }
            // These three texts and the click listener come from plain getters with no LiveData,
            // so they refresh only when the view model changes or a full rebind runs.
            if ((dirtyFlags & 0x108L) != 0) {

                    // A single OnClickListenerImpl is created on first use and then re-pointed at
                    // each new view model instead of being replaced.
                    if (viewModel != null) {
                        // read viewModel.getBindFragmentTitle()
                        viewModelBindFragmentTitle = viewModel.getBindFragmentTitle();
                        // read viewModel.getBindFragmentHeaderTitle()
                        viewModelBindFragmentHeaderTitle = viewModel.getBindFragmentHeaderTitle();
                        // read viewModel.getBindFragmentHeaderTipText()
                        viewModelBindFragmentHeaderTipText = viewModel.getBindFragmentHeaderTipText();

                        // read viewModel::clearSocialAccount
                        viewModelClearSocialAccountAndroidViewViewOnClickListener = (((clickListener == null) ? (clickListener = new OnClickListenerImpl()) : clickListener).setValue(viewModel));
                    }
            }
            // safeUnbox turns a null maximum length into 0, so setMaxLength receives 0 when the
            // LiveData holds no value.
            if ((dirtyFlags & 0x10cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.maxPhoneLength
                        viewModelMaxPhoneLength = viewModel.getMaxPhoneLength();
                    }
                    updateLiveDataRegistration(2, viewModelMaxPhoneLength);


                    if (viewModelMaxPhoneLength != null) {
                        // read viewModel.maxPhoneLength.getValue()
                        viewModelMaxPhoneLengthGetValueJavaLangIntegerNull = viewModelMaxPhoneLength.getValue();
                    }


                    // read safeUnbox(viewModel.maxPhoneLength.getValue())
                    viewModelMaxPhoneLengthGetValueInt0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMaxPhoneLengthGetValueJavaLangIntegerNull);
            }
            // nextButtonEnabled ends as the negation of isEmpty on the verify code: "" gives false
            // and "4821" gives true. A null value is taken as not empty, so it also gives true.
            if ((dirtyFlags & 0x118L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.verifyCode
                        viewModelVerifyCode = viewModel.getVerifyCode();
                    }
                    updateLiveDataRegistration(4, viewModelVerifyCode);


                    if (viewModelVerifyCode != null) {
                        // read viewModel.verifyCode.getValue()
                        viewModelVerifyCodeGetValue = viewModelVerifyCode.getValue();
                    }


                    // read viewModel.verifyCode.getValue().isEmpty(), false when there is no value
                    nextButtonEnabled = viewModelVerifyCodeGetValue != null ? viewModelVerifyCodeGetValue.isEmpty() : false;


                    // read !viewModel.verifyCode.getValue().isEmpty()
                    nextButtonEnabled = !nextButtonEnabled;
            }
            // A null verifyCodeButtonEnable value unboxes to false, which leaves verifyCodeButton
            // disabled.
            if ((dirtyFlags & 0x128L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.verifyCodeButtonEnable
                        viewModelVerifyCodeButtonEnable = viewModel.getVerifyCodeButtonEnable();
                    }
                    updateLiveDataRegistration(5, viewModelVerifyCodeButtonEnable);


                    if (viewModelVerifyCodeButtonEnable != null) {
                        // read viewModel.verifyCodeButtonEnable.getValue()
                        viewModelVerifyCodeButtonEnableGetValue = viewModelVerifyCodeButtonEnable.getValue();
                    }


                    // read safeUnbox(viewModel.verifyCodeButtonEnable.getValue())
                    safeUnboxViewModelVerifyCodeButtonEnableGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelVerifyCodeButtonEnableGetValue);
            }
            // An empty phone number hides the clear button with INVISIBLE, which keeps its layout
            // space. Any non-empty value, or null, which counts as not empty here, shows it.
            if ((dirtyFlags & 0x148L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.socialAccount
                        viewModelSocialAccount = viewModel.getSocialAccount();
                    }
                    updateLiveDataRegistration(6, viewModelSocialAccount);


                    if (viewModelSocialAccount != null) {
                        // read viewModel.socialAccount.getValue()
                        viewModelSocialAccountGetValue = viewModelSocialAccount.getValue();
                    }


                    // read viewModel.socialAccount.getValue().isEmpty(), false when there is no value
                    viewModelSocialAccountGetValueIsEmpty = viewModelSocialAccountGetValue != null ? viewModelSocialAccountGetValue.isEmpty() : false;
                if((dirtyFlags & 0x148L) != 0) {
                    if(viewModelSocialAccountGetValueIsEmpty) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read viewModel.socialAccount.getValue().isEmpty() ? View.INVISIBLE : View.VISIBLE
                    viewModelSocialAccountGetValueIsEmptyViewINVISIBLEViewVISIBLE = ((viewModelSocialAccountGetValueIsEmpty) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
            }
            // verifyCodeEdit is enabled only when the send status equals 3. A null status unboxes
            // to 0 and so disables it.
            if ((dirtyFlags & 0x188L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.verifyCodeSendStatus
                        viewModelVerifyCodeSendStatus = viewModel.getVerifyCodeSendStatus();
                    }
                    updateLiveDataRegistration(7, viewModelVerifyCodeSendStatus);


                    if (viewModelVerifyCodeSendStatus != null) {
                        // read viewModel.verifyCodeSendStatus.getValue()
                        viewModelVerifyCodeSendStatusGetValue = viewModelVerifyCodeSendStatus.getValue();
                    }


                    // read safeUnbox(viewModel.verifyCodeSendStatus.getValue())
                    safeUnboxViewModelVerifyCodeSendStatusGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelVerifyCodeSendStatusGetValue);


                    // read safeUnbox(viewModel.verifyCodeSendStatus.getValue()) == 3
                    safeUnboxViewModelVerifyCodeSendStatusGetValueInt0 = (safeUnboxViewModelVerifyCodeSendStatusGetValue) == 3;
            }
        }
        if ((dirtyFlags & 0x10aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.areaCodeText, viewModelPrefixedAreaCodeGetValue);
        }
        // When the view model is null the listener local stays null, so clearButton's click
        // handling is cleared.
        if ((dirtyFlags & 0x108L) != 0) {

            this.clearButton.setOnClickListener(viewModelClearSocialAccountAndroidViewViewOnClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headerTipText, viewModelBindFragmentHeaderTipText);
            // headerTitleText is set through BuiltInFonts.setMultiLanguageText rather than the
            // plain text adapter that the other labels use.
            com.vallezo.galaxy.booxreader.common.data.BuiltInFonts.setMultiLanguageText(this.headerTitleText, viewModelBindFragmentHeaderTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelBindFragmentTitle);
        }
        if ((dirtyFlags & 0x148L) != 0) {

            this.clearButton.setVisibility(viewModelSocialAccountGetValueIsEmptyViewINVISIBLEViewVISIBLE);
            // Writing socialAccount into phoneEdit is the forward half of the two-way binding;
            // phoneEditChangedListener is the reverse half.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneEdit, viewModelSocialAccountGetValue);
        }
        if ((dirtyFlags & 0x118L) != 0) {

            this.nextButton.setEnabled(nextButtonEnabled);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.verifyCodeEdit, viewModelVerifyCodeGetValue);
        }
        if ((dirtyFlags & 0x10cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setMaxLength(this.phoneEdit, viewModelMaxPhoneLengthGetValueInt0);
        }
        // The watchers are installed only on a full rebind (bit 0x100). They read the current view
        // model when an event fires, so they need no refresh when the view model changes.
        if ((dirtyFlags & 0x100L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneEditChangedListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.verifyCodeEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, verifyCodeEditChangedListener);
        }
        if ((dirtyFlags & 0x128L) != 0) {

            this.verifyCodeButton.setEnabled(safeUnboxViewModelVerifyCodeButtonEnableGetValue);
        }
        if ((dirtyFlags & 0x109L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.verifyCodeButton, viewModelVerifyCodeButtonTitleGetValue);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            this.verifyCodeEdit.setEnabled(safeUnboxViewModelVerifyCodeSendStatusGetValueInt0);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.verifyCodeButtonTitle
        flag 1 (0x2L): viewModel.prefixedAreaCode
        flag 2 (0x4L): viewModel.maxPhoneLength
        flag 3 (0x8L): verifyCodeViewModel
        flag 4 (0x10L): viewModel.verifyCode
        flag 5 (0x20L): viewModel.verifyCodeButtonEnable
        flag 6 (0x40L): viewModel.socialAccount
        flag 7 (0x80L): viewModel.verifyCodeSendStatus
        flag 8 (0x100L): full rebind requested by invalidateAll()
        flag 9 (0x200L): viewModel.socialAccount.getValue().isEmpty() ? View.INVISIBLE : View.VISIBLE == false
        flag 10 (0x400L): viewModel.socialAccount.getValue().isEmpty() ? View.INVISIBLE : View.VISIBLE == true
    flag mapping end*/

    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        /**
         * The view model that clicks forward to. It is replaced by setValue on each pass in which
         * the view model changes.
         */
        public com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel value;

        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever this listener is attached, because setValue hands back
            // null instead of this for a null view model.
            this.value.clearSocialAccount(arg0);
        }

        /**
         * Returning null for a null view model lets the caller attach no listener at all, rather
         * than one that would dereference null on click.
         */
        public OnClickListenerImpl setValue(com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
}
