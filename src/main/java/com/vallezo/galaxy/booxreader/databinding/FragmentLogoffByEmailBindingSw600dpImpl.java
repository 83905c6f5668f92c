/*
 * Connects an email field, a code field, a "next" button and a send-code button to a
 * VerifyCodeViewModel. Unlike FragmentLogoffByEmailBindingImpl, it binds no title label, so it
 * works with ten views. LiveData values flow into the views, and two inverse listeners push edits
 * in the two fields back into the model. Setters and change callbacks only mark bits in dirtyFlags
 * and request a rebind. executeBindings then swaps the bits out under a lock and refreshes just
 * the views those bits cover. The constructor finishes with invalidateAll, so the first pass fills
 * every view and attaches the text watchers.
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
import com.vallezo.android.sdk.theme.widgets.TintTabLayoutView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel;

public class FragmentLogoffByEmailBindingSw600dpImpl extends FragmentLogoffByEmailBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Id-only views get slots 5 to 9, after slots 0 to 4 held by the views the layout marks
        // for binding; mapBindings fills a 10-slot array from this map.
        sViewsWithIds.put(R.id.title_bar, 5);
        sViewsWithIds.put(R.id.back_button, 6);
        sViewsWithIds.put(R.id.title_text, 7);
        sViewsWithIds.put(R.id.verify_layout, 8);
        sViewsWithIds.put(R.id.tab_layout, 9);
    }
    /**
     * Writes the email field's text into viewModel.socialAccount; the edit is discarded if the
     * model or its socialAccount is null.
     */
    public InverseBindingListener emailEditListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.socialAccount.getValue()
            //         is viewModel.socialAccount.setValue((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(emailEdit);
            // viewModel.socialAccount != null
            boolean viewModelSocialAccountJavaLangObjectNull = false;
            // viewModel
            VerifyCodeViewModel viewModel = mVerifyCodeViewModel;
            // viewModel.socialAccount
            MutableLiveData<String> viewModelSocialAccount = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelSocialAccount = viewModel.getSocialAccount();

                viewModelSocialAccountJavaLangObjectNull = (viewModelSocialAccount) != (null);
                if (viewModelSocialAccountJavaLangObjectNull) {

                    viewModelSocialAccount.setValue(((String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Writes the code field's text into viewModel.verifyCode; the setValue sets bit 0x4 through
     * the slot 2 observer, which refreshes nextButton's enabled state on the next pass.
     */
    public InverseBindingListener verifyCodeEditListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.verifyCode.getValue()
            //         is viewModel.verifyCode.setValue((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(verifyCodeEdit);
            // viewModel.verifyCode
            MutableLiveData<String> viewModelVerifyCode = null;
            // viewModel.verifyCode != null
            boolean viewModelVerifyCodeJavaLangObjectNull = false;
            // viewModel
            VerifyCodeViewModel viewModel = mVerifyCodeViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelVerifyCode = viewModel.getVerifyCode();

                viewModelVerifyCodeJavaLangObjectNull = (viewModelVerifyCode) != (null);
                if (viewModelVerifyCodeJavaLangObjectNull) {

                    viewModelVerifyCode.setValue(((String) (callbackArg_0)));
                }
            }
        }
    };

    public FragmentLogoffByEmailBindingSw600dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the slot count (0 to 9) that the three-argument constructor reads from.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public FragmentLogoffByEmailBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast assumes the layout places a view of that exact type at that slot; 6 counts the
        // local field ids 0 to 5 that onFieldChange handles.
        super(bindingComponent, root, 6
            , (TintImageView) bindings[6]
            , (TintEditText) bindings[1]
            , (TintTextView) bindings[4]
            , (TintConstraintLayout) bindings[0]
            , (TintTabLayoutView) bindings[9]
            , (FrameLayout) bindings[5]
            , (TintTextView) bindings[7]
            , (TintTextView) bindings[3]
            , (TintEditText) bindings[2]
            , (LinearLayout) bindings[8]
            );
        // Once captured, the bound views' tags are no longer needed to find them and are set back
        // to null.
        this.emailEdit.setTag(null);
        this.nextButton.setTag(null);
        this.rootLayout.setTag(null);
        this.verifyCodeButton.setTag(null);
        this.verifyCodeEdit.setTag(null);
        setRootTag(root);
        // Starts a full rebind (bit 0x40) so the first pass sets every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any earlier bits, because 0x40 is part of every view mask in
                // executeBindings.
                dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There are no included layouts (sIncludes is null), so only this object's flags
            // count.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 11: id of the verifyCodeViewModel variable
        if (11 == variableId) {
            setVerifyCodeViewModel((VerifyCodeViewModel) variable);
        }
        else {
            // An id other than 11 leaves the binding untouched and reports false.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVerifyCodeViewModel(@Nullable VerifyCodeViewModel ViewModel) {
        // The model is observed as local field 1, which sends its own notifications to
        // onViewModelChanged; passing null drops the old registration.
        updateRegistration(1, ViewModel);
        this.mVerifyCodeViewModel = ViewModel;
        synchronized(this) {
            // Every value mask includes 0x2, so a model swap refreshes all five values and moves
            // every LiveData registration to the new model.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateLiveDataRegistration and updateRegistration calls; true
        // requests a rebind, and a slot outside 0 to 5 returns false.
        switch (localFieldId) {
            case 0 :
                return onVerifyCodeButtonTitleChanged((LiveData<String>) object, fieldId);
            case 1 :
                return onViewModelChanged((VerifyCodeViewModel) object, fieldId);
            case 2 :
                return onVerifyCodeChanged((MutableLiveData<String>) object, fieldId);
            case 3 :
                return onVerifyCodeButtonEnableChanged((LiveData<Boolean>) object, fieldId);
            case 4 :
                return onSocialAccountChanged((MutableLiveData<String>) object, fieldId);
            case 5 :
                return onVerifyCodeSendStatusChanged((MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }
    public final boolean onVerifyCodeButtonTitleChanged(LiveData<String> ViewModelVerifyCodeButtonTitle, int fieldId) {
        // Field id 0 is what LiveData observers report; any other id returns false and no rebind
        // follows.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onViewModelChanged(VerifyCodeViewModel ViewModel, int fieldId) {
        // A nonzero property id returns false, so only a whole-model change marks bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onVerifyCodeChanged(MutableLiveData<String> ViewModelVerifyCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x4 drives the 0x46 block, which updates the code field's text and
                    // nextButton.
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onVerifyCodeButtonEnableChanged(LiveData<Boolean> ViewModelVerifyCodeButtonEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x8 drives only verifyCodeButton's enabled state.
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onSocialAccountChanged(MutableLiveData<String> ViewModelSocialAccount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x10 drives only the email field's text.
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onVerifyCodeSendStatusChanged(MutableLiveData<Integer> ViewModelVerifyCodeSendStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing happen under one lock; bits set while views are being written stay
        // in this.dirtyFlags for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        VerifyCodeViewModel viewModel = mVerifyCodeViewModel;
        // viewModel.verifyCodeButtonTitle.getValue()
        String viewModelVerifyCodeButtonTitleGetValue = null;
        // viewModel.verifyCode.getValue()
        String viewModelVerifyCodeGetValue = null;
        // !viewModel.verifyCode.getValue().isEmpty()
        boolean viewModelVerifyCodeNotEmpty = false;
        // viewModel.verifyCodeButtonEnable.getValue()
        boolean viewModelVerifyCodeButtonEnableGetValueJavaLangBooleanSafeUnbox = false;
        // viewModel.socialAccount.getValue()
        String viewModelSocialAccountGetValue = null;
        // (viewModel.verifyCodeSendStatus.getValue()) == (3)
        boolean viewModelVerifyCodeSendStatusGetValueInt3 = false;

        // Inner masks combine one value bit with 0x2 and 0x40; for example 0x62 = 0x40 | 0x2 |
        // 0x20 selects the send status.
        if ((dirtyFlags & 0x7fL) != 0) {
            if ((dirtyFlags & 0x43L) != 0) {
                LiveData<String> viewModelVerifyCodeButtonTitle = null;
                if (viewModel != null) {
                    viewModelVerifyCodeButtonTitle = viewModel.getVerifyCodeButtonTitle();
                }
                // Runs again whenever this block does, so after a model swap only the new model's
                // title LiveData is observed.
                updateLiveDataRegistration(0, viewModelVerifyCodeButtonTitle);
                if (viewModelVerifyCodeButtonTitle != null) {
                    viewModelVerifyCodeButtonTitleGetValue = viewModelVerifyCodeButtonTitle.getValue();
                }
            }
            // Example: with a code of "" nextButton is disabled; with "42" it is enabled.
            if ((dirtyFlags & 0x46L) != 0) {
                MutableLiveData<String> viewModelVerifyCode = null;
                if (viewModel != null) {
                    viewModelVerifyCode = viewModel.getVerifyCode();
                }
                updateLiveDataRegistration(2, viewModelVerifyCode);
                if (viewModelVerifyCode != null) {
                    viewModelVerifyCodeGetValue = viewModelVerifyCode.getValue();
                }
                // a null code counts as not empty
                viewModelVerifyCodeNotEmpty = !(viewModelVerifyCodeGetValue != null ? viewModelVerifyCodeGetValue.isEmpty() : false);
            }
            if ((dirtyFlags & 0x4aL) != 0) {
                LiveData<Boolean> viewModelVerifyCodeButtonEnable = null;
                if (viewModel != null) {
                    viewModelVerifyCodeButtonEnable = viewModel.getVerifyCodeButtonEnable();
                }
                updateLiveDataRegistration(3, viewModelVerifyCodeButtonEnable);
                // A missing model, LiveData or value becomes false here, leaving verifyCodeButton
                // disabled.
                viewModelVerifyCodeButtonEnableGetValueJavaLangBooleanSafeUnbox = ViewDataBinding.safeUnbox(
                        viewModelVerifyCodeButtonEnable != null ? viewModelVerifyCodeButtonEnable.getValue() : null);
            }
            if ((dirtyFlags & 0x52L) != 0) {
                MutableLiveData<String> viewModelSocialAccount = null;
                if (viewModel != null) {
                    viewModelSocialAccount = viewModel.getSocialAccount();
                }
                updateLiveDataRegistration(4, viewModelSocialAccount);
                if (viewModelSocialAccount != null) {
                    viewModelSocialAccountGetValue = viewModelSocialAccount.getValue();
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {
                LiveData<Integer> viewModelVerifyCodeSendStatus = null;
                if (viewModel != null) {
                    viewModelVerifyCodeSendStatus = viewModel.getVerifyCodeSendStatus();
                }
                updateLiveDataRegistration(5, viewModelVerifyCodeSendStatus);
                // safeUnbox maps null to 0, so verifyCodeEdit is enabled only when the status
                // equals 3.
                viewModelVerifyCodeSendStatusGetValueInt3 = ViewDataBinding.safeUnbox(
                        viewModelVerifyCodeSendStatus != null ? viewModelVerifyCodeSendStatus.getValue() : null) == 3;
            }
        }
        if ((dirtyFlags & 0x52L) != 0) {
            TextViewBindingAdapter.setText(this.emailEdit, viewModelSocialAccountGetValue);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // Attached only when bit 0x40 is set, so later value changes do not add the watchers
            // again.
            TextViewBindingAdapter.setTextWatcher(this.emailEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, emailEditListener);
            TextViewBindingAdapter.setTextWatcher(this.verifyCodeEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, verifyCodeEditListener);
        }
        if ((dirtyFlags & 0x46L) != 0) {
            // nextButton's state and the field text both come from the single code value read in
            // the 0x46 block.
            this.nextButton.setEnabled(viewModelVerifyCodeNotEmpty);
            TextViewBindingAdapter.setText(this.verifyCodeEdit, viewModelVerifyCodeGetValue);
        }
        if ((dirtyFlags & 0x4aL) != 0) {
            this.verifyCodeButton.setEnabled(viewModelVerifyCodeButtonEnableGetValueJavaLangBooleanSafeUnbox);
        }
        if ((dirtyFlags & 0x43L) != 0) {
            TextViewBindingAdapter.setText(this.verifyCodeButton, viewModelVerifyCodeButtonTitleGetValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            this.verifyCodeEdit.setEnabled(viewModelVerifyCodeSendStatusGetValueInt3);
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.verifyCodeButtonTitle
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): viewModel.verifyCode
        flag 3 (0x8L): viewModel.verifyCodeButtonEnable
        flag 4 (0x10L): viewModel.socialAccount
        flag 5 (0x20L): viewModel.verifyCodeSendStatus
        flag 6 (0x40L): null
    flag mapping end*/
}
