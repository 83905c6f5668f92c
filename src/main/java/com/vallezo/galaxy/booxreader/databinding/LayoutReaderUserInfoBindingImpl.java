/*
 * Implements the user-info binding by looking up each view by tag or id, copying account data from
 * the view model into text views and the avatar, and wiring taps on the rows to view model
 * actions. A long bit set, mDirtyFlags, records what changed: setViewModel and whole-object view
 * model callbacks set one bit, the observed account LiveData sets another, and invalidateAll sets
 * a third. executeBindings takes and clears those bits under a lock and refreshes only the groups
 * they select. It reuses nine small listener objects, each forwarding a click to one view model
 * method. The constructor calls invalidateAll, so the first pass refreshes everything.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.vallezo.android.sdk.data.account.model.HuaweiModel;
import com.vallezo.android.sdk.data.account.model.OnyxAccountModel;
import com.vallezo.android.sdk.data.account.model.WechatModel;
import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.account.viewmodel.AccountCenterViewModel;

public class LayoutReaderUserInfoBindingImpl extends LayoutReaderUserInfoBinding  {

    /**
     * No included layouts, so mapBindings has nothing to resolve through includes.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps ids of views that carry no binding expression to slots 17 to 27 of the bindings
        // array; slots 0 to 16 are filled from the tags of the views that do.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.personal_info_text, 17);
        sViewsWithIds.put(R.id.personal_layout, 18);
        sViewsWithIds.put(R.id.copy_button, 19);
        sViewsWithIds.put(R.id.account_info_text, 20);
        sViewsWithIds.put(R.id.account_layout, 21);
        sViewsWithIds.put(R.id.v_phone_divider, 22);
        sViewsWithIds.put(R.id.v_email_divider, 23);
        sViewsWithIds.put(R.id.v_wechat_divider, 24);
        sViewsWithIds.put(R.id.tv_reset_password_title, 25);
        sViewsWithIds.put(R.id.password_text, 26);
        sViewsWithIds.put(R.id.iv_reset_password_arrow, 27);
    }
    // views
    @NonNull
    public final TintLinearLayout rootLayout;
    // variables
    @Nullable
    public OnClickListenerImpl huaweiListener;
    /**
     * Listener objects are created lazily in executeBindings and kept, so later passes only swap
     * the view model they point at instead of allocating new ones.
     */
    @Nullable
    public OnClickListenerImpl1 avatarListener;
    @Nullable
    public OnClickListenerImpl2 wechatListener;
    @Nullable
    public OnClickListenerImpl3 passwordListener;
    @Nullable
    public OnClickListenerImpl4 copyListener;
    @Nullable
    public OnClickListenerImpl5 logOutListener;
    @Nullable
    public OnClickListenerImpl6 emailListener;
    @Nullable
    public OnClickListenerImpl7 nicknameListener;
    @Nullable
    public OnClickListenerImpl8 phoneListener;

    // dirty flag
    public long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and fills a 28-entry array, placing tagged views by the index in
     * their tag and the views listed in sViewsWithIds at their mapped index.
     */
    public LayoutReaderUserInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 2 as the local field count, matching the two observed slots: 0 for the account
     * LiveData and 1 for the view model. The casts rely on each slot holding the widget type the
     * layout declares at that position.
     */
    public LayoutReaderUserInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[5]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[6]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[20]
            , (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[21]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[2]
            , (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[1]
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[19]
            , (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[9]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[10]
            , (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[13]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[14]
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[27]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[16]
            , (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[3]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[4]
            , (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[15]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[26]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[17]
            , (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[18]
            , (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[7]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[8]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[25]
            , (com.vallezo.android.sdk.theme.widgets.TintView) bindings[23]
            , (com.vallezo.android.sdk.theme.widgets.TintView) bindings[22]
            , (com.vallezo.android.sdk.theme.widgets.TintView) bindings[24]
            , (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[11]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[12]
            );
        // Clears the tags mapBindings used to locate these views, leaving the tag property free.
        this.accountIdLayout.setTag(null);
        this.accountIdText.setTag(null);
        this.avatarImage.setTag(null);
        this.avatarLayout.setTag(null);
        this.emailLayout.setTag(null);
        this.emailText.setTag(null);
        this.huaweiLayout.setTag(null);
        this.huaweiText.setTag(null);
        this.logOutButton.setTag(null);
        // The root sits at slot 0 and is kept only here, since the base class has no field for it.
        this.rootLayout = (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nicknameLayout.setTag(null);
        this.nicknameText.setTag(null);
        this.passwordLayout.setTag(null);
        this.phoneLayout.setTag(null);
        this.phoneText.setTag(null);
        this.wechatLayout.setTag(null);
        this.wechatText.setTag(null);
        // Tags root with this binding so the binding can be retrieved from the view later.
        setRootTag(root);
        // Requests the first rebind; the starting value of mDirtyFlags (-1, every bit set) would
        // mark bindings as pending without scheduling any pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-refresh bit 0x4 and drops any other pending bits. That is
                // enough because 0x4 falls inside both masks executeBindings tests, 0x7 and 0x6.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is set; bits are cleared only at the start of
     * executeBindings.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 13 is the id of the viewModel variable
        if (13 == variableId) {
            setViewModel((com.vallezo.galaxy.booxreader.account.viewmodel.AccountCenterViewModel) variable);
        }
        else {
            // Any other variable id leaves the binding unchanged and returns false, telling the
            // caller this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.vallezo.galaxy.booxreader.account.viewmodel.AccountCenterViewModel ViewModel) {
        // Registers the model in observed slot 1, replacing any earlier model there, so its
        // property callbacks come back through onFieldChange with localFieldId 1.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 selects both the listener rewiring and the text refresh in executeBindings.
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding that variable 13 changed, then schedules the pass
        // with requestRebind.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration or updateRegistration. A
        // true result tells the base class to schedule a rebind; false ignores the change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAccount((androidx.lifecycle.MutableLiveData<com.vallezo.android.sdk.data.account.model.OnyxAccountModel>) object, fieldId);
            case 1 :
                return onChangeViewModel((com.vallezo.galaxy.booxreader.account.viewmodel.AccountCenterViewModel) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelAccount(androidx.lifecycle.MutableLiveData<com.vallezo.android.sdk.data.account.model.OnyxAccountModel> ViewModelAccount, int fieldId) {
        // LiveData value changes arrive with fieldId 0. Only bit 0x1 is set, so the next pass
        // refreshes text and the avatar but leaves click listeners alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModel(com.vallezo.galaxy.booxreader.account.viewmodel.AccountCenterViewModel ViewModel, int fieldId) {
        // Only fieldId 0, the id for a change to the whole object, marks the view model dirty. A
        // callback for any single property id returns false and triggers no rebind.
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
        // Copies and clears the flags inside the lock, so a change that lands while views are
        // being updated sets fresh bits and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelAccountDisplayId = null;
        LiveData<OnyxAccountModel> viewModelAccount = null;
        java.lang.String viewModelAccountHuaweiNickname = null;
        HuaweiModel viewModelAccountHuawei = null;
        OnyxAccountModel viewModelAccountValue = null;
        AccountCenterViewModel viewModel = mViewModel;
        java.lang.String viewModelAccountPhone = null;
        java.lang.String viewModelAccountNickname = null;
        android.view.View.OnClickListener viewModelCopyAccountIdAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelBindOrUnbindHuaweiAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelBindOrUnbindPhoneAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelModifyNicknameAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelBindOrUnbindEmailAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelLogOutAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelBindOrUnbindWechatAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelResetPasswordAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelChangeAvatarAndroidViewViewOnClickListener = null;
        java.lang.String viewModelAccountEmail = null;
        WechatModel viewModelAccountWechat = null;
        java.lang.String viewModelAccountWechatNickname = null;

        // Example: the first pass after the constructor and setViewModel sees 0x4 | 0x2 = 0x6,
        // which enters this block and the listener branch. A later account update sees 0x1, which
        // passes this 0x7 test but fails the 0x6 one.
        if ((dirtyFlags & 0x7L) != 0) {

            if ((dirtyFlags & 0x6L) != 0) {

                // When the view model is null, every listener local stays null, so the
                // setOnClickListener calls below remove the click handlers.
                if (viewModel != null) {
                    // read viewModel.bindOrUnbindHuawei(android.view.View)
                    viewModelBindOrUnbindHuaweiAndroidViewViewOnClickListener = (((huaweiListener == null) ? (huaweiListener = new OnClickListenerImpl()) : huaweiListener).setValue(viewModel));
                    // read viewModel.changeAvatar(android.view.View)
                    viewModelChangeAvatarAndroidViewViewOnClickListener = (((avatarListener == null) ? (avatarListener = new OnClickListenerImpl1()) : avatarListener).setValue(viewModel));
                    // read viewModel.bindOrUnbindWechat(android.view.View)
                    viewModelBindOrUnbindWechatAndroidViewViewOnClickListener = (((wechatListener == null) ? (wechatListener = new OnClickListenerImpl2()) : wechatListener).setValue(viewModel));
                    // read viewModel.resetPassword(android.view.View)
                    viewModelResetPasswordAndroidViewViewOnClickListener = (((passwordListener == null) ? (passwordListener = new OnClickListenerImpl3()) : passwordListener).setValue(viewModel));
                    // read viewModel.copyAccountId(android.view.View)
                    viewModelCopyAccountIdAndroidViewViewOnClickListener = (((copyListener == null) ? (copyListener = new OnClickListenerImpl4()) : copyListener).setValue(viewModel));
                    // read viewModel.logOut(android.view.View)
                    viewModelLogOutAndroidViewViewOnClickListener = (((logOutListener == null) ? (logOutListener = new OnClickListenerImpl5()) : logOutListener).setValue(viewModel));
                    // read viewModel.bindOrUnbindEmail(android.view.View)
                    viewModelBindOrUnbindEmailAndroidViewViewOnClickListener = (((emailListener == null) ? (emailListener = new OnClickListenerImpl6()) : emailListener).setValue(viewModel));
                    // read viewModel.modifyNickname(android.view.View)
                    viewModelModifyNicknameAndroidViewViewOnClickListener = (((nicknameListener == null) ? (nicknameListener = new OnClickListenerImpl7()) : nicknameListener).setValue(viewModel));
                    // read viewModel.bindOrUnbindPhone(android.view.View)
                    viewModelBindOrUnbindPhoneAndroidViewViewOnClickListener = (((phoneListener == null) ? (phoneListener = new OnClickListenerImpl8()) : phoneListener).setValue(viewModel));
                }
            }

            // The account LiveData is read on every entry to this block, not only when 0x1 is set,
            // because a new view model brings a different LiveData to observe.
            if (viewModel != null) {
                // read viewModel.account
                viewModelAccount = viewModel.getAccount();
            }
            // Moves observation in slot 0 to the current LiveData, or drops it when that is null.
            // Updates reach onChangeViewModelAccount only once a lifecycle owner is set on the
            // binding.
            updateLiveDataRegistration(0, viewModelAccount);

            if (viewModelAccount != null) {
                // read viewModel.account.getValue()
                viewModelAccountValue = viewModelAccount.getValue();
            }


            // Each field read is guarded separately. With no account value these locals stay null
            // and the matching text views are cleared, except accountIdText: String.valueOf turns
            // a null display id into the four-character text "null".
            if (viewModelAccountValue != null) {
                // read viewModel.account.getValue().displayId
                viewModelAccountDisplayId = viewModelAccountValue.getDisplayId();
            }
            if (viewModelAccountValue != null) {
                // read viewModel.account.getValue().huawei
                viewModelAccountHuawei = viewModelAccountValue.getHuawei();
            }
            if (viewModelAccountValue != null) {
                // read viewModel.account.getValue().phone
                viewModelAccountPhone = viewModelAccountValue.getPhone();
            }
            if (viewModelAccountValue != null) {
                // read viewModel.account.getValue().nickname
                viewModelAccountNickname = viewModelAccountValue.getNickname();
            }
            if (viewModelAccountValue != null) {
                // read viewModel.account.getValue().email
                viewModelAccountEmail = viewModelAccountValue.getEmail();
            }
            if (viewModelAccountValue != null) {
                // read viewModel.account.getValue().wechat
                viewModelAccountWechat = viewModelAccountValue.getWechat();
            }
            // read String.valueOf(viewModel.account.getValue().displayId)
            viewModelAccountDisplayId = java.lang.String.valueOf(viewModelAccountDisplayId);


            // The nested nicknames need a second null check because a linked-account object can be
            // absent even when the account itself exists.
            if (viewModelAccountHuawei != null) {
                // read viewModel.account.getValue().huawei.nickname
                viewModelAccountHuaweiNickname = viewModelAccountHuawei.getNickname();
            }


            if (viewModelAccountWechat != null) {
                // read viewModel.account.getValue().wechat.nickname
                viewModelAccountWechatNickname = viewModelAccountWechat.getNickname();
            }
        }
        // Listeners are reattached only when the view model changed or on a full refresh;
        // avatarImage and avatarLayout share one listener.
        if ((dirtyFlags & 0x6L) != 0) {

            this.accountIdLayout.setOnClickListener(viewModelCopyAccountIdAndroidViewViewOnClickListener);
            this.avatarImage.setOnClickListener(viewModelChangeAvatarAndroidViewViewOnClickListener);
            this.avatarLayout.setOnClickListener(viewModelChangeAvatarAndroidViewViewOnClickListener);
            this.emailLayout.setOnClickListener(viewModelBindOrUnbindEmailAndroidViewViewOnClickListener);
            this.huaweiLayout.setOnClickListener(viewModelBindOrUnbindHuaweiAndroidViewViewOnClickListener);
            this.logOutButton.setOnClickListener(viewModelLogOutAndroidViewViewOnClickListener);
            this.nicknameLayout.setOnClickListener(viewModelModifyNicknameAndroidViewViewOnClickListener);
            this.passwordLayout.setOnClickListener(viewModelResetPasswordAndroidViewViewOnClickListener);
            this.phoneLayout.setOnClickListener(viewModelBindOrUnbindPhoneAndroidViewViewOnClickListener);
            this.wechatLayout.setOnClickListener(viewModelBindOrUnbindWechatAndroidViewViewOnClickListener);
        }
        // Text and the avatar refresh on any dirty bit; loadIntoImageView receives the whole
        // account value, which may be null.
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.accountIdText, viewModelAccountDisplayId);
            AccountCenterViewModel.loadIntoImageView(this.avatarImage, viewModelAccountValue);
            TextViewBindingAdapter.setText(this.emailText, viewModelAccountEmail);
            TextViewBindingAdapter.setText(this.huaweiText, viewModelAccountHuaweiNickname);
            TextViewBindingAdapter.setText(this.nicknameText, viewModelAccountNickname);
            TextViewBindingAdapter.setText(this.phoneText, viewModelAccountPhone);
            TextViewBindingAdapter.setText(this.wechatText, viewModelAccountWechatNickname);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * onClick calls through this field directly. A listener is attached only after setValue
         * has returned this, which happens only for a non-null model.
         */
        public AccountCenterViewModel value;
        @Override
        public void onClick(android.view.View view) {
            this.value.bindOrUnbindHuawei(view); 
        }

        /**
         * Returns null for a null model, so the caller attaches no listener. Otherwise it returns
         * the same instance, so repeated passes reuse it.
         */
        public OnClickListenerImpl setValue(AccountCenterViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    /**
     * Each of the following classes has the same shape as OnClickListenerImpl and differs only in
     * which view model method onClick calls.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        public AccountCenterViewModel value;
        @Override
        public void onClick(android.view.View view) {
            // Attached to both avatarImage and avatarLayout, so a tap on either reaches
            // changeAvatar with the tapped view.
            this.value.changeAvatar(view); 
        }

        public OnClickListenerImpl1 setValue(AccountCenterViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        public AccountCenterViewModel value;
        @Override
        public void onClick(android.view.View view) {
            this.value.bindOrUnbindWechat(view); 
        }

        public OnClickListenerImpl2 setValue(AccountCenterViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        public AccountCenterViewModel value;
        @Override
        public void onClick(android.view.View view) {
            // Attached to passwordLayout as a whole; the title, text and arrow inside it get no
            // listener of their own.
            this.value.resetPassword(view); 
        }

        public OnClickListenerImpl3 setValue(AccountCenterViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        public AccountCenterViewModel value;
        @Override
        public void onClick(android.view.View view) {
            // Attached to accountIdLayout; the copyButton view gets no listener in this binding.
            this.value.copyAccountId(view); 
        }

        public OnClickListenerImpl4 setValue(AccountCenterViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        public AccountCenterViewModel value;
        @Override
        public void onClick(android.view.View view) {
            this.value.logOut(view); 
        }

        public OnClickListenerImpl5 setValue(AccountCenterViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    public static class OnClickListenerImpl6 implements android.view.View.OnClickListener{
        public AccountCenterViewModel value;
        @Override
        public void onClick(android.view.View view) {
            this.value.bindOrUnbindEmail(view); 
        }

        public OnClickListenerImpl6 setValue(AccountCenterViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    public static class OnClickListenerImpl7 implements android.view.View.OnClickListener{
        public AccountCenterViewModel value;
        @Override
        public void onClick(android.view.View view) {
            this.value.modifyNickname(view); 
        }

        public OnClickListenerImpl7 setValue(AccountCenterViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    public static class OnClickListenerImpl8 implements android.view.View.OnClickListener{
        public AccountCenterViewModel value;
        @Override
        public void onClick(android.view.View view) {
            // Attached to phoneLayout; as with the other rows, the phoneText view inside it has no
            // separate handler.
            this.value.bindOrUnbindPhone(view); 
        }

        public OnClickListenerImpl8 setValue(AccountCenterViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.account
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
