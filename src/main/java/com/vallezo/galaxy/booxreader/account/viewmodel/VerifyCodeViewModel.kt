/*
 * Holds the state behind a phone or email verification-code screen: the account typed, the area
 * code, the code entered, the send status and the resend countdown. Derived LiveData (button
 * enabled, button title, max phone length, prefixed area code) recompute from these sources so the
 * view can bind to them. Sending runs a format check, then a bind or register state check chosen
 * by purpose, then the send action. Checking the code stores a token and posts a result string;
 * logging off posts a result and then logs out locally. Countdown ticks arrive as bus events
 * filtered by verifyCodeTag.
 */
package com.vallezo.galaxy.booxreader.account.viewmodel

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.vallezo.android.sdk.base.extension.checkEmailFormat
import com.vallezo.android.sdk.base.extension.flatMapIfTrue
import com.vallezo.android.sdk.base.extension.isEmpty
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.data.account.action.CheckPhoneEmailCodeAction
import com.vallezo.android.sdk.data.account.action.EmailBindStateCheckAction
import com.vallezo.android.sdk.data.account.action.EmailCheckAction
import com.vallezo.android.sdk.data.account.action.EmailRegisterStateCheckAction
import com.vallezo.android.sdk.data.account.action.LogOffByPhoneEmailAction
import com.vallezo.android.sdk.data.account.action.PhoneBindStateCheckAction
import com.vallezo.android.sdk.data.account.action.PhoneCheckAction
import com.vallezo.android.sdk.data.account.action.PhoneRegisterStateCheckAction
import com.vallezo.android.sdk.data.common.error.OnyxErrorHandler
import com.vallezo.android.sdk.data.common.exception.AbortException
import com.vallezo.android.sdk.data.utils.AreaCodeUtil
import com.vallezo.android.sdk.replicator.account.action.LogoutOnyxAccountAction
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.account.action.SendPhoneOrEmailCodeAction
import com.vallezo.galaxy.booxreader.account.event.VerifyCodeNotifyEvent
import com.vallezo.galaxy.booxreader.account.utils.AreaCodeUtils
import com.vallezo.galaxy.booxreader.common.base.BaseViewModel
import com.vallezo.galaxy.booxreader.common.data.AppConfigManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("CheckResult")
class VerifyCodeViewModel : BaseViewModel() {

    /**
     * Values other than 1 or 2 fall to the else branches below, which give empty texts and an
     * Observable.just(this) that skips the state checks.
     */
    var verifyType = 0 // 1: phone; 2: email
    /**
     * Set to true by verifyCodeButtonTitle once a nonzero wait time shows; nothing here sets it
     * back to false.
     */
    var isResend = false
    var isReconfirmed = false
    val resendWaitTime: Long = AppConfigManager.verifyCodeTimeout
    /**
     * Picks the state check run before sending and the texts shown; "none" matches no branch, so
     * checkPurposeState just emits this.
     */
    var purpose = "none"
    /**
     * Compared with socialAccount in isSocialAccountUnchanged; in "rebind" mode an empty value
     * skips the bind check.
     */
    var oldSocialAccount: String = ""

    var oldVerifyCode = ""

    /**
     * Filled from the CheckPhoneEmailCodeAction result only when the code check succeeds.
     */
    var token :String = ""

    /**
     * Only a VerifyCodeNotifyEvent whose key equals this tag updates the countdown.
     */
    var verifyCodeTag: String = ""

    val verifyCode: MutableLiveData<String> = MutableLiveData("")

    // 1: not sent; 2: sending; 3: sent
    val verifyCodeSendStatus: MutableLiveData<Int> = MutableLiveData(1)

    /**
     * Holds "VERIFY_SUCCESS", "VERIFY_FAIL" or "LOGOFF_SUCCESS" once an action posts; it stays
     * empty until then.
     */
    val verifyCodeCheckResult: MutableLiveData<String> = MutableLiveData("")

    /**
     * Seconds left before another send is allowed; 0 means the send button may be enabled.
     */
    val verifyCodeWaitTime: MutableLiveData<Int> = MutableLiveData(0)

    val areaCode: MutableLiveData<String> = MutableLiveData(AreaCodeUtils.getDefaultAreaCode())

    val prefixedAreaCode: LiveData<String> = areaCode.map {
        AreaCodeUtil.getPrefixedAreaCode(areaCode.value)
    }

    /**
     * Besides emitting the max length, this trims an account that is too long, e.g. max 11 with a
     * 13-character account keeps only the first 11 characters.
     */
    val maxPhoneLength: LiveData<Int> = areaCode.switchMap {
        val maxLength: Int = AreaCodeUtils.getAreaPhoneMaxLength(areaCode.value)
        socialAccount.value?.let { account->
            if (account.length > maxLength) {
                socialAccount.value = account.substring(0, maxLength)
            }
        }
        MutableLiveData(maxLength)
    }

    val socialAccount: MutableLiveData<String> = MutableLiveData("")

    val verifyCodeButtonEnable: LiveData<Boolean> = verifyCodeSendStatus.switchMap {
        verifyCodeWaitTime.switchMap {
            socialAccount.map {
                val sendingStatus: Int? = verifyCodeSendStatus.value
                val waitTime: Int? = verifyCodeWaitTime.value
                if ((sendingStatus == null || sendingStatus != 2)
                    && (waitTime != null && waitTime == 0) && socialAccount.value.isNotBlank()
                ) {
                    return@map true
                }
                false
            }
        }
    }

    /**
     * A nonzero wait shows as, for example, "42s" and flips isResend, so when the countdown
     * reaches 0 the resend text replaces the first-send text.
     */
    val verifyCodeButtonTitle: LiveData<String> = verifyCodeWaitTime.map {
        if (it == 0) {
            ResManager.getStringSafely(if (isResend) R.string.user_title_resend_verify_code else R.string.user_title_send_verify_code)
        } else {
            isResend = true
            "${verifyCodeWaitTime.value}s"
        }
    }

    /**
     * The bind purposes check whether the account is already bound, "password_recover" checks that
     * it is registered, and any other purpose emits this so the flatMap chain in sendVerifyCode
     * keeps going.
     */
    fun checkPurposeState(): Observable<Any> {
        return when (purpose) {
            "bind_phone_after_login",
            "bind_email_after_login",
            "bind" -> checkBindState()
            "rebind" -> {
                if (oldSocialAccount.isEmpty()) {
                    Observable.just(this)
                } else {
                    checkBindState()
                }
            }
            "password_recover" -> checkRegisterState()
            else -> Observable.just(this)
        }
    }

    /**
     * Both values being "" also counts as unchanged, which blocks sending.
     */
    fun isSocialAccountUnchanged(): Boolean {
        return oldSocialAccount == socialAccount.value
    }

    fun checkEmailFormat(): Boolean {
        return socialAccount.value.checkEmailFormat()
    }

    /**
     * Both doOnError handlers run in order: the first posts VERIFY_FAIL and hands the error to
     * OnyxErrorHandler, the second shows the timeout message. postValue is used because the result
     * may arrive off the main thread.
     */
    fun checkVerifyResult() {
        with(OnyxErrorHandler) {
            CheckPhoneEmailCodeAction(socialAccount.value, verifyCode.value).build()
                .doOnNext {
                    token = it
                    verifyCodeCheckResult.postValue("VERIFY_SUCCESS")
                }
                .doOnError {
                    verifyCodeCheckResult.postValue("VERIFY_FAIL")
                    OnyxErrorHandler.handle(it)
                }
                .doOnError { throwable ->
                    OnyxErrorHandler.showTimeoutMessage(throwable)
                }
                .subscribeWithErrorHandler()
        }
    }

    /**
     * postValue lets this be called from any thread; the value is applied on the main thread
     * later.
     */
    fun clearSocialAccount(view: View) {
        socialAccount.postValue("")
    }

    /**
     * A null account is sent to the action as "".
     */
    fun checkBindState(): Observable<Any> {
        return when (verifyType) {
            1 -> PhoneBindStateCheckAction(socialAccount.value ?: "").build()
            2 -> EmailBindStateCheckAction(socialAccount.value ?: "").build()
            else -> Observable.just(this)
        }
    }

    fun checkRegisterState(): Observable<Any> {
        return when (verifyType) {
            1 -> PhoneRegisterStateCheckAction(socialAccount.value ?: "").build()
            2 -> EmailRegisterStateCheckAction(socialAccount.value ?: "").build()
            else -> Observable.just(this)
        }
    }

    /**
     * verifyType 1 gives the phone tip and 2 the email tip; any other type gives "".
     */
    fun getBindFragmentHeaderTipText(): String {
        return when (verifyType) {
            1 -> {
                ResManager.getStringSafely(R.string.user_tip_bind_phone)
            }
            2 -> {
                ResManager.getStringSafely(R.string.user_tip_bind_email)
            }
            else -> {
                ""
            }
        }
    }

    fun getBindFragmentHeaderTitle(): String {
        return when (verifyType) {
            1 -> {
                ResManager.getStringSafely(R.string.user_title_bind_phone_verify)
            }
            2 -> {
                ResManager.getStringSafely(R.string.user_title_bind_email_verify)
            }
            else -> {
                ""
            }
        }
    }

    /**
     * The rebind or bind title set is chosen first, then the phone or email entry by verifyType.
     */
    fun getBindFragmentTitle(): String {
        return if (isRebindMode()) {
            when (verifyType) {
                1 -> {
                    ResManager.getStringSafely(R.string.user_title_rebind_phone)
                }
                2 -> {
                    ResManager.getStringSafely(R.string.user_title_rebind_email)
                }
                else -> {
                    ""
                }
            }
        } else {
            when (verifyType) {
                1 -> {
                    ResManager.getStringSafely(R.string.user_title_bind_phone)
                }
                2 -> {
                    ResManager.getStringSafely(R.string.user_title_bind_email)
                }
                else -> {
                    ""
                }
            }
        }
    }

    /**
     * Any purpose other than "destroy" or "password_recover" gets the general security tip.
     */
    fun getVerifyFragmentTipText(): String {
        return when (purpose) {
            "destroy" -> {
                ResManager.getStringSafely(R.string.user_tip_logoff_warning_2)
            }
            "password_recover" -> {
                ResManager.getStringSafely(R.string.user_tip_password_recover_verify)
            }
            else -> {
                ResManager.getStringSafely(R.string.user_tip_security_verify)
            }
        }
    }

    /**
     * Unlike the tip text, an unknown purpose gives an empty title.
     */
    fun getVerifyFragmentTitle(): String {
        return when (purpose) {
            "destroy" -> ResManager.getStringSafely(R.string.user_title_log_off)
            "password_recover" -> ResManager.getStringSafely(R.string.user_title_password_recover)
            "password_reset" -> ResManager.getStringSafely(R.string.user_title_password_reset)
            else -> ""
        }
    }

    fun isRebindMode(): Boolean {
        return listOf("rebind").contains(purpose)
    }

    /**
     * The !! operators throw if either value is null. LOGOFF_SUCCESS is posted before the local
     * logout, and flatMap makes the logout, with cloud logout skipped, start only after the
     * log-off action emits.
     */
    fun logoffWithPhoneEmail() {
        with(OnyxErrorHandler) {
            LogOffByPhoneEmailAction(socialAccount.value!!, verifyCode.value!!).build()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    verifyCodeCheckResult.postValue("LOGOFF_SUCCESS")
                }
                .flatMap {
                    LogoutOnyxAccountAction().apply {
                        skipCloudLogout = true
                    }.build()
                }
                .doOnError { throwable ->
                    OnyxErrorHandler.showTimeoutMessage(throwable)
                }
                .subscribeWithErrorHandler()
        }
    }

    /**
     * Events for other tags are ignored, and the remaining time is converted to Int seconds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVerifyCodeWaitTimeUpdate(event: VerifyCodeNotifyEvent) {
        if (event.key != verifyCodeTag) {
            return
        }
        verifyCodeWaitTime.postValue(event.leftTime.toInt())
    }

    /**
     * Each step feeds the next: the check for verifyType 1 runs the phone check with
     * flatMapIfTrue, then the check for type 2 runs the email check, then the purpose state check,
     * then the send. The phone check reads prefixedAreaCode and socialAccount, not the parameters,
     * and both check actions are built as soon as this method is called.
     */
    fun sendVerifyCode(activityContext: Activity, phoneOrEmail: String, areaCode: String): Observable<Any> {
        return Observable.just(this).map { verifyType == 1 }
            .flatMapIfTrue(PhoneCheckAction(prefixedAreaCode.value ?: "", socialAccount.value ?: "").build())
            .map { verifyType == 2 }
            .flatMapIfTrue(EmailCheckAction(phoneOrEmail).build())
            .flatMap {
                checkPurposeState()
            }.flatMap {
                SendPhoneOrEmailCodeAction(verifyType, activityContext, phoneOrEmail, areaCode).build()
            }
    }

    /**
     * The status moves to 2 on subscribe, 3 on success and 1 on any error. An AbortException skips
     * OnyxErrorHandler.handle, but the second doOnError still runs for it.
     */
    fun sendVerifyCodeWithSubscribe(activityContext: Activity) {
        if (isSocialAccountUnchanged()) {
            ToastUtils.show(R.string.user_tip_account_is_same)
            return
        }
        sendVerifyCode(activityContext, socialAccount.value ?: "", prefixedAreaCode.value ?: "")
            .doOnSubscribe {
                verifyCode.postValue("")
                verifyCodeSendStatus.postValue(2)
            }
            .doOnNext {
                verifyCodeSendStatus.postValue(3)
            }
            .doOnError {
                verifyCodeSendStatus.postValue(1)
                if (it is AbortException) {
                    return@doOnError
                }
                OnyxErrorHandler.handle(it)
            }
            .doOnError { throwable ->
                OnyxErrorHandler.showTimeoutMessage(throwable)
            }
            .subscribe()
    }

}
