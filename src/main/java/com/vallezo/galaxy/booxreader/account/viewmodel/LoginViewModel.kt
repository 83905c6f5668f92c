/*
 * Backs a login screen: bound fields hold the account, area code, password or code and the chosen
 * login type, and methods turn them into AccountIntentArgs for the account actions. Every
 * credential login ends in loginWithArgs, which runs the migration action, reloads the account
 * bundle, moves to the main thread and marks the login finished. The Google, Microsoft, password
 * and verification-code logins first pass through switchPriorityCluster, which ends the chain
 * without emitting when the cluster was not updated. Statistics are posted on type changes, on
 * completion and in each public login's doFinally, which runs after success, error or disposal.
 */
package com.vallezo.galaxy.booxreader.account.viewmodel

import android.content.Context
import android.os.Bundle
import android.text.TextUtils

import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.vallezo.android.sdk.base.extension.doOnNextIfFalse
import com.vallezo.android.sdk.base.extension.flatMapIfTrue
import com.vallezo.android.sdk.base.extension.isPhoneNumber
import com.vallezo.android.sdk.base.extension.toInteger
import com.vallezo.android.sdk.base.utils.LocaleUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.data.OnyxStatisticEvent
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.account.action.EmailCheckAction
import com.vallezo.android.sdk.data.account.action.PhoneCheckAction
import com.vallezo.android.sdk.data.account.bean.AccountIntentArgs
import com.vallezo.android.sdk.data.account.bean.ResultData
import com.vallezo.android.sdk.data.cluster.bean.PriorityClusterParma
import com.vallezo.android.sdk.data.utils.AreaCodeUtil
import com.vallezo.android.sdk.event.StatisticClickLoginEvent
import com.vallezo.android.sdk.event.StatisticLoginEvent
import com.vallezo.android.sdk.replicator.cluster.action.SwitchPriorityClusterAction
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.account.action.GetSecurityVerifyDataAction
import com.vallezo.galaxy.booxreader.account.action.MigrateOnAccountLoginAction
import com.vallezo.galaxy.booxreader.account.action.SendPhoneOrEmailCodeAction
import com.vallezo.galaxy.booxreader.account.utils.AreaCodeUtils
import com.vallezo.galaxy.booxreader.common.base.BaseViewModel
import com.vallezo.galaxy.booxreader.common.data.AppConfig
import com.vallezo.galaxy.booxreader.common.data.AppConfigManager
import com.vallezo.galaxy.booxreader.common.statistics.StatisticsBundle

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

import org.apache.commons.lang3.StringUtils

class LoginViewModel : BaseViewModel() {

    companion object {
        const val AREA_CODE_PREFIX = "+"

        const val AREA_CODE_MIN_LENGTH = 1

        /**
         * Compared against the trimmed length, so "123 " counts as three characters and fails.
         */
        const val VERIFY_CODE_MIN_LENGTH = 4
    }

    val phoneOrEmail: ObservableField<String> = ObservableField("")
    /**
     * Seeded once, at construction, from the current locale's calling code.
     */
    val areaCode = MutableLiveData(getCountryCallingCode())
    val pwdOrVerification: ObservableField<String> = ObservableField("")
    /**
     * initArgs may later replace this config default with the value from the screen's arguments.
     */
    val loginType = MutableLiveData(AppConfigManager.defaultLoginType)
    /**
     * Lets initArgs apply a bundle only once, so a later call does not overwrite a type the user
     * has since changed.
     */
    private var argsInitialized = false
    val isShowPwd = MutableLiveData(false)
    /**
     * Chinese comments below: trigger source of the login, default 1000; whether login finished,
     * default false.
     */
    val loginTypeStringResId = ObservableInt();
    val isAgreed = ObservableField(false)
    val phoneLengthLimit = MutableLiveData(ResManager.getInteger(R.integer.phone_length_limit_default))

    //用来记录是从哪里触发的登录事件, 默认 1000
    val triggerFrom = MutableLiveData(1000)

    //登录完成 默认否
    val isLoginFinish = MutableLiveData(false)

    private fun reportGoogleLoginFinish(model: LoginViewModel, loginArgs: AccountIntentArgs) {
        model.reportLoginedEvent(loginArgs.loginType)
    }

    private fun reportHuaweiLoginFinish(model: LoginViewModel, loginArgs: AccountIntentArgs) {
        model.reportLoginedEvent(loginArgs.loginType)
    }

    private fun reportPwdLoginFinish(model: LoginViewModel) {
        model.reportLoginedEvent(6)
    }

    private fun reportVerifyCodeLoginFinish(model: LoginViewModel) {
        model.reportLoginedEvent(model.loginType.value!!)
    }

    /**
     * Falls back to the current loginType when no type is given. The login result is read from
     * isLoginFinish, so the value reported depends on whether loginWithArgs has set it by the time
     * this runs.
     */
    fun reportLoginedEvent(type: Int? = null) {
        val map = mutableMapOf<String, Any>()
        val loginWay = type ?: loginType.value!!

        val isNewUser = toInteger(AccountDataBundle.isNewUser())
        map["user_tag"] = isNewUser
        map["login_way"] = loginWay

        //登录事件 同时包括是否登录成功统计
        StatisticsBundle.postEvent(StatisticLoginEvent(isNewUser, loginWay, toInteger(isLoginFinish.value)))
        StatisticsBundle.postEvent(StatisticClickLoginEvent(loginWay))
    }

    private fun reportOnyxLoginFinish(model: LoginViewModel, loginArgs: AccountIntentArgs) {
        model.reportOnyxLoginedEvent(loginArgs.loginType)
    }

    private fun reportMicrosoftLoginFinish(model: LoginViewModel, loginArgs: AccountIntentArgs) {
        model.reportLoginedEvent(loginArgs.loginType)
    }

    private fun reportWechatLoginFinish(model: LoginViewModel, loginArgs: AccountIntentArgs) {
        model.reportLoginedEvent(loginArgs.loginType)
    }

    private fun reportWechatQrLoginFinish(model: LoginViewModel, loginArgs: AccountIntentArgs) {
        model.reportLoginedEvent(loginArgs.loginType)
    }

    /**
     * Same user_tag and login_way values as reportLoginedEvent, but sent as a single generic event
     * under a fixed id.
     */
    fun reportOnyxLoginedEvent(type: Int? = null) {
        val map = mutableMapOf<String, Any>()
        val loginWay = type ?: loginType.value!!

        val isNewUser = toInteger(AccountDataBundle.isNewUser())

        map["user_tag"] = isNewUser
        map["login_way"] = loginWay
        //统一login登录
        StatisticsBundle.postEvent(OnyxStatisticEvent("click_galaxy_user_login_0002", map))
    }

    /**
     * Both triggerFrom and, without a type, loginType must already hold values, because of the
     * non-null assertions.
     */
    fun reportViewOrClickEvent(eventId: String, type: Int? = null) {
        val map = mutableMapOf<String, Any>()
        val triggerFrom: Int = this.triggerFrom.value!!

        map["trigger_from"] = triggerFrom
        map["login_way"] = type ?: loginType.value!!

        StatisticsBundle.postEvent(OnyxStatisticEvent(eventId, map))
    }

    /* 当 <code>type</code> 和当前正在使用的 <code>loginType</code> 的值相等的时候，
      * 不会进行任何更新操作 */
    fun changeLoginType(type: Int) {
        // Posts rather than sets, so the new value reaches observers later and may be called from
        // a background thread; the click event is sent at once with the requested type.
        if (loginType.value != type) {
            loginType.postValue(type)
            reportViewOrClickEvent("click_galaxy_user_login_0001", type)
        }
    }

    /* 将当前正在输入的登录账号内容清空调 */
    fun clearPhoneOrEmail() {
        phoneOrEmail.set("")
    }

    fun googleAuthLogin(idToken: String?, googleId: String): Observable<AccountDataBundle> {
        // Login type 8 with the ID token as auth code; the Google id is used only to choose the
        // cluster.
        val c = AccountIntentArgs().setLoginType(8).setAuthCode(idToken)
        val model = this
        return switchPriorityCluster(PriorityClusterParma.ClusterUserInfo(googleId))
                .flatMap { loginWithArgs(c) }
                .doFinally { reportGoogleLoginFinish(model, c) }
    }

    fun huaweiAuthLogin(authCode: String): Observable<AccountDataBundle> {
        val c = AccountIntentArgs().setLoginType(3).setAuthCode(authCode)
        val model = this
        return loginWithArgs(c)
                .doFinally { reportHuaweiLoginFinish(model, c) }
    }

    /**
     * 初始化登录请求参数。
     */
    fun initArgs(arguments: Bundle?) {
        // A null bundle returns before the flag is set, so a later call with real arguments still
        // applies.
        if (argsInitialized) {
            return
        }
        arguments ?: return
        // Type 1 when the config supports it, otherwise 2; used only when the bundle has no
        // key_login_type.
        val defValue =
                if (AppConfigManager.isSupportLoginType(1)) 1
                else 2
        loginType.value = arguments.getInt("key_login_type", defValue)
        triggerFrom.value = arguments.getInt(
            "trigger_from", 1000)
        argsInitialized = true
    }

    fun isAreaCodeValid(): Boolean {
        // A blank code such as " " trims to length 0 and fails the minimum of 1.
        return TextUtils.getTrimmedLength(areaCode.value!!) >= AREA_CODE_MIN_LENGTH
    }

    fun isEmailValid(): Boolean {
        // Only checks for an "@" anywhere, so "a@" passes.
        return phoneOrEmail.get()!!.contains("@")
    }

    fun isPhoneNumberValid(): Boolean {
        return phoneOrEmail.get().isPhoneNumber()
    }

    fun isVerifyCodeValid(): Boolean {
        return TextUtils.getTrimmedLength(pwdOrVerification.get()!!) >= VERIFY_CODE_MIN_LENGTH
    }

    /**
     * Password and verification code are both filled from the same input, so the action chosen by
     * loginType decides which is used.
     */
    fun buildLoginArgs(): AccountIntentArgs {
        return AccountIntentArgs()
                .setLoginType(loginType.value!!)
                .setAccount(phoneOrEmail.get())
                .setAreaCode(areaCode.value)
                .setVerificationCode(pwdOrVerification.get())
                .setPassword(pwdOrVerification.get())
    }

    /**
     * Null tokens stay null here; wechatAppLogin replaces missing map entries with empty strings
     * before calling this.
     */
    fun buildWechatLoginArgs(accessToken: String?, unionid: String?, openid: String?): AccountIntentArgs {
        val args = AccountIntentArgs()
        args.loginType = 4
        args.accessToken = accessToken
        args.unionid = unionid
        args.openid = openid
        return args
    }

    /* 通过账号密码登录.
     * <p>
     *     和发送验证码行为不一样的地方是，通过账号密码登录的时候，完全是不用验证当前填写
     *     的账号是否在服务器上是否存在。
     * </p>*/
    fun loginByPwd(activityContext: Context, showDialog: () -> Unit): Observable<AccountDataBundle> {
        // Order matters: the cluster switch runs first, and if it does not emit, the security
        // check, dialog and login never start.
        val model = this
        val args = buildLoginArgs()

        return switchPriorityCluster(PriorityClusterParma.ClusterUserInfo(null, null, null, args.account))
                .flatMap { GetSecurityVerifyDataAction(activityContext).build() }
                .doOnNext { showDialog() }
                .map { args.setVerify(it) }
                .flatMap { loginWithArgs(it) }
                .doFinally { reportPwdLoginFinish(model) }
    }

    fun loginByVerifyCode(): Observable<AccountDataBundle> {
        val model = this
        val c = buildLoginArgs()
        // The cluster is chosen by the typed account (phone or email), which is the fourth
        // constructor argument.
        return switchPriorityCluster(PriorityClusterParma.ClusterUserInfo(null, null, null, c.account))
                .flatMap { loginWithArgs(c) }
                .doFinally { reportVerifyCodeLoginFinish(model) }
    }

    fun getCountryCallingCode(): String {
        val context = ResManager.getAppContext()
        val locale = LocaleUtils.getCurrentLocale(context)
        val country = locale.country

        // libphonenumber maps a region to its calling code, e.g. "DE" gives 49, so the field holds
        // "49" without a plus sign.
        val phoneNumberUtil = PhoneNumberUtil.getInstance()
        return phoneNumberUtil.getCountryCodeForRegion(country).toString()
    }

    fun microsoftAuthLogin(microsoftId: String?, idToken: String?, accessToken: String?): Observable<AccountDataBundle> {
        // Login type 9 carries both the ID token, as auth code, and the access token; the
        // Microsoft id only selects the cluster.
        val c = AccountIntentArgs().setLoginType(9).setAuthCode(idToken)
            .setAccessToken(accessToken)
        val model = this
        return switchPriorityCluster(PriorityClusterParma.ClusterUserInfo(null, microsoftId))
            .flatMap { loginWithArgs(c) }
            .doFinally { reportMicrosoftLoginFinish(model, c) }
    }

    fun loginWithArgs(c: AccountIntentArgs) : Observable<AccountDataBundle> {
        val model = this
        // Migration action first, then the account bundle is reloaded; the doOn callbacks after
        // observeOn run on the main thread.
        return MigrateOnAccountLoginAction(c)
                .build()
                .flatMap { AccountDataBundle.loadOnyxAccountObservable() }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete { reportOnyxLoginFinish(model, c) }
                .doOnNext { changeLoginType(c.loginType) }
                .doOnNext { isLoginFinish.postValue(true)}
    }

    /**
     * 只有填写了正确的手机号/邮箱才能发送验证码.
     */
    fun sendVerifyCode(activityContext: Context): Observable<ResultData<String>> {
        // Adds "+" only when absent: "86" becomes "+86", "+86" stays as is.
        val areaCode = StringUtils.prependIfMissing(this.areaCode.value.toString(), AREA_CODE_PREFIX, AREA_CODE_PREFIX)

        return Observable
                .just(this)
                .map { loginType.value == 1 }
                .flatMapIfTrue(
                    PhoneCheckAction(AreaCodeUtil.getPrefixedAreaCode(areaCode),
                        phoneOrEmail.get().toString())
                            .build()
                )
                .map { loginType.value == 2 }
                .flatMapIfTrue(EmailCheckAction(phoneOrEmail.get().toString()).build())
                .flatMap { SendPhoneOrEmailCodeAction(loginType.value!!, activityContext, phoneOrEmail.get().toString(), areaCode).build() }
    }

    fun togglePwdVisible() {
        // Throws if isShowPwd was ever set to null.
        isShowPwd.value = !isShowPwd.value!!
    }


    fun switchPriorityCluster(user: PriorityClusterParma.ClusterUserInfo): Observable<Boolean> {
        // A missing account config counts as disabled and is passed to the action.
        val enabled: Boolean = AppConfig.accountConfig?.enableSwitchCluster ?: false
        return SwitchPriorityClusterAction(
            user, enabled)
                .build()
                .map { it.isUpdated.get() }
                .doOnNextIfFalse { showNetworkTimeoutToast(it) }
                .filter { it }
    }

    private fun showNetworkTimeoutToast(updated: Boolean) {
        ToastUtils.show(R.string.network_socket_timeout)
    }


    fun updatePhoneLengthLimit() {
        if (loginType.value != 1) {
            // Types other than 1 get Int.MAX_VALUE, which in effect removes the length limit.
            phoneLengthLimit.value = Int.MAX_VALUE
        } else {
            // Type 1 limits length by the selected area code.
            phoneLengthLimit.value = AreaCodeUtils.getAreaPhoneMaxLength(areaCode.value)
        }
    }

    fun wechatAppLogin(data: Map<String, String>): Observable<AccountDataBundle> {
        val c = buildWechatLoginArgs(data["access_token"] ?: "", data["unionid"] ?: "", data[ "openid"] ?: "")

        val model = this
        return loginWithArgs(c)
            .doFinally{reportWechatLoginFinish(model, c)}
    }

    fun wechatQrCodeLogin(code : String) : Observable<AccountDataBundle> {
        // The view event is posted as soon as the method is called, before anything subscribes to
        // the returned chain.
        reportViewOrClickEvent("view_galaxy_user_login_0001", 5)
        // Type 5, where the scanned code travels as the verification code.
        val c = AccountIntentArgs().setVerificationCode(code).setLoginType(5)
        val model = this
        return loginWithArgs(c)
            .doFinally{reportWechatQrLoginFinish(model, c)}
    }

    /**
     * Follows loginType: type 6, the value reportPwdLoginFinish reports, allows the password
     * character set, every other type the number set.
     */
    val digits = loginType.map {
        if (it != null && it == 6) {
            ResManager.getString(R.string.user_password_chars)
        } else {
            ResManager.getString(R.string.user_number_chars)
        }
    }
}
