/*
 * Keeps a layout's views in step with a VerifyCodeViewModel through Android data binding. Values
 * flow from five LiveData into the views, and back from two text fields. The email field, code
 * field, code button and next button take their text or enabled state from the view model. The two
 * text fields write typed text into socialAccount and verifyCode through inverse listeners.
 * Changes only mark bits in mDirtyFlags and request a rebind, and executeBindings then refreshes
 * just the groups whose mask overlaps the taken bits.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.vallezo.galaxy.booxreader.R;

/**
 * The only binding variable is mVerifyCodeViewModel, inherited from the superclass and shared by
 * the listeners and executeBindings.
 */
@SuppressWarnings("unchecked")
public class FragmentUnbindEmailBindingSw600dpImpl extends FragmentUnbindEmailBinding {

    /**
     * Left null because this layout has no included layouts.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Unbound views with ids occupy slots 5 through 8, after the five bound views in slots 0 to 4.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 5);
        sViewsWithIds.put(R.id.back_button, 6);
        sViewsWithIds.put(R.id.title_text, 7);
        sViewsWithIds.put(R.id.verify_layout, 8);
    }
    // listeners
    public InverseBindingListener emailTextListener = new InverseBindingListener() {
        // When the email field's text changes, the text is stored in viewModel.socialAccount. With
        // a null view model or a null LiveData the input is discarded.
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




                    // The write reaches this binding's own slot-4 observer, marking 0x10. The
                    // rebind pushes the same text back, and the adapter ignores text that is
                    // already shown, so the loop stops there.
                    viewModelSocialAccount.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies the code field's text into viewModel.verifyCode. The resulting 0x4 flag then
     * recomputes the next button's enabled state.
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




                    // setValue is main-thread only, which is met because the text watcher calls
                    // this listener.
                    viewModelVerifyCode.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * mapBindings fills 9 slots: bound views by their binding tags, the rest by the ids in
     * sViewsWithIds.
     */
    public FragmentUnbindEmailBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public FragmentUnbindEmailBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 observed local fields, slots 0 through 5. A view whose type differs from its cast at a
        // slot makes construction throw ClassCastException.
        super(bindingComponent, root, 6
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[6]
            , (com.vallezo.android.sdk.theme.widgets.TintEditText) bindings[1]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[4]
            , (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[0]
            , (android.view.View) bindings[5]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[7]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[3]
            , (com.vallezo.android.sdk.theme.widgets.TintEditText) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            );
        // Drops the binding tags that mapBindings relied on to locate these views.
        this.emailEdit.setTag(null);
        this.nextButton.setTag(null);
        this.rootLayout.setTag(null);
        this.verifyCodeButton.setTag(null);
        this.verifyCodeEdit.setTag(null);
        // Associates root with this binding so it can be looked up from the view afterwards.
        setRootTag(root);
        // Queues the first full bind. Without a view model, that pass blanks both text fields and
        // disables the code button and code field. The next button stays enabled because a null
        // code never sets the isEmpty result.
        invalidateAll();
    }

    /**
     * Overwrites the mask with 0x40 instead of adding to it. Every group mask contains 0x40, so
     * all groups and the watcher setup run on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * True whenever any bit remains in the mask, that is, until executeBindings clears it.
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
     * Only id 11 is recognised. Other ids return false and change nothing, and an argument of the
     * wrong type throws ClassCastException at the cast.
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
        // Switches the field-1 observer from the previous view model to this one. A null argument
        // simply removes it.
        updateRegistration(1, ViewModel);
        this.mVerifyCodeViewModel = ViewModel;
        synchronized(this) {
            // 0x2 sits in all five group masks, so every LiveData is re-read and re-registered
            // after a new view model is set.
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners on this binding that variable 11 has a new value.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    /**
     * Dispatches by observer slot, matching the first argument of the registration calls: slot 0
     * is the title, 1 the view model, 2 the code, 3 the button's enable flag, 4 the email and 5
     * the send status. Other slots return false.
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
     * fieldId 0 is what LiveData observers pass for any value change. It sets bit 0x1 and returns
     * true to schedule a rebind, and any other id returns false.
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
     * On the view model, fieldId 0 stands for all properties and marks 0x2. Changes to a single
     * property id are not acted on.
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
     * Marks 0x4, which re-reads the code value for the code field and the next button.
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
     * Marks 0x8, which reruns only the code button's enabled-state group.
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
     * Marks 0x10, which reruns only the email text group.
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
     * Marks 0x20, which reruns only the group that enables or disables the code field.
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
     * First recomputes the values of every dirty group and re-registers its LiveData observer.
     * Then it writes to the views under the same masks, so a view is touched only when its value
     * was just recomputed.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Swapping the mask for zero under the lock means bits set by a change during this pass
        // survive and trigger the next pass.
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
        // A single read of the view model keeps the pass consistent if the setter runs
        // concurrently.
        com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel viewModel = mVerifyCodeViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSocialAccount = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelVerifyCodeSendStatus = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelVerifyCodeSendStatusGetValue = false;
        boolean viewModelVerifyCodeGetValueJavaLangObjectNull = false;
        java.lang.Integer viewModelVerifyCodeSendStatusGetValue = null;
        boolean viewModelVerifyCodeGetValueIsEmptyViewModelVerifyCodeJavaLangStringEmptyViewModelVerifyCodeGetValueLengthLengthViewModelVerifyCodeGetValueIsEmpty = false;

        // 0x7f spans flags 0 through 6. With none of them set, no reads are performed.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Example: 0x43 = 0x1 | 0x2 | 0x40. A title-only change gives the mask 0x1, so 0x1 &
            // 0x43 runs this group, while 0x1 & 0x4a = 0 skips the button-enable group.
            if ((dirtyFlags & 0x43L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.verifyCodeButtonTitle
                        viewModelVerifyCodeButtonTitle = viewModel.getVerifyCodeButtonTitle();
                    }
                    // A null LiveData unregisters slot 0 rather than leaving the old observer
                    // attached.
                    updateLiveDataRegistration(0, viewModelVerifyCodeButtonTitle);


                    if (viewModelVerifyCodeButtonTitle != null) {
                        // read viewModel.verifyCodeButtonTitle.getValue()
                        viewModelVerifyCodeButtonTitleGetValue = viewModelVerifyCodeButtonTitle.getValue();
                    }
            }
            // 0x46 combines the code bit 0x4 with 0x2 and 0x40.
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
                    // isEmpty stays false for a null code, so the next button is enabled. It
                    // becomes true only for an empty string, as in "" giving a disabled button and
                    // "42" an enabled one.
                    if (viewModelVerifyCodeGetValueJavaLangObjectNull) {


                        viewModelVerifyCodeGetValueIsEmptyViewModelVerifyCodeJavaLangStringEmptyViewModelVerifyCodeGetValueLengthLengthViewModelVerifyCodeGetValueIsEmpty = viewModelVerifyCodeGetValue.isEmpty();
                    }
            }
            // A null LiveData or null value unboxes to false, keeping the code button disabled.
            if ((dirtyFlags & 0x4aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.verifyCodeButtonEnable
                        viewModelVerifyCodeButtonEnable = viewModel.getVerifyCodeButtonEnable();
                    }
                    updateLiveDataRegistration(3, viewModelVerifyCodeButtonEnable);



                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.verifyCodeButtonEnable.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelVerifyCodeButtonEnableGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelVerifyCodeButtonEnable != null ? viewModelVerifyCodeButtonEnable.getValue() : null);
            }
            // 0x52 combines the email bit 0x10 with 0x2 and 0x40.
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
            // A null status unboxes to 0, which is not 3, so the code field is disabled. The field
            // is enabled only for a status of exactly 3.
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
        if ((dirtyFlags & 0x52L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailEdit, viewModelSocialAccountGetValue);
        }
        // Only invalidateAll sets 0x40, so the watchers that drive the two inverse listeners are
        // installed once per full invalidation.
        if ((dirtyFlags & 0x40L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, emailTextListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.verifyCodeEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, verifyCodeTextListener);
        }
        if ((dirtyFlags & 0x46L) != 0) {

            // The next button is enabled exactly when isEmpty is false.
            this.nextButton.setEnabled(!viewModelVerifyCodeGetValueIsEmptyViewModelVerifyCodeJavaLangStringEmptyViewModelVerifyCodeGetValueLengthLengthViewModelVerifyCodeGetValueIsEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.verifyCodeEdit, viewModelVerifyCodeGetValue);
        }
        if ((dirtyFlags & 0x4aL) != 0) {

            // A false or missing value leaves the button disabled.
            this.verifyCodeButton.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelVerifyCodeButtonEnableGetValue);
        }
        if ((dirtyFlags & 0x43L) != 0) {

            // The button shows the title LiveData's value, or no text when it is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.verifyCodeButton, viewModelVerifyCodeButtonTitleGetValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // Applies the comparison with 3 computed above.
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
