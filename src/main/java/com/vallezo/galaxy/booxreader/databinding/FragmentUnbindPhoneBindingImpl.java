/*
 * Keeps the phone-unbinding screen in two-way sync with a VerifyCodeViewModel. Each LiveData the
 * model exposes is registered in a numbered local field slot. When one changes, onFieldChange maps
 * the slot to a handler that sets one bit in mDirtyFlags, and the requested rebind runs
 * executeBindings, which refreshes only the views whose mask overlaps the set bits. Text typed
 * into the phone and code fields flows the other way, through two inverse listeners that write
 * into the model's MutableLiveData.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel;
import com.vallezo.galaxy.booxreader.common.data.BuiltInFonts;

public class FragmentUnbindPhoneBindingImpl extends FragmentUnbindPhoneBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Views listed here carry no bound expressions and are found by id. Their slot numbers, 7
        // to 11, must match the indexes the constructor reads from the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 7);
        sViewsWithIds.put(R.id.back_button, 8);
        sViewsWithIds.put(R.id.title_text, 9);
        sViewsWithIds.put(R.id.verify_layout, 10);
        sViewsWithIds.put(R.id.vEdtBgLine, 11);
    }
    /**
     * Title view with no field in the base class. It is held here so executeBindings can set its
     * text on a full refresh.
     */
    @NonNull
    public final TintTextView rebindPhoneTitle;
    // writes the phone text back into the view model
    public InverseBindingListener phoneEditListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs on each text change of phoneEdit. The edit is dropped when no model is set or
            // the model returns no social-account LiveData.
            String text = TextViewBindingAdapter.getTextString(phoneEdit);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getSocialAccount()
            MutableLiveData<String> viewModelSocialAccount = null;
            // viewModel
            VerifyCodeViewModel viewModel = mVerifyCodeViewModel;
            // viewModel.getSocialAccount() != null
            boolean viewModelSocialAccountJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelSocialAccount = viewModel.getSocialAccount();

                viewModelSocialAccountJavaLangObjectNull = (viewModelSocialAccount) != (null);
                if (viewModelSocialAccountJavaLangObjectNull) {

                    // Setting the value notifies the slot 5 observer, which marks bit 0x20 and
                    // rebinds phoneEdit with the same text. The library's setText skips unchanged
                    // text, which keeps this round trip from looping.
                    viewModelSocialAccount.setValue(((String) text));
                }
            }
        }
    };
    // writes the verify code text back into the view model
    public InverseBindingListener verifyCodeEditListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Same flow as the phone listener, but it writes into the model's verify-code LiveData
            // (slot 2, bit 0x4).
            String text = TextViewBindingAdapter.getTextString(verifyCodeEdit);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getVerifyCode()
            MutableLiveData<String> viewModelVerifyCode = null;
            // viewModel
            VerifyCodeViewModel viewModel = mVerifyCodeViewModel;
            // viewModel.getVerifyCode() != null
            boolean viewModelVerifyCodeJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelVerifyCode = viewModel.getVerifyCode();

                viewModelVerifyCodeJavaLangObjectNull = (viewModelVerifyCode) != (null);
                if (viewModelVerifyCodeJavaLangObjectNull) {

                    viewModelVerifyCode.setValue(((String) text));
                }
            }
        }
    };

    public FragmentUnbindPhoneBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 12-slot array (indexes 0 to 11), matching the highest index the next
        // constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public FragmentUnbindPhoneBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the count of observed slots, 0 through 6, which matches the cases onFieldChange
        // handles.
        super(bindingComponent, root, 7
            , (TintTextView) bindings[2]
            , (TintImageView) bindings[8]
            , (TintTextView) bindings[6]
            , (TintEditText) bindings[3]
            , (TintConstraintLayout) bindings[0]
            , (FrameLayout) bindings[7]
            , (TintTextView) bindings[9]
            , (TintView) bindings[11]
            , (TintTextView) bindings[5]
            , (TintEditText) bindings[4]
            , (LinearLayout) bindings[10]
            );
        // Clears the tags mapBindings used to locate each bound view. setRootTag then links the
        // root view back to this binding.
        areaCodeText.setTag(null);
        this.rebindPhoneTitle = (TintTextView) bindings[1];
        this.rebindPhoneTitle.setTag(null);
        nextButton.setTag(null);
        phoneEdit.setTag(null);
        rootLayout.setTag(null);
        verifyCodeButton.setTag(null);
        verifyCodeEdit.setTag(null);
        setRootTag(root);
        // Must come last, after every view field is assigned. The mDirtyFlags field starts with
        // every bit set, and this call replaces that value with the single full-refresh bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is part of every mask in executeBindings. The next pass therefore rebinds
                // all views, sets the static title and attaches both text watchers.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 11 is the only variable id this binding accepts. Any other id returns false, so the
        // caller can tell the variable was not set here.
        if (11 == variableId) {
            setVerifyCodeViewModel((VerifyCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVerifyCodeViewModel(@Nullable VerifyCodeViewModel VerifyCodeViewModel) {
        // Puts the model in slot 1, replacing the previous one, so its changes route to
        // onVerifyCodeViewModelChange.
        updateRegistration(1, VerifyCodeViewModel);
        this.mVerifyCodeViewModel = VerifyCodeViewModel;
        synchronized(this) {
            // Bit 0x2 is in every LiveData mask. A new model therefore makes executeBindings
            // reread and re-register all six LiveData fields.
            mDirtyFlags |= 0x2L;
        }
        // Uses the same variable id 11 that setVariable accepts.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 1 holds the model, and the other slots are assigned by the
        // updateLiveDataRegistration calls in executeBindings. An unknown slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onVerifyCodeButtonTitleChange((LiveData<String>) object, fieldId);
            case 1 :
                return onVerifyCodeViewModelChange((VerifyCodeViewModel) object, fieldId);
            case 2 :
                return onVerifyCodeChange((MutableLiveData<String>) object, fieldId);
            case 3 :
                return onVerifyCodeButtonEnableChange((LiveData<Boolean>) object, fieldId);
            case 4 :
                return onPrefixedAreaCodeChange((LiveData<String>) object, fieldId);
            case 5 :
                return onSocialAccountChange((MutableLiveData<String>) object, fieldId);
            case 6 :
                return onVerifyCodeSendStatusChange((MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }
    public final boolean onVerifyCodeButtonTitleChange(LiveData<String> VerifyCodeViewModelVerifyCodeButtonTitle, int fieldId) {
        // Only field id 0, the whole-value change, marks a view dirty; other ids return false and
        // schedule nothing. Every handler below follows this pattern with its own bit: 0x1 title,
        // 0x2 model, 0x4 code, 0x8 button enable, 0x10 area code, 0x20 account, 0x40 send status.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onVerifyCodeViewModelChange(VerifyCodeViewModel VerifyCodeViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onVerifyCodeChange(MutableLiveData<String> VerifyCodeViewModelVerifyCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onVerifyCodeButtonEnableChange(LiveData<Boolean> VerifyCodeViewModelVerifyCodeButtonEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onPrefixedAreaCodeChange(LiveData<String> VerifyCodeViewModelPrefixedAreaCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onSocialAccountChange(MutableLiveData<String> VerifyCodeViewModelSocialAccount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    public final boolean onVerifyCodeSendStatusChange(MutableLiveData<Integer> VerifyCodeViewModelVerifyCodeSendStatus, int fieldId) {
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
        long dirtyFlags = 0;
        // Takes the snapshot and clears the flags under the lock. A change that lands mid-bind
        // then sets a fresh bit and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean currentViewModelGetVerifyCodeButtonEnable = null;
        String currentViewModelVerifyCodeButtonTitleValue = null;
        boolean currentViewModelVerifyCodeButtonEnableValue = false;
        String currentViewModelVerifyCodeValue = null;
        boolean currentViewModelVerifyCodeValueIsEmpty = false;
        String currentViewModelPrefixedAreaCodeValue = null;
        String currentViewModelSocialAccountValue = null;
        Integer currentViewModelVerifyCodeSendStatus = null;
        VerifyCodeViewModel currentViewModel = mVerifyCodeViewModel;
        LiveData<String> currentViewModelVerifyCodeButtonTitle = null;
        boolean currentViewModelVerifyCodeSendStatusInt3 = false;
        LiveData<String> currentViewModelPrefixedAreaCode = null;
        MutableLiveData<String> currentViewModelSocialAccount = null;
        LiveData<Integer> currentViewModelVerifyCodeSendStatus1 = null;
        LiveData<Boolean> currentViewModelGetVerifyCodeButtonEnable1 = null;
        MutableLiveData<String> currentViewModelGetVerifyCode1 = null;

        // 0xff covers bits 0x1 through 0x80, so the reads run whenever any flag is set.
        if ((dirtyFlags & 0xffL) != 0) {

            // Each mask is the field's own bit plus 0x2 (new model) and 0x80 (full refresh); for
            // example, 0x83 = 0x80 | 0x2 | 0x1 for the button title.
            if ((dirtyFlags & 0x83L) != 0) {

                    if (currentViewModel != null) {
                        // read currentViewModel.getVerifyCodeButtonTitle()
                        currentViewModelVerifyCodeButtonTitle = currentViewModel.getVerifyCodeButtonTitle();
                    }
                    // Re-registers slot 0 on every pass, so the observer follows whichever
                    // LiveData the current model returns.
                    updateLiveDataRegistration(0, currentViewModelVerifyCodeButtonTitle);

                    if (currentViewModelVerifyCodeButtonTitle != null) {
                        // read currentViewModel.getVerifyCodeButtonTitle().getValue()
                        currentViewModelVerifyCodeButtonTitleValue = currentViewModelVerifyCodeButtonTitle.getValue();
                    }
            }
            // After the negation below, the variable actually holds "not empty". For code "1234"
            // it becomes true and enables nextButton; for "" it becomes false.
            if ((dirtyFlags & 0x86L) != 0) {

                    if (currentViewModel != null) {
                        // read currentViewModel.getVerifyCode()
                        currentViewModelGetVerifyCode1 = currentViewModel.getVerifyCode();
                    }
                    updateLiveDataRegistration(2, currentViewModelGetVerifyCode1);

                    if (currentViewModelGetVerifyCode1 != null) {
                        // read currentViewModel.getVerifyCode().getValue()
                        currentViewModelVerifyCodeValue = currentViewModelGetVerifyCode1.getValue();
                    }

                    if (currentViewModelVerifyCodeValue != null) {
                        // read currentViewModel.getVerifyCode().getValue().isEmpty()
                        currentViewModelVerifyCodeValueIsEmpty = currentViewModelVerifyCodeValue.isEmpty();
                    }

                    // read !currentViewModel.getVerifyCode().getValue().isEmpty()
                    currentViewModelVerifyCodeValueIsEmpty = !currentViewModelVerifyCodeValueIsEmpty;
            }
            if ((dirtyFlags & 0x8aL) != 0) {

                    if (currentViewModel != null) {
                        // read currentViewModel.getVerifyCodeButtonEnable()
                        currentViewModelGetVerifyCodeButtonEnable1 = currentViewModel.getVerifyCodeButtonEnable();
                    }
                    updateLiveDataRegistration(3, currentViewModelGetVerifyCodeButtonEnable1);

                    // safeUnbox turns a null Boolean into false, so verifyCodeButton stays
                    // disabled until this LiveData holds true.
                    if (currentViewModelGetVerifyCodeButtonEnable1 != null) {
                        // read currentViewModel.getVerifyCodeButtonEnable().getValue()
                        currentViewModelGetVerifyCodeButtonEnable = currentViewModelGetVerifyCodeButtonEnable1.getValue();
                    }

                    // read safeUnbox(currentViewModel.getVerifyCodeButtonEnable().getValue())
                    currentViewModelVerifyCodeButtonEnableValue = ViewDataBinding.safeUnbox(currentViewModelGetVerifyCodeButtonEnable);
            }
            if ((dirtyFlags & 0x92L) != 0) {

                    if (currentViewModel != null) {
                        // read currentViewModel.getPrefixedAreaCode()
                        currentViewModelPrefixedAreaCode = currentViewModel.getPrefixedAreaCode();
                    }
                    updateLiveDataRegistration(4, currentViewModelPrefixedAreaCode);

                    if (currentViewModelPrefixedAreaCode != null) {
                        // read currentViewModel.getPrefixedAreaCode().getValue()
                        currentViewModelPrefixedAreaCodeValue = currentViewModelPrefixedAreaCode.getValue();
                    }
            }
            if ((dirtyFlags & 0xa2L) != 0) {

                    if (currentViewModel != null) {
                        // read currentViewModel.getSocialAccount()
                        currentViewModelSocialAccount = currentViewModel.getSocialAccount();
                    }
                    updateLiveDataRegistration(5, currentViewModelSocialAccount);

                    if (currentViewModelSocialAccount != null) {
                        // read currentViewModel.getSocialAccount().getValue()
                        currentViewModelSocialAccountValue = currentViewModelSocialAccount.getValue();
                    }
            }
            // safeUnbox maps a null status to 0, so the result is true only when the status is
            // exactly 3.
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (currentViewModel != null) {
                        // read currentViewModel.getVerifyCodeSendStatus()
                        currentViewModelVerifyCodeSendStatus1 = currentViewModel.getVerifyCodeSendStatus();
                    }
                    updateLiveDataRegistration(6, currentViewModelVerifyCodeSendStatus1);

                    if (currentViewModelVerifyCodeSendStatus1 != null) {
                        // read currentViewModel.getVerifyCodeSendStatus().getValue()
                        currentViewModelVerifyCodeSendStatus = currentViewModelVerifyCodeSendStatus1.getValue();
                    }

                    // read safeUnbox(currentViewModel.getVerifyCodeSendStatus().getValue()) == 3
                    currentViewModelVerifyCodeSendStatusInt3 = ViewDataBinding.safeUnbox(currentViewModelVerifyCodeSendStatus) == 3;
            }
        }
        // Example: if only the area-code LiveData fired, dirtyFlags is 0x10. Since 0x10 & 0x92 is
        // nonzero, areaCodeText updates, while 0x83, 0x86, 0x8a, 0xa2 and 0xc2 all give 0, so
        // those views are left untouched.
        if ((dirtyFlags & 0x92L) != 0) {
            TextViewBindingAdapter.setText(this.areaCodeText, currentViewModelPrefixedAreaCodeValue);
        }
        // These bindings read no model data, so they run only on a full refresh. Attaching the
        // watchers is what connects both inverse listeners to their edit fields.
        if ((dirtyFlags & 0x80L) != 0) {
            BuiltInFonts.setMultiLanguageTextRes(this.rebindPhoneTitle, R.string.user_title_rebind_phone_verify);
            TextViewBindingAdapter.setTextWatcher(this.phoneEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, phoneEditListener);
            TextViewBindingAdapter.setTextWatcher(this.verifyCodeEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, verifyCodeEditListener);
        }
        if ((dirtyFlags & 0x86L) != 0) {
            // The enable state and the text both come from the same code value, so they share mask
            // 0x86.
            this.nextButton.setEnabled(currentViewModelVerifyCodeValueIsEmpty);
            TextViewBindingAdapter.setText(this.verifyCodeEdit, currentViewModelVerifyCodeValue);
        }
        if ((dirtyFlags & 0xa2L) != 0) {
            TextViewBindingAdapter.setText(this.phoneEdit, currentViewModelSocialAccountValue);
        }
        if ((dirtyFlags & 0x8aL) != 0) {
            this.verifyCodeButton.setEnabled(currentViewModelVerifyCodeButtonEnableValue);
        }
        if ((dirtyFlags & 0x83L) != 0) {
            TextViewBindingAdapter.setText(this.verifyCodeButton, currentViewModelVerifyCodeButtonTitleValue);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            // Uses the status comparison computed under mask 0xc2, so the code field is editable
            // only while that comparison holds.
            this.verifyCodeEdit.setEnabled(currentViewModelVerifyCodeSendStatusInt3);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
