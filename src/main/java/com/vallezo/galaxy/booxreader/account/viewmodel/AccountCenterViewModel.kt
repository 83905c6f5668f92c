/*
 * Holds the account screen's state in LiveData, and its binding adapters render the avatar, login
 * info and name from an OnyxAccountModel. Click handlers only post string codes to events for the
 * observing UI to act on. The bind handlers read the account through requireAccount, so account
 * must hold a value before they run. loadBookNoteCount fills the note count and total reading
 * time, and reloadAccountInfo runs a reload whose errors are absorbed.
 */
package com.vallezo.galaxy.booxreader.account.viewmodel

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import com.vallezo.android.sdk.base.extension.StringList
import com.vallezo.android.sdk.base.extension.copyToClipboard
import com.vallezo.android.sdk.base.extension.setViewVisibleOrGone
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.data.account.action.ReloadAccountAction
import com.vallezo.android.sdk.data.account.model.OnyxAccountModel
import com.vallezo.android.sdk.data.account.model.isAlreadyLogin
import com.vallezo.android.sdk.data.common.error.OnyxErrorHandler
import com.vallezo.android.sdk.extension.drawableViewTarget
import com.vallezo.android.sdk.reader.ReaderDBBundle
import com.vallezo.android.sdk.reader.statistics.action.LoadTotalReadTimeAction
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.account.action.LoadNoteCountAction
import com.vallezo.galaxy.booxreader.common.base.BaseViewModel
import com.vallezo.galaxy.booxreader.common.data.AppBundle
import com.vallezo.galaxy.booxreader.common.data.BuiltInFonts
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class AccountCenterViewModel : BaseViewModel() {

    companion object {
        /**
         * A logged-in account loads its avatarUrl with the default icon as placeholder. Otherwise
         * the default icon is set directly.
         */
        @BindingAdapter("accountAvatar")
        @JvmStatic
        fun loadIntoImageView(imageView: ImageView, account: OnyxAccountModel?) {
            if (account.isAlreadyLogin()) {
                Glide.with(imageView).load(account!!.avatarUrl).placeholder(R.drawable.icon_avatar).into(imageView.drawableViewTarget())
            } else {
                imageView.setImageResource(R.drawable.icon_avatar)
            }
        }

        @BindingAdapter("accountLoginInfo")
        @JvmStatic
        fun setAccountLoginInfo(textView: TextView, accountData: OnyxAccountModel?) {
            textView.setViewVisibleOrGone(accountData.isAlreadyLogin())
            val account = accountData ?: return
            textView.text = when (account.loginType) {
                1 -> {
                    account.phone
                }
                2 -> {
                    account.email
                }
                else -> {
                    ""
                }
            }
        }

        @BindingAdapter("accountName")
        @JvmStatic
        fun setAccountName(textView: TextView, account: OnyxAccountModel?) {
            if (account.isAlreadyLogin()) {
                // ?: only skips nulls, so an empty nickname is kept over name. For example, if
                // nickname is null, name is "" and displayId is "12345678", the text becomes the
                // user title followed by "678".
                var accountName = account?.nickname ?: account?.name ?: ""
                if (accountName.isEmpty()) {
                    // Fall back to a generic title followed by the last digits of the account id
                    accountName = ResManager.getStringSafely(R.string.user_title_user_info) + account?.displayId?.takeLast(3)
                }
                BuiltInFonts.setMultiLanguageText(textView, accountName)
            } else {
                BuiltInFonts.setMultiLanguageTextRes(textView, R.string.sign_up_login)
            }
        }
    }

    val account = MutableLiveData<OnyxAccountModel>()
    /**
     * Carries string codes such as "BIND_EMAIL". postValue lets callers be off the main thread,
     * but posts made before the main thread handles them collapse into the last one.
     */
    val events = MutableLiveData<String>()

    var bookNoteCount = MutableLiveData<Int>()
    var readingTime = MutableLiveData<Long>()

    var triggerFlag = 1000

    /**
     * A missing email posts BIND and an existing one posts REBIND. Phone follows the same pattern,
     * while Huawei and WeChat post UNBIND when already bound.
     */
    fun bindOrUnbindEmail(view: View) {
        if (requireAccount().email == null) {
            events.postValue("BIND_EMAIL")
        } else {
            events.postValue("REBIND_EMAIL")
        }
    }

    fun bindOrUnbindHuawei(view: View) {
        if (requireAccount().huawei == null) {
            events.postValue("BIND_HUAWEI")
        } else {
            events.postValue("UNBIND_HUAWEI")
        }
    }

    fun bindOrUnbindPhone(view: View) {
        if (requireAccount().phone == null) {
            events.postValue("BIND_PHONE")
        } else {
            events.postValue("REBIND_PHONE")
        }
    }

    fun bindOrUnbindWechat(view: View) {
        if (requireAccount().wechat == null) {
            events.postValue("BIND_WECHAT")
        } else {
            events.postValue("UNBIND_WECHAT")
        }
    }

    fun cancelUserAgreement(view: View) {
        events.postValue("CANCEL_AGREEMENT")
    }

    fun changeAvatar(view: View) {
        events.postValue("CHANGE_AVATAR")
    }

    fun copyAccountId(view: View) {
        copyToClipboard(account.value?.displayId)
        ToastUtils.showSuccessAtTop(R.string.user_account_id_copied)
    }

    /**
     * Counts which of phone, email, WeChat and Huawei are non-null, giving 0 to 4. For example,
     * phone plus WeChat gives 2.
     */
    fun getCountOfBondSocialAccount(): Int {
        var count = if (account.value?.phone != null) 1 else 0
        count += if (account.value?.email != null) 1 else 0
        count += if (account.value?.wechat != null) 1 else 0
        return count + if (account.value?.huawei != null) 1 else 0
    }

    /**
     * Phone comes before Email. An account with only WeChat bound gets ["Wechat"], and an account
     * with no bindings gets an empty list.
     */
    fun getSupportedVerifyMethods(): StringList {
        val methods = StringList()
        if (account.value?.phone != null) {
            methods.add("Phone")
        }
        if (account.value?.email != null) {
            methods.add("Email")
        }
        if (methods.isNotEmpty()) {
            return methods
        }

        // WeChat is only offered when neither phone nor email is bound
        if (account.value?.wechat != null) {
            methods.add("Wechat")
        }
        return methods
    }

    /**
     * The two actions run independently and write with .value, unlike events, which uses
     * postValue.
     */
    fun loadBookNoteCount() {
        LoadNoteCountAction(AppBundle.docCollectionBundle).execute({ bookNoteCount.value = it })
        LoadTotalReadTimeAction(ReaderDBBundle.instance).execute({ readingTime.value = it })
    }

    fun logOff(view: View) {
        events.postValue("LOG_OFF")
    }

    fun logOut(view: View) {
        events.postValue("LOG_OUT")
    }

    fun modifyNickname(view: View) {
        events.postValue("MODIFY_NICKNAME")
    }

    /**
     * The reload's results are observed on the main thread. Any error becomes a Unit item through
     * ErrorSwallower, which is why the type is Observable<Any>. subscribeWithErrorHandler is
     * resolved inside the OnyxErrorHandler scope.
     */
    fun reloadAccountInfo() {
        val canceledOnError: Observable<Any> = ReloadAccountAction()
            .build()
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn(ErrorSwallower)
        with(OnyxErrorHandler) {
            canceledOnError.subscribeWithErrorHandler()
        }
    }

    /**
     * Throws a RuntimeException while account has no value.
     */
    fun requireAccount():OnyxAccountModel {
        return account.value ?: throw java.lang.RuntimeException("account can not be null")
    }

    fun resetPassword(view: View) {
        events.postValue("RESET_PASSWORD")
    }

    /**
     * Turns any error into Unit so a failed reload ends quietly.
     */
    object ErrorSwallower : Function<Throwable, Unit> {
        private fun ignoreError(throwable: Throwable) {
        }

        /**
         * Returns Unit, which onErrorReturn emits as the last item before completing.
         */
        override fun apply(t: Throwable) {
            ignoreError(t)
        }
    }

}
