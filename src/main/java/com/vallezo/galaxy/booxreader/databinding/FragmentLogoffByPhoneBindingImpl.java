/*
 * Keeps the logoff-by-phone views in step with a VerifyCodeViewModel in both directions. A new
 * view model, or a change to any of its seven LiveData values, sets one bit in mDirtyFlags and
 * leads to a rebind. executeBindings then takes and clears those bits under the object lock and
 * updates only the views whose mask they touch. The two InverseBindingListeners work the other
 * way, copying the phone and code text that the user types back into the view model's
 * MutableLiveData. Bit 0x100 means a full refresh: it alone sets the title text and attaches the
 * text watchers.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel;
import com.vallezo.galaxy.booxreader.common.data.BuiltInFonts;

public class FragmentLogoffByPhoneBindingImpl extends FragmentLogoffByPhoneBinding {

    /**
     * Null because this layout has no included bindings for mapBindings to expand.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps views that carry an id but no binding expression to fixed slots 7 to 12 of the
        // bindings array. Slots 0 to 6 are the views that mapBindings finds through their binding
        // tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 7);
        sViewsWithIds.put(R.id.back_button, 8);
        sViewsWithIds.put(R.id.title_text, 9);
        sViewsWithIds.put(R.id.verify_layout, 10);
        sViewsWithIds.put(R.id.tab_layout, 11);
        sViewsWithIds.put(R.id.vEdtBgLine, 12);
    }
    /**
     * The view in slot 1, which has no field on the base class; it is written only on a full
     * refresh, with a string resource.
     */
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintTextView mboundView1;
    /**
     * Attached to phoneEdit as its text watcher during a full refresh. On each text change it
     * copies the current text into the view model's socialAccount.
     */
    public InverseBindingListener phoneEditListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.socialAccount.getValue()
            //         is viewModel.socialAccount.setValue((newSocialAccount))
            String newSocialAccount = TextViewBindingAdapter.getTextString(phoneEdit);
            VerifyCodeViewModel viewModel = mVerifyCodeViewModel;
            boolean viewModelSocialAccountJavaLangObjectNull = false;
            MutableLiveData<String> viewModelSocialAccount = null;

            // Each level is null-checked before the next call, so getSocialAccount is only called
            // on a real view model. If either the model or its LiveData is null, the typed text is
            // not stored anywhere.
            viewModelSocialAccountJavaLangObjectNull = (viewModel) != (null);
            if (viewModelSocialAccountJavaLangObjectNull) {

                viewModelSocialAccount = viewModel.getSocialAccount();

                viewModelSocialAccountJavaLangObjectNull = (viewModelSocialAccount) != (null);
                if (viewModelSocialAccountJavaLangObjectNull) {

                    // MutableLiveData.setValue must run on the main thread; text watcher callbacks
                    // run there.
                    viewModelSocialAccount.setValue(((String) (newSocialAccount)));
                }
            }
        }
    };
    /**
     * Works like phoneEditListener but for verifyCodeEdit and the view model's verifyCode.
     */
    public InverseBindingListener verifyCodeEditListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.verifyCode.getValue()
            //         is viewModel.verifyCode.setValue((newVerifyCode))
            String newVerifyCode = TextViewBindingAdapter.getTextString(verifyCodeEdit);
            VerifyCodeViewModel viewModel = mVerifyCodeViewModel;
            boolean viewModelVerifyCodeJavaLangObjectNull = false;
            MutableLiveData<String> viewModelVerifyCode = null;

            viewModelVerifyCodeJavaLangObjectNull = (viewModel) != (null);
            if (viewModelVerifyCodeJavaLangObjectNull) {

                viewModelVerifyCode = viewModel.getVerifyCode();

                viewModelVerifyCodeJavaLangObjectNull = (viewModelVerifyCode) != (null);
                if (viewModelVerifyCodeJavaLangObjectNull) {

                    // The value written here is what executeBindings later reads to enable or
                    // disable nextButton.
                    viewModelVerifyCode.setValue(((String) (newVerifyCode)));
                }
            }
        }
    };

    /**
     * Bits: 0x1 button title, 0x2 view model, 0x4 verify code, 0x8 button enable, 0x10 area code,
     * 0x20 social account, 0x40 max phone length, 0x80 send status, 0x100 full refresh. It starts
     * at -1, with every bit set, so hasPendingBindings reports true until the constructor's
     * invalidateAll narrows it to 0x100. Every read and write holds the lock on this.
     */
    public long mDirtyFlags = -1L;

    public FragmentLogoffByPhoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree into a 13-slot array, using sViewsWithIds to place the
        // id-only views in slots 7 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public FragmentLogoffByPhoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the count of observable slots, 0 to 7, that onFieldChange dispatches on. Each
        // array slot is cast to its view type, so a layout whose views differ would fail here with
        // a ClassCastException.
        super(bindingComponent, root, 8
            , (android.widget.TextView) bindings[2]
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[8]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
            , (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[0]
            , (com.vallezo.android.sdk.theme.widgets.TintTabLayoutView) bindings[11]
            , (android.widget.FrameLayout) bindings[7]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[9]
            , (com.vallezo.android.sdk.theme.widgets.TintView) bindings[12]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[5]
            , (com.vallezo.android.sdk.theme.widgets.TintEditText) bindings[4]
            , (android.widget.LinearLayout) bindings[10]
            );
        // Clears the binding tags that mapBindings used to find these views. setRootTag then links
        // the root view back to this binding.
        this.areaCodeText.setTag(null);
        this.mboundView1 = (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.nextButton.setTag(null);
        this.phoneEdit.setTag(null);
        this.rootLayout.setTag(null);
        this.verifyCodeButton.setTag(null);
        this.verifyCodeEdit.setTag(null);
        setRootTag(root);
        // Runs last, after every view field is assigned, so the first pass can reach all of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Even so, 0x100 alone still matches every mask in
                // executeBindings, because each mask includes it.
                mDirtyFlags = 0x100L;
        }
        // Schedules executeBindings rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set, including one added during a pass in progress, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (11 == variableId) {
            setVerifyCodeViewModel((VerifyCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVerifyCodeViewModel(@Nullable VerifyCodeViewModel ViewModel) {
        // Moves change tracking in slot 1 to the new model before storing it, so later changes
        // reach onViewModelChange; null drops the old registration.
        updateRegistration(1, ViewModel);
        this.mVerifyCodeViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 is part of every LiveData mask, so the next pass re-reads all seven LiveData
            // from the new model. The title and the watchers are left alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match the indices passed to updateRegistration and
        // updateLiveDataRegistration. A true result makes the base class request a rebind; an
        // unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onVerifyCodeButtonTitleChange((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onViewModelChange((com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel) object, fieldId);
            case 2 :
                return onVerifyCodeChange((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onVerifyCodeButtonEnableChange((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onPrefixedAreaCodeChange((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onSocialAccountChange((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onMaxPhoneLengthChange((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 7 :
                return onVerifyCodeSendStatusChange((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    public final boolean onVerifyCodeButtonTitleChange(androidx.lifecycle.LiveData<java.lang.String> VerifyCodeViewModelVerifyCodeButtonTitle, int fieldId) {
        // Each handler like this one reacts only when fieldId is 0, setting its own dirty bit; any
        // other fieldId is ignored and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onViewModelChange(VerifyCodeViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
    public final boolean onMaxPhoneLengthChange(androidx.lifecycle.LiveData<java.lang.Integer> VerifyCodeViewModelMaxPhoneLength, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    public final boolean onVerifyCodeSendStatusChange(androidx.lifecycle.MutableLiveData<java.lang.Integer> VerifyCodeViewModelVerifyCodeSendStatus, int fieldId) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a change that arrives during this pass sets
            // its bit again and is handled in a later pass, not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String verifyCodeText = null;
        java.lang.String verifyCodeButtonTitleText = null;
        boolean verifyCodeSendStatusIs3 = false;
        boolean nextButtonEnabled = false;
        int titleTipTextTitleRes = 0;
        java.lang.String prefixedAreaCodeText = null;
        LiveData<java.lang.String> viewModelVerifyCodeButtonTitle = null;
        MutableLiveData<java.lang.Integer> viewModelVerifyCodeSendStatus = null;
        LiveData<java.lang.Integer> viewModelMaxPhoneLength = null;
        VerifyCodeViewModel viewModel = mVerifyCodeViewModel;
        MutableLiveData<java.lang.String> viewModelVerifyCode = null;
        LiveData<java.lang.Boolean> viewModelVerifyCodeButtonEnableData = null;
        LiveData<java.lang.String> viewModelPrefixedAreaCode = null;
        MutableLiveData<java.lang.String> viewModelSocialAccount = null;
        boolean viewModelVerifyCodeButtonEnable = false;
        int maxPhoneLength = 0;
        java.lang.String socialAccountText = null;

        // 0x1ff covers all nine bits; when none is set, the view model is not read at all.
        if ((dirtyFlags & 0x1ffL) != 0) {

                // Each block fetches its LiveData from the current model and registers it again in
                // the same slot, so swapping models moves the observer. With a null model the slot
                // is registered as null and the value stays null.
                if ((dirtyFlags & 0x103L) != 0) {
                        if (viewModel != null) {
                            viewModelVerifyCodeButtonTitle = viewModel.getVerifyCodeButtonTitle();
                        }
                        updateLiveDataRegistration(0, viewModelVerifyCodeButtonTitle);

                        if (viewModelVerifyCodeButtonTitle != null) {
                            verifyCodeButtonTitleText = viewModelVerifyCodeButtonTitle.getValue();
                        }
                }
                // Example: editing the code sets only 0x4. Since 0x4 & 0x103 is 0 and 0x4 & 0x106
                // is 0x4, only this block and its write run, refreshing nextButton and
                // verifyCodeEdit.
                if ((dirtyFlags & 0x106L) != 0) {
                        if (viewModel != null) {
                            viewModelVerifyCode = viewModel.getVerifyCode();
                        }
                        updateLiveDataRegistration(2, viewModelVerifyCode);

                        if (viewModelVerifyCode != null) {
                            verifyCodeText = viewModelVerifyCode.getValue();
                        }

                        // a null code counts as not empty
                        nextButtonEnabled = !((verifyCodeText != null) ? verifyCodeText.isEmpty() : false);
                }
                if ((dirtyFlags & 0x10aL) != 0) {
                        if (viewModel != null) {
                            viewModelVerifyCodeButtonEnableData = viewModel.getVerifyCodeButtonEnable();
                        }
                        updateLiveDataRegistration(3, viewModelVerifyCodeButtonEnableData);

                        // safeUnbox turns a null value into false, so missing data leaves
                        // verifyCodeButton disabled.
                        viewModelVerifyCodeButtonEnable = ViewDataBinding.safeUnbox(viewModelVerifyCodeButtonEnableData != null ? viewModelVerifyCodeButtonEnableData.getValue() : null);
                }
                if ((dirtyFlags & 0x112L) != 0) {
                        if (viewModel != null) {
                            viewModelPrefixedAreaCode = viewModel.getPrefixedAreaCode();
                        }
                        updateLiveDataRegistration(4, viewModelPrefixedAreaCode);

                        if (viewModelPrefixedAreaCode != null) {
                            prefixedAreaCodeText = viewModelPrefixedAreaCode.getValue();
                        }
                }
                if ((dirtyFlags & 0x122L) != 0) {
                        if (viewModel != null) {
                            viewModelSocialAccount = viewModel.getSocialAccount();
                        }
                        updateLiveDataRegistration(5, viewModelSocialAccount);

                        if (viewModelSocialAccount != null) {
                            socialAccountText = viewModelSocialAccount.getValue();
                        }
                }
                if ((dirtyFlags & 0x142L) != 0) {
                        if (viewModel != null) {
                            viewModelMaxPhoneLength = viewModel.getMaxPhoneLength();
                        }
                        updateLiveDataRegistration(6, viewModelMaxPhoneLength);

                        // A null max length unboxes to 0 before it reaches setMaxLength.
                        maxPhoneLength = ViewDataBinding.safeUnbox(viewModelMaxPhoneLength != null ? viewModelMaxPhoneLength.getValue() : null);
                }
                if ((dirtyFlags & 0x182L) != 0) {
                        if (viewModel != null) {
                            viewModelVerifyCodeSendStatus = viewModel.getVerifyCodeSendStatus();
                        }
                        updateLiveDataRegistration(7, viewModelVerifyCodeSendStatus);

                        // The status must equal 3 exactly; a null value unboxes to 0, so
                        // verifyCodeEdit stays disabled until the status is 3.
                        verifyCodeSendStatusIs3 = ViewDataBinding.safeUnbox(viewModelVerifyCodeSendStatus != null ? viewModelVerifyCodeSendStatus.getValue() : null) == 3;
                }
        }
        // Only a full refresh picks the title resource; at other times titleTipTextTitleRes stays
        // 0 and is not used.
        if ((dirtyFlags & 0x100L) != 0) {
            titleTipTextTitleRes = R.string.user_title_account_verify;
        }
        if ((dirtyFlags & 0x112L) != 0) {
            TextViewBindingAdapter.setText(this.areaCodeText, prefixedAreaCodeText);
        }
        if ((dirtyFlags & 0x100L) != 0) {
            BuiltInFonts.setMultiLanguageTextRes(this.mboundView1, titleTipTextTitleRes);
            // Watchers are attached only on a full refresh, so after construction they are set
            // once rather than on every pass.
            TextViewBindingAdapter.setTextWatcher(this.phoneEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, phoneEditListener);
            TextViewBindingAdapter.setTextWatcher(this.verifyCodeEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, verifyCodeEditListener);
        }
        if ((dirtyFlags & 0x106L) != 0) {
            // nextButton's enabled state and the code text share one mask because both come from
            // the same verifyCode value.
            this.nextButton.setEnabled(nextButtonEnabled);
            TextViewBindingAdapter.setText(this.verifyCodeEdit, verifyCodeText);
        }
        if ((dirtyFlags & 0x142L) != 0) {
            // Applied whenever the view model or its max length changes, independent of the phone
            // text below.
            TextViewBindingAdapter.setMaxLength(this.phoneEdit, maxPhoneLength);
        }
        if ((dirtyFlags & 0x122L) != 0) {
            TextViewBindingAdapter.setText(this.phoneEdit, socialAccountText);
        }
        if ((dirtyFlags & 0x10aL) != 0) {
            this.verifyCodeButton.setEnabled(viewModelVerifyCodeButtonEnable);
        }
        if ((dirtyFlags & 0x103L) != 0) {
            TextViewBindingAdapter.setText(this.verifyCodeButton, verifyCodeButtonTitleText);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            // Only the send status decides whether the code field is editable; the code value
            // itself does not.
            this.verifyCodeEdit.setEnabled(verifyCodeSendStatusIs3);
        }
    }
}
