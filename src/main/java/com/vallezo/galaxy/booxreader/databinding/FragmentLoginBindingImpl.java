/*
 * Connects the login screen's views to a LoginViewModel in both directions. Each observable on the
 * view model has a bit in mDirtyFlags, plus one bit for the view model itself and one for a full
 * refresh. Change callbacks set these bits and ask for a rebind. executeBindings then takes and
 * clears the bits and re-reads and re-applies only the properties whose bits are set. Text fields
 * and the policy checkbox write user edits back through inverse listeners. Click callbacks forward
 * by source id to view model actions, and the view model is looked up when the event happens, not
 * when the listener is attached.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.account.viewmodel.LoginViewModel;

/**
 * Implements the callback listener interface so that each click callback created in the
 * constructor reports back to _internalCallbackOnClick with its own source id.
 */
public class FragmentLoginBindingImpl extends FragmentLoginBinding implements com.vallezo.galaxy.booxreader.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout includes no other layouts, so mapBindings has none to resolve.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. The slots 17 to 36 cover views that
        // have no binding expression but are still looked up by id. The tagged views take slots 0
        // to 16, which together gives the 37 slots passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.login_content_container, 17);
        sViewsWithIds.put(R.id.btn_back, 18);
        sViewsWithIds.put(R.id.imageView, 19);
        sViewsWithIds.put(R.id.view, 20);
        sViewsWithIds.put(R.id.v_edt_bg, 21);
        sViewsWithIds.put(R.id.v_edt_bg_line, 22);
        sViewsWithIds.put(R.id.tv_area_code_mark, 23);
        sViewsWithIds.put(R.id.iv_area_code_arrow, 24);
        sViewsWithIds.put(R.id.v_divider, 25);
        sViewsWithIds.put(R.id.tvPhoneOrEmailWaring, 26);
        sViewsWithIds.put(R.id.view4, 27);
        sViewsWithIds.put(R.id.textView, 28);
        sViewsWithIds.put(R.id.vLoginsMaxHeight, 29);
        sViewsWithIds.put(R.id.ll_logins, 30);
        sViewsWithIds.put(R.id.tclLogins, 31);
        sViewsWithIds.put(R.id.tv_login_google, 32);
        sViewsWithIds.put(R.id.tv_login_microsoft, 33);
        sViewsWithIds.put(R.id.tv_login_wechat, 34);
        sViewsWithIds.put(R.id.tv_login_huawei, 35);
        sViewsWithIds.put(R.id.vBottom, 36);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout rootFrameLayout;
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintImageView clearButton;
    /**
     * Two-way path for the policy checkbox: when the checked state changes, it copies the state
     * into viewModel.isAgreed(). If the view model or that field is null, the change is dropped
     * and the view model stays as it was.
     */
    public InverseBindingListener policyCheckListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.isAgreed()
            //         is viewModel.isAgreed().set((boolean) isChecked)
            boolean isChecked = cbPolicy.isChecked();
            LoginViewModel viewModel = mViewModel;
            boolean viewModelNotNull = false;
            androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsAgreed = null;
            boolean viewModelIsAgreedNotNull = false;

            // The view model is read at event time, so a view model set later through setViewModel
            // receives edits without the listener being attached again.
            viewModelNotNull = (viewModel) != (null);
            if (viewModelNotNull) {
                viewModelIsAgreed = viewModel.isAgreed();

                viewModelIsAgreedNotNull = (viewModelIsAgreed) != (null);
                if (viewModelIsAgreedNotNull) {
                    viewModelIsAgreed.set(((boolean) (isChecked)));
                }
            }
        }
    };
    /**
     * Copies the phone-or-email field's current text into viewModel.getPhoneOrEmail() on each text
     * change. That field then notifies this binding (local field 2), which marks bit 0x4 and
     * pushes the same text back. The library's setText adapter leaves the view alone when the text
     * is unchanged, which ends the round trip.
     */
    public InverseBindingListener phoneOrEmailWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.phoneOrEmail
            //         is viewModel.getPhoneOrEmail().set((java.lang.String) text)
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(edtPhoneOrEmail);
            androidx.databinding.ObservableField<java.lang.String> viewModelPhoneOrEmail = null;
            LoginViewModel viewModel = mViewModel;
            boolean viewModelNotNull = false;
            boolean viewModelPhoneOrEmailNotNull = false;

            viewModelNotNull = (viewModel) != (null);
            if (viewModelNotNull) {
                viewModelPhoneOrEmail = viewModel.getPhoneOrEmail();

                viewModelPhoneOrEmailNotNull = (viewModelPhoneOrEmail) != (null);
                if (viewModelPhoneOrEmailNotNull) {
                    viewModelPhoneOrEmail.set(((java.lang.String) (text)));
                }
            }
        }
    };
    /**
     * Same round trip as phoneOrEmailWatcher, but for the password or verification field and
     * viewModel.getPwdOrVerification(), which is local field 6 with bit 0x40.
     */
    public InverseBindingListener pwdOrVerificationWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.pwdOrVerification
            //         is viewModel.getPwdOrVerification().set((java.lang.String) text)
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tiePwdOrVerification);
            boolean viewModelPwdOrVerificationNotNull = false;
            androidx.databinding.ObservableField<java.lang.String> viewModelPwdOrVerification = null;
            LoginViewModel viewModel = mViewModel;
            boolean viewModelNotNull = false;

            viewModelNotNull = (viewModel) != (null);
            if (viewModelNotNull) {
                viewModelPwdOrVerification = viewModel.getPwdOrVerification();

                viewModelPwdOrVerificationNotNull = (viewModelPwdOrVerification) != (null);
                if (viewModelPwdOrVerificationNotNull) {
                    viewModelPwdOrVerification.set(((java.lang.String) (text)));
                }
            }
        }
    };

    /**
     * Bits 0x1 to 0x80 mark observable fields 0 to 7, 0x100 marks the view model (field 8) and
     * 0x200 marks a full refresh. It starts as all ones until the constructor's invalidateAll
     * replaces it. Every read and write happens while holding the lock on this object.
     */
    public long mDirtyFlags = -1L;
    @Nullable
    public final android.view.View.OnClickListener togglePwdVisibleCallback;
    @Nullable
    public final android.view.View.OnClickListener loginAccountCallback;
    @Nullable
    public final android.view.View.OnClickListener clearPhoneOrEmailCallback;
    @Nullable
    public final android.view.View.OnClickListener loginEmailCallback;
    @Nullable
    public final android.view.View.OnClickListener loginPhoneCallback;

    public FragmentLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Finds every view of the inflated layout and stores it in a 37-slot array, using the
        // layout tags for slots 0 to 16 and sViewsWithIds for the rest, then hands the array to
        // the main constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    public FragmentLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of observable local fields, ids 0 to 8, that onFieldChange
        // dispatches on. The casts pick each view out of its slot in the bindings array, in the
        // order the base constructor declares its parameters.
        super(bindingComponent, root, 9
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[18]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[13]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[12]
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[10]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[9]
            , (com.vallezo.android.sdk.theme.widgets.TintCheckBox) bindings[11]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[4]
            , (com.vallezo.android.sdk.theme.widgets.TintEditText) bindings[5]
            , (android.widget.ImageView) bindings[19]
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[24]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[15]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[14]
            , (androidx.core.widget.NestedScrollView) bindings[30]
            , (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[17]
            , (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[31]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[28]
            , (com.vallezo.android.sdk.theme.widgets.TintEditText) bindings[8]
            , (com.vallezo.android.sdk.theme.widgets.TintTextInputLayoutView) bindings[7]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[23]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[16]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[32]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[35]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[33]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[1]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[2]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[34]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[26]
            , (android.view.View) bindings[36]
            , (com.vallezo.android.sdk.theme.widgets.TintView) bindings[25]
            , (com.vallezo.android.sdk.theme.widgets.TintView) bindings[21]
            , (com.vallezo.android.sdk.theme.widgets.TintView) bindings[22]
            , (com.vallezo.android.sdk.theme.widgets.TintView) bindings[29]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[3]
            , (com.vallezo.android.sdk.theme.widgets.TintView) bindings[27]
            );
        // Clears the tag on each tagged view once mapping has found it, so the tag no longer
        // stands in for the view's own tag value.
        this.btnForgetPassword.setTag(null);
        this.btnLogin.setTag(null);
        this.btnTogglePwdVisible.setTag(null);
        this.btnVerificationCode.setTag(null);
        this.cbPolicy.setTag(null);
        this.edtAreaCode.setTag(null);
        this.edtPhoneOrEmail.setTag(null);
        this.ivLoginEmail.setTag(null);
        this.ivLoginPhone.setTag(null);
        // These two views are held by this class rather than the base class, so they are taken
        // from slots 0 and 6 here.
        this.rootFrameLayout = (android.widget.FrameLayout) bindings[0];
        this.rootFrameLayout.setTag(null);
        this.clearButton = (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[6];
        this.clearButton.setTag(null);
        this.tiePwdOrVerification.setTag(null);
        this.tilPwdOrVerification.setTag(null);
        this.tvLoginAccount.setTag(null);
        this.tvLoginType.setTag(null);
        this.tvLoginTypeHint.setTag(null);
        this.view2.setTag(null);
        setRootTag(root);
        // listeners
        togglePwdVisibleCallback = new com.vallezo.galaxy.booxreader.generated.callback.OnClickListener(this, 2);
        loginAccountCallback = new com.vallezo.galaxy.booxreader.generated.callback.OnClickListener(this, 5);
        clearPhoneOrEmailCallback = new com.vallezo.galaxy.booxreader.generated.callback.OnClickListener(this, 1);
        loginEmailCallback = new com.vallezo.galaxy.booxreader.generated.callback.OnClickListener(this, 4);
        loginPhoneCallback = new com.vallezo.galaxy.booxreader.generated.callback.OnClickListener(this, 3);
        // Called last so that the first binding pass finds every field and callback assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so earlier bits are dropped. That is enough because
                // every section mask in executeBindings includes 0x200, and only this bit attaches
                // the listeners.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including a bit for a single field, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than 13 and leaves the binding unchanged, so the caller
        // can tell that this layout has no such variable.
        boolean variableSet = true;
        // 13 is the id of the viewModel variable
        if (13 == variableId) {
            setViewModel((com.vallezo.galaxy.booxreader.account.viewmodel.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.vallezo.galaxy.booxreader.account.viewmodel.LoginViewModel ViewModel) {
        // Registers the new view model as local field 8, so its change notifications reach
        // onViewModelChanged. Any previous view model is no longer observed.
        updateRegistration(8, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x100 matches every section mask except the listener-only 0x200 check. So a new
            // view model causes all of its properties to be read again, while the already attached
            // listeners stay in place.
            mDirtyFlags |= 0x100L;
        }
        // Tells anyone observing this binding that its viewModel property (id 13) changed, then
        // schedules executeBindings.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Sends each notification to the handler for its registration slot. The slot numbers must
        // match the ids passed to updateRegistration and updateLiveDataRegistration in
        // executeBindings. An unknown slot returns false, so no rebind is scheduled.
        switch (localFieldId) {
            case 0 :
                return onDigitsChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onPhoneLengthLimitChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onPhoneOrEmailChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onLoginTypeChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onAgreedChanged((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onLoginTypeStringResIdChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 6 :
                return onPwdOrVerificationChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onAreaCodeChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onViewModelChanged((com.vallezo.galaxy.booxreader.account.viewmodel.LoginViewModel) object, fieldId);
        }
        return false;
    }
    public final boolean onDigitsChanged(androidx.lifecycle.LiveData<java.lang.String> ViewModelDigits, int fieldId) {
        // Only fieldId 0, which the library uses for a change of the whole value, sets the bit.
        // Notifications for any other property id return false and are ignored. Each handler below
        // follows the same rule with its own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onPhoneLengthLimitChanged(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelPhoneLengthLimit, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onPhoneOrEmailChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelPhoneOrEmail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onLoginTypeChanged(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelLoginType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onAgreedChanged(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsAgreed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onLoginTypeStringResIdChanged(androidx.databinding.ObservableInt ViewModelLoginTypeStringResId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    public final boolean onPwdOrVerificationChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelPwdOrVerification, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    public final boolean onAreaCodeChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAreaCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    public final boolean onViewModelChanged(com.vallezo.galaxy.booxreader.account.viewmodel.LoginViewModel ViewModel, int fieldId) {
        // Sets 0x100 just as setViewModel does, so a notification from the view model itself
        // refreshes every one of its properties.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock. Changes that arrive during the pass set new
        // bits and lead to a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.vallezo.galaxy.booxreader.account.viewmodel.LoginViewModel viewModel = mViewModel;
        java.lang.String viewModelDigits = null;
        int viewModelPhoneLengthLimit = 0;
        java.lang.String viewModelPhoneOrEmail = null;
        boolean viewModelPhoneOrEmailNotEmpty = false;
        int clearButtonVisibility = 0;
        int viewModelLoginType = 0;
        int pwdControlsVisibility = 0;
        int pwdMaxLength = 0;
        boolean viewModelAgreed = false;
        int viewModelLoginTypeStringResId = 0;
        java.lang.String viewModelPwdOrVerification = null;
        boolean viewModelPwdOrVerificationNotEmpty = false;
        java.lang.String viewModelAreaCode = null;

        // 0x3ff is the union of all ten dirty bits. Each inner mask combines one field bit with
        // 0x100 and 0x200. For example, after onPhoneOrEmailChanged sets 0x4, only the 0x304 block
        // runs.
        if ((dirtyFlags & 0x3ffL) != 0) {

            if ((dirtyFlags & 0x301L) != 0) {

                    // read viewModel.getDigits()
                    androidx.lifecycle.LiveData<java.lang.String> digits = viewModel != null ? viewModel.getDigits() : null;
                    // Registration runs even when digits is null: it moves observation to the
                    // current LiveData or drops the old one, so a replaced view model stops
                    // driving this view.
                    updateLiveDataRegistration(0, digits);

                    if (digits != null) {
                        // read viewModel.getDigits().getValue()
                        viewModelDigits = digits.getValue();
                    }
            }
            if ((dirtyFlags & 0x302L) != 0) {

                    // read viewModel.getPhoneLengthLimit()
                    androidx.lifecycle.LiveData<java.lang.Integer> phoneLengthLimit = viewModel != null ? viewModel.getPhoneLengthLimit() : null;
                    updateLiveDataRegistration(1, phoneLengthLimit);

                    // safeUnbox turns a null or missing value into 0, so with no view model the
                    // phone-or-email field gets a maximum length of 0.
                    viewModelPhoneLengthLimit = androidx.databinding.ViewDataBinding.safeUnbox(phoneLengthLimit != null ? phoneLengthLimit.getValue() : null);
            }
            if ((dirtyFlags & 0x304L) != 0) {

                    // read viewModel.getPhoneOrEmail()
                    androidx.databinding.ObservableField<java.lang.String> phoneOrEmail = viewModel != null ? viewModel.getPhoneOrEmail() : null;
                    updateRegistration(2, phoneOrEmail);

                    if (phoneOrEmail != null) {
                        // read viewModel.getPhoneOrEmail().get()
                        viewModelPhoneOrEmail = phoneOrEmail.get();
                    }

                    // read viewModel.getPhoneOrEmail().get().isEmpty()
                    boolean phoneOrEmailEmpty = viewModelPhoneOrEmail != null ? viewModelPhoneOrEmail.isEmpty() : false;
                if((dirtyFlags & 0x304L) != 0) {
                    if(phoneOrEmailEmpty) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                    clearButtonVisibility = ((phoneOrEmailEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    viewModelPhoneOrEmailNotEmpty = !(phoneOrEmailEmpty);
            }
            if ((dirtyFlags & 0x308L) != 0) {

                    // read viewModel.getLoginType()
                    androidx.lifecycle.LiveData<java.lang.Integer> loginType = viewModel != null ? viewModel.getLoginType() : null;
                    updateLiveDataRegistration(3, loginType);

                    // A null login type unboxes to 0, which is treated the same as any type other
                    // than 6.
                    viewModelLoginType = androidx.databinding.ViewDataBinding.safeUnbox(loginType != null ? loginType.getValue() : null);

                    // login type 6 is the password login
                    boolean isPasswordLogin = (viewModelLoginType) == (6);
                if((dirtyFlags & 0x308L) != 0) {
                    if(isPasswordLogin) {
                            dirtyFlags |= 0x2000L;
                                                dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                                                dirtyFlags |= 0x4000L;
                    }
                }
                    // Example: a login type of 6 gives a maximum length of 20 and shows the
                    // password controls. A login type of 0 or 2 gives a maximum length of 6 and
                    // hides them.
                    pwdMaxLength = ((isPasswordLogin) ? (20) : (6));
                    pwdControlsVisibility = ((isPasswordLogin) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x310L) != 0) {

                    // read viewModel.isAgreed()
                    androidx.databinding.ObservableField<java.lang.Boolean> agreed = viewModel != null ? viewModel.isAgreed() : null;
                    updateRegistration(4, agreed);

                    // A null field or null value unboxes to false, so the checkbox is shown
                    // unchecked.
                    viewModelAgreed = androidx.databinding.ViewDataBinding.safeUnbox(agreed != null ? agreed.get() : null);
            }
            if ((dirtyFlags & 0x320L) != 0) {

                    // read viewModel.getLoginTypeStringResId()
                    androidx.databinding.ObservableInt loginTypeStringResId = viewModel != null ? viewModel.getLoginTypeStringResId() : null;
                    updateRegistration(5, loginTypeStringResId);

                    if (loginTypeStringResId != null) {
                        // Stays 0 when there is no view model or no field. That 0 is then passed
                        // on to setMultiLanguageTextRes.
                        viewModelLoginTypeStringResId = loginTypeStringResId.get();
                    }
            }
            if ((dirtyFlags & 0x340L) != 0) {

                    // read viewModel.getPwdOrVerification()
                    androidx.databinding.ObservableField<java.lang.String> pwdOrVerification = viewModel != null ? viewModel.getPwdOrVerification() : null;
                    updateRegistration(6, pwdOrVerification);

                    if (pwdOrVerification != null) {
                        // read viewModel.getPwdOrVerification().get()
                        viewModelPwdOrVerification = pwdOrVerification.get();
                    }

                    // read !(viewModel.getPwdOrVerification().get().isEmpty())
                    viewModelPwdOrVerificationNotEmpty = !(viewModelPwdOrVerification != null ? viewModelPwdOrVerification.isEmpty() : false);
            }
            if ((dirtyFlags & 0x380L) != 0) {

                    // read viewModel.getAreaCode()
                    androidx.lifecycle.LiveData<java.lang.String> areaCode = viewModel != null ? viewModel.getAreaCode() : null;
                    updateLiveDataRegistration(7, areaCode);

                    if (areaCode != null) {
                        // read viewModel.getAreaCode().getValue()
                        viewModelAreaCode = areaCode.getValue();
                    }
            }
        }

        // Views are updated only for the groups whose bits were set, using the values computed
        // above. The project adapter receives the login type together with the constant 6 or 2.
        if ((dirtyFlags & 0x308L) != 0) {
            this.btnForgetPassword.setVisibility(pwdControlsVisibility);
            this.btnTogglePwdVisible.setVisibility(pwdControlsVisibility);
            com.vallezo.galaxy.booxreader.common.extension.BindingAdapterUtils.setVisibility(this.btnVerificationCode, 6, viewModelLoginType);
            com.vallezo.galaxy.booxreader.common.extension.BindingAdapterUtils.setVisibility(this.ivLoginEmail, 2, viewModelLoginType);
            androidx.databinding.adapters.TextViewBindingAdapter.setMaxLength(this.tiePwdOrVerification, pwdMaxLength);
            com.vallezo.galaxy.booxreader.common.extension.BindingAdapterUtils.setVisibility(this.tvLoginAccount, 6, viewModelLoginType);
            com.vallezo.galaxy.booxreader.common.extension.BindingAdapterUtils.setVisibility(this.tvLoginTypeHint, 6, viewModelLoginType);
            com.vallezo.galaxy.booxreader.common.extension.BindingAdapterUtils.setVisibility(this.view2, 6, viewModelLoginType);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            this.btnLogin.setEnabled(viewModelPwdOrVerificationNotEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tiePwdOrVerification, viewModelPwdOrVerification);
        }
        // Runs only on a full refresh, which happens in the constructor's invalidateAll. The
        // listeners and watchers are therefore attached once. The view model they act on is looked
        // up at event time.
        if ((dirtyFlags & 0x200L) != 0) {
            this.btnTogglePwdVisible.setOnClickListener(togglePwdVisibleCallback);
            // Passes a null plain change listener, so only the inverse listener reacts to checkbox
            // changes.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.cbPolicy, (android.widget.CompoundButton.OnCheckedChangeListener)null, policyCheckListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtPhoneOrEmail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneOrEmailWatcher);
            this.ivLoginEmail.setOnClickListener(loginEmailCallback);
            this.ivLoginPhone.setOnClickListener(loginPhoneCallback);
            this.clearButton.setOnClickListener(clearPhoneOrEmailCallback);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tiePwdOrVerification, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, pwdOrVerificationWatcher);
            this.tvLoginAccount.setOnClickListener(loginAccountCallback);
        }
        // An empty phone-or-email value disables the verification button and the password field
        // and hides the clear button, all from a single emptiness test.
        if ((dirtyFlags & 0x304L) != 0) {
            this.btnVerificationCode.setEnabled(viewModelPhoneOrEmailNotEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtPhoneOrEmail, viewModelPhoneOrEmail);
            this.clearButton.setVisibility(clearButtonVisibility);
            this.tilPwdOrVerification.setEnabled(viewModelPhoneOrEmailNotEmpty);
        }
        if ((dirtyFlags & 0x310L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbPolicy, viewModelAgreed);
        }
        if ((dirtyFlags & 0x380L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtAreaCode, viewModelAreaCode);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setMaxLength(this.edtPhoneOrEmail, viewModelPhoneLengthLimit);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            // Restricts which characters the password or verification field accepts to the current
            // digits value. A null value is passed on unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setDigits(this.tiePwdOrVerification, viewModelDigits);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            com.vallezo.galaxy.booxreader.common.data.BuiltInFonts.setMultiLanguageTextRes(this.tvLoginType, viewModelLoginTypeStringResId);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // Each case reads mViewModel at click time and does nothing when it is null. An unknown
        // source id is ignored.
        switch(sourceId) {
            case 2: {
                com.vallezo.galaxy.booxreader.account.viewmodel.LoginViewModel viewModel = mViewModel;
                boolean viewModelNotNull = false;

                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {
                    viewModel.togglePwdVisible();
                }
                break;
            }
            case 5: {
                com.vallezo.galaxy.booxreader.account.viewmodel.LoginViewModel viewModel = mViewModel;
                boolean viewModelNotNull = false;

                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {
                    // The click on tvLoginAccount always asks for login type 6, the same value
                    // that the binding checks to show the password controls.
                    viewModel.changeLoginType(6);
                }
                break;
            }
            case 1: {
                com.vallezo.galaxy.booxreader.account.viewmodel.LoginViewModel viewModel = mViewModel;
                boolean viewModelNotNull = false;

                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {
                    viewModel.clearPhoneOrEmail();
                }
                break;
            }
            case 4: {
                com.vallezo.galaxy.booxreader.account.viewmodel.LoginViewModel viewModel = mViewModel;
                boolean viewModelNotNull = false;

                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {
                    // Source id 4 comes from ivLoginEmail and asks for login type 2.
                    viewModel.changeLoginType(2);
                }
                break;
            }
            case 3: {
                com.vallezo.galaxy.booxreader.account.viewmodel.LoginViewModel viewModel = mViewModel;
                boolean viewModelNotNull = false;

                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {
                    // Source id 3 comes from ivLoginPhone and asks for login type 1.
                    viewModel.changeLoginType(1);
                }
                break;
            }
        }
    }
}
