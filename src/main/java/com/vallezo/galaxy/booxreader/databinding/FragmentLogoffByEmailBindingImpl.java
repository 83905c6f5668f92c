/*
 * Connects an email field, a code field, a "next" button, a send-code button and a title label to
 * a VerifyCodeViewModel. Five LiveData values drive these views, and two listeners write edits in
 * the two fields back into the model's MutableLiveData. Change callbacks and
 * setVerifyCodeViewModel only set bits in dirtyFlags and request a rebind. executeBindings then
 * takes and clears those bits under a lock, re-reads only the values whose bits are set,
 * re-registers their observers and writes them to the views. The constructor ends with
 * invalidateAll, so the first pass sets every view and attaches both text watchers.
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
import com.vallezo.galaxy.booxreader.common.data.BuiltInFonts;

public class FragmentLogoffByEmailBindingImpl extends FragmentLogoffByEmailBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found only by id get slots 6 to 10, after slots 0 to 5 taken by views the layout
        // marks for binding; mapBindings uses this map to fill an 11-slot array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 6);
        sViewsWithIds.put(R.id.back_button, 7);
        sViewsWithIds.put(R.id.title_text, 8);
        sViewsWithIds.put(R.id.verify_layout, 9);
        sViewsWithIds.put(R.id.tab_layout, 10);
    }
    /**
     * Declared in this class instead of going to the parent constructor; it comes from slot 1 and
     * its text is set from a string resource.
     */
    @NonNull
    public final TintTextView titleLabel;
    /**
     * Copies the email field's text into viewModel.socialAccount; if there is no model, or
     * socialAccount is null, the edit is dropped and only the view keeps it.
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
     * Copies the code field's text into viewModel.verifyCode; that setValue reaches
     * onVerifyCodeChanged through the slot 2 observer, so the next pass recomputes whether
     * nextButton is enabled.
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

    public FragmentLogoffByEmailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    /**
     * The casts depend on the layout placing views of exactly these types at these slots; 6 is the
     * number of observed local field ids (0 to 5) that onFieldChange dispatches.
     */
    public FragmentLogoffByEmailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6
            , (TintImageView) bindings[7]
            , (TintEditText) bindings[2]
            , (TintTextView) bindings[5]
            , (TintConstraintLayout) bindings[0]
            , (TintTabLayoutView) bindings[10]
            , (FrameLayout) bindings[6]
            , (TintTextView) bindings[8]
            , (TintTextView) bindings[4]
            , (TintEditText) bindings[3]
            , (LinearLayout) bindings[9]
            );
        // The slot 0 to 5 views were located through their tags; the tags are reset to null once
        // the views are captured.
        this.emailEdit.setTag(null);
        this.titleLabel = (TintTextView) bindings[1];
        this.titleLabel.setTag(null);
        this.nextButton.setTag(null);
        this.rootLayout.setTag(null);
        this.verifyCodeButton.setTag(null);
        this.verifyCodeEdit.setTag(null);
        setRootTag(root);
        // Requests a full rebind (bit 0x40), so the first executeBindings sets every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x40 alone is enough, because every view mask in
                // executeBindings contains 0x40.
                dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means work is pending; sIncludes is null, so there are no child bindings to
        // check as well.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any other id returns false and changes nothing.
        boolean variableSet = true;
        // 11: id of the verifyCodeViewModel variable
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
        // Watches the model itself as local field 1, which routes its change notifications to
        // onViewModelChanged; a null model removes the previous registration.
        updateRegistration(1, ViewModel);
        this.mVerifyCodeViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 is in all five value masks, so a new or null model re-reads and re-registers
            // every LiveData.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches on the slot each value was registered under (0 title, 1 model, 2 code, 3
        // button enable, 4 account, 5 send status); true requests a rebind, and an unknown slot
        // returns false.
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
        // LiveData observers report field id 0, so only that id marks bit 0x1; any other id
        // returns false and triggers no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onViewModelChanged(VerifyCodeViewModel ViewModel, int fieldId) {
        // Only a whole-object change (id 0) marks bit 0x2; a notification carrying any nonzero
        // property id is ignored.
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
                    // Bit 0x4 feeds only the 0x46 block: the code field's text and nextButton's
                    // enabled state.
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onVerifyCodeButtonEnableChanged(LiveData<Boolean> ViewModelVerifyCodeButtonEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x8 feeds only the 0x4a block, verifyCodeButton's enabled state.
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onSocialAccountChanged(MutableLiveData<String> ViewModelSocialAccount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onVerifyCodeSendStatusChanged(MutableLiveData<Integer> ViewModelVerifyCodeSendStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x20 feeds only the 0x62 block, whether verifyCodeEdit is enabled.
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Reads and clears the flags in one locked step; a change arriving while views are written
        // sets new bits for another pass, so it is not lost.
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

        // Each inner mask is one value bit plus 0x2 (model replaced) plus 0x40 (full rebind); for
        // example 0x43 = 0x40 | 0x2 | 0x1 selects the button title.
        if ((dirtyFlags & 0x7fL) != 0) {
            if ((dirtyFlags & 0x43L) != 0) {
                LiveData<String> viewModelVerifyCodeButtonTitle = null;
                if (viewModel != null) {
                    viewModelVerifyCodeButtonTitle = viewModel.getVerifyCodeButtonTitle();
                }
                // Re-registering on every run of this block moves observation from a replaced
                // model's LiveData to the new one.
                updateLiveDataRegistration(0, viewModelVerifyCodeButtonTitle);
                if (viewModelVerifyCodeButtonTitle != null) {
                    viewModelVerifyCodeButtonTitleGetValue = viewModelVerifyCodeButtonTitle.getValue();
                }
            }
            // Example: a code of "" disables nextButton, and "1234" enables it.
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
                // safeUnbox turns a null Boolean, whether from a missing model, a missing LiveData
                // or a missing value, into false, which disables verifyCodeButton.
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
                // A null status unboxes to 0, so only a status of exactly 3 enables
                // verifyCodeEdit; 2 and null both disable it.
                viewModelVerifyCodeSendStatusGetValueInt3 = ViewDataBinding.safeUnbox(
                        viewModelVerifyCodeSendStatus != null ? viewModelVerifyCodeSendStatus.getValue() : null) == 3;
            }
        }
        // Otherwise 0, but titleRes is read only inside the 0x40 block below.
        int titleRes = (dirtyFlags & 0x40L) != 0 ? R.string.user_title_account_verify : 0;
        if ((dirtyFlags & 0x52L) != 0) {
            TextViewBindingAdapter.setText(this.emailEdit, viewModelSocialAccountGetValue);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // Watchers are attached only on a full rebind, so ordinary value changes do not attach
            // them again.
            TextViewBindingAdapter.setTextWatcher(this.emailEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, emailEditListener);
            BuiltInFonts.setMultiLanguageTextRes(this.titleLabel, titleRes);
            TextViewBindingAdapter.setTextWatcher(this.verifyCodeEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, verifyCodeEditListener);
        }
        if ((dirtyFlags & 0x46L) != 0) {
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
