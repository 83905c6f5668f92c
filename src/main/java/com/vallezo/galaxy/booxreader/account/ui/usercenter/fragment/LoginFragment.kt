/*
 * Runs a login screen that signs a user in with a phone or email verification code, with an
 * account and password, or through Google, Microsoft, Huawei or WeChat sign-in. The login type
 * observed on LoginViewModel switches the input fields between modes. The login button, or the
 * keyboard's done action, checks the input and the policy agreement and then subscribes to a
 * view-model Observable while a loading dialog fragment is shown. Third-party flows create an
 * IAccountAuth, start it with a request code, and route onActivityResult back into a view-model
 * login call. When isLoginFinish turns true, the fragment may set per-account bind flags and then
 * navigates up, while verify-code countdown ticks arrive over an event bus.
 */
package com.vallezo.galaxy.booxreader.account.ui.usercenter.fragment

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.view.children
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.vallezo.android.sdk.base.common.error.OnyxException
import com.vallezo.android.sdk.base.eventbus.ensureRegister
import com.vallezo.android.sdk.base.eventbus.ensureUnRegister
import com.vallezo.android.sdk.base.extension.getViewModel
import com.vallezo.android.sdk.base.extension.isEmpty
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.extension.isVisible
import com.vallezo.android.sdk.base.extension.layoutHeight
import com.vallezo.android.sdk.base.extension.setViewVisibleOrGone
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.NetworkUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.account.bean.AuthResultArgs
import com.vallezo.android.sdk.data.account.bean.LoginType
import com.vallezo.android.sdk.data.account.bean.ResultData
import com.vallezo.android.sdk.data.common.action.LoadCertificatesAction
import com.vallezo.android.sdk.data.common.error.OnyxErrorHandler
import com.vallezo.android.sdk.data.common.exception.isNetworkErrorException
import com.vallezo.android.sdk.data.utils.BooleanOption
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.data.utils.MMKVUtils
import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.statistics.AuthResultListener
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.account.data.AreaCodeModel
import com.vallezo.galaxy.booxreader.account.data.PolicyType
import com.vallezo.galaxy.booxreader.account.data.VerifyCodeBundle
import com.vallezo.galaxy.booxreader.account.event.VerifyCodeNotifyEvent
import com.vallezo.galaxy.booxreader.account.hilt.AccountAuthSelector
import com.vallezo.galaxy.booxreader.account.interfaces.IAccountAuth
import com.vallezo.galaxy.booxreader.account.ui.usercenter.dialog.AreaCodeDialog
import com.vallezo.galaxy.booxreader.account.ui.usercenter.dialog.LoginPolicyDialog
import com.vallezo.galaxy.booxreader.account.ui.usercenter.dialog.PolicyDialog
import com.vallezo.galaxy.booxreader.account.ui.usercenter.dialog.WechatLoginDialog
import com.vallezo.galaxy.booxreader.account.viewmodel.LoginViewModel
import com.vallezo.galaxy.booxreader.common.base.BaseFragment
import com.vallezo.galaxy.booxreader.common.data.AppConfigManager
import com.vallezo.galaxy.booxreader.common.extension.createLoadingDialog
import com.vallezo.galaxy.booxreader.common.extension.BindingAdapterUtils
import com.vallezo.galaxy.booxreader.common.statistics.StatisticsBundle
import com.vallezo.galaxy.booxreader.common.view.LoginLoadingDialogFragment
import com.vallezo.galaxy.booxreader.databinding.FragmentLoginBinding
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import kotlin.math.min
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * setContentView inflates the layout and stores the binding. The state carried between calls is
 * the last started accountAuth, the open WeChat dialog and the pending send-code and SDK-init
 * subscriptions.
 */
class LoginFragment : BaseFragment() {

    /**
     * Bound to the looper of the thread that constructs the fragment, and the !! throws if that
     * thread has none. It posts third-party listener callbacks onto that thread and gives access
     * to its message queue for idle work.
     */
    private val mainHandler: Handler = Handler(Looper.myLooper()!!)
    /**
     * Holds the send-verify-code and WeChat SDK init subscriptions. onDestroy clears it, which
     * cancels any that are still pending.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Resolved on first use. The data binding, the observers and every login path read their state
     * from this one instance.
     */
    private val loginViewModel by lazy {
        getViewModel<LoginViewModel>()
    }

    val navController by lazy {
        findNavController()
    }

    /**
     * Built on first access with the view model's current area code, which must be non-null at
     * that moment or the !! throws.
     */
    private val areaCodeDialog by lazy {
        AreaCodeDialog(requireContext(), ::onAreaCodeSelected, loginViewModel.areaCode.value!!)
    }

    /**
     * Created on first use by AccountAuthCreatorProvider. create(name) then yields the
     * IAccountAuth for one provider.
     */
    private val accountAuthCreator by lazy(AccountAuthCreatorProvider)

    /**
     * The three request codes go to createRequestAuth and are matched in onActivityResult, so each
     * must stay distinct. TAG also keys the verify-code timer and filters countdown events. Each
     * bind prefix is joined with the account id to form one MMKV key per account.
     */
    companion object {
        const val REQUEST_CODE_HW_SIGN_IN = 1000
        const val REQUEST_CODE_GOOGLE_SIGN_IN = 1001
        const val REQUEST_CODE_MICROSOFT_SIGN_IN = 1002

        const val KEY_LOGIN_TYPE = "key_login_type"

        const val TAG = "LoginFragment"
        const val KEY_ACCOUNT_BIND_PHONE_PREFIX = "key_account_bind_phone_prefix_"
        const val KEY_ACCOUNT_BIND_EMAIL_PREFIX = "key_account_bind_email_prefix_"

    }

    /**
     * Only the WeChat dialog is stored here, so that a finished QR login and onDestroy can close
     * it.
     */
    private var currentDialog: Dialog? = null
    /**
     * Replaced by each start…Login call. onActivityResult reads it, so a result always goes to
     * whichever provider was started last.
     */
    private var accountAuth: IAccountAuth? = null;

    /**
     * Assigned in setContentView. Any method that touches it before then throws.
     */
    private lateinit var binding: FragmentLoginBinding

    /**
     * Defers the certificate load until the looper's queue has no pending messages, so the load
     * stays out of the screen's first setup.
     */
    private fun preloadCertificatesWhenIdle() {
        mainHandler.looper.queue.addIdleHandler {
            preloadCertificates()
        }
    }

    /**
     * Returning false tells MessageQueue to drop this idle handler, so each call to
     * preloadCertificatesWhenIdle loads the certificates once.
     */
    private fun preloadCertificates(): Boolean {
        LoadCertificatesAction(LoadCertificatesAction.SDK_KEY,false).execute()
        return false
    }

    /**
     * Clears old error markers first, so only the current attempt's messages show. Any type other
     * than 6, null included, goes down the verify-code path, and that path's validation accepts
     * only types 1 and 2.
     */
    private fun submitLogin() {
        clearInputErrors()
        // Login type 6 is account and password
        val isLoginByPassword = when (loginViewModel.loginType.value) {
            6 -> {
                true
            }

            else -> {
                false
            }
        }
        if (isLoginByPassword) {
            loginByPassword()
        } else {
            loginByVerifyCode2()
        }
    }

    /**
     * Each apply block returns from the whole method after a toast when its field is empty. The !!
     * throws if a field is null. Without agreement, the policy dialog's accept callback marks the
     * policy agreed and re-enters submitLogin, which then passes this check. Here the loading
     * dialog is shown from the callback handed to loginByPwd, not before the call.
     */
    private fun loginByPassword() {
        val phoneOrEmail: String = loginViewModel.phoneOrEmail.get()!!.apply {
            if (isEmpty()) {
                ToastUtils.show(R.string.invalid_phone_or_email)
                return
            }
        }
        val pwd: String = loginViewModel.pwdOrVerification.get()!!.apply {
            if (isEmpty()) {
                ToastUtils.show(R.string.login_password_hint)
                return
            }
        }
        if (loginViewModel.isAgreed.get() == false) {
            LoginPolicyDialog(requireContext()) {
                loginViewModel.isAgreed.set(true)
                submitLogin()
            }.show()
        } else {

            loginViewModel.reportViewOrClickEvent("click_galaxy_user_login_0001")

            // doFinally removes the loading dialog after either completion or error, and doOnError
            // first turns the error into a toast or a field message.
            loginViewModel.loginByPwd(requireActivity()) {
                showLoginLoading()
            }
                .doOnError({ throwable ->
                    handleLoginError(throwable)
                    LogUtils.file(
                        javaClass.simpleName,
                        "login doOnError:" + throwable.stackTraceToString()
                    )
                })
                .doFinally {
                    dismissLoginLoading()
                }
                .subscribe()
        }
    }


    /**
     * Runs its checks in order: identifier format for the type, then the verify code, then the
     * policy agreement. Each failed check marks a field or opens a dialog and stops. Unlike the
     * password path, this one shows the loading dialog before building the call.
     */
    private fun loginByVerifyCode2() {
        val phoneOrEmail = loginViewModel.phoneOrEmail.get()
        val areaCode = loginViewModel.areaCode.value
        val loginType = loginViewModel.loginType.value
        Debug.d(
            LoginFragment::class.java,
            "phoneOrEmail:${phoneOrEmail};areaCode:${areaCode};loginType:${loginType.toString()};"
        )
        if (!validateLoginInput()) {
            return
        }

        if (!loginViewModel.isVerifyCodeValid()) {
            showVerifyCodeError(R.string.invalid_verify_code)
            return
        }
        if (loginViewModel.isAgreed.get() == false) {
            LoginPolicyDialog(requireContext()) {
                loginViewModel.isAgreed.set(true)
                submitLogin()
            }.show()
        } else {
            loginViewModel.reportViewOrClickEvent("click_galaxy_user_login_0001")
            showLoginLoading()
            loginViewModel.loginByVerifyCode()
                .doOnError({ throwable ->
                    handleLoginError(throwable)
                    LogUtils.file(
                        javaClass.simpleName,
                        "login doOnError:" + throwable.stackTraceToString()
                    )
                })
                .doFinally {
                    dismissLoginLoading()
                }
                .subscribe()
        }
    }

    /**
     * Any configured value other than "phone", null included, takes the email branch.
     */
    private fun checkAccountBinding() {
        when (AppConfigManager.accountBindPrimaryType) {
            "phone" -> bindPhoneIfNeeded()
            else -> bindEmailIfNeeded()
        }
    }

    /**
     * Stops with a toast if the policy is not agreed or the network is down. It then creates the
     * Microsoft auth and starts it with its request code, which onActivityResult later uses to
     * choose onMicrosoftActivityResult.
     */
    private fun startMicrosoftLogin() {
        if (!checkLoginPreconditions()) return

        accountAuth = accountAuthCreator
            .create("microsoft")
            .accountAuth
        accountAuth?.createRequestAuth(
            this,
            requireContext().createLoadingDialog(),
            REQUEST_CODE_MICROSOFT_SIGN_IN
        )
            ?.execute()
    }


    /**
     * Used by both bind helpers for their first-time case, and it navigates up just as their other
     * branch does.
     */
    private fun returnAfterBinding(type: String) {
        goBack()
    }


    /**
     * Passes the provider's id, id token and auth token to the view model and runs the returned
     * Observable through handleLoginResult.
     */
    private fun loginWithMicrosoft(result: AuthResultArgs) {
        handleLoginResult(
            loginViewModel.microsoftAuthLogin(
                result.authId,
                result.idToken,
                result.authToken
            )
        )
    }


    /**
     * Treats a null agreement as not agreed. On false it also shows the hint toast, so callers
     * need no message of their own.
     */
    private fun isPolicyAgreed(): Boolean =
        (loginViewModel.isAgreed.get() ?: false).also {
            if (!it) ToastUtils.show(R.string.login_read_policy_hint, true)
        }

    /**
     * Pops the navigation back stack. Every branch that follows a finished login ends here.
     */
    private fun goBack() {
        navController.navigateUp()
    }

    /**
     * The MMKV flag records that binding was offered for this account id. Both branches set it
     * true, so the first branch runs at most once per account. For example, an account with no
     * email and no flag takes it once, and every later login takes the else branch.
     */
    private fun bindEmailIfNeeded() {
        val bindOption = getEmailBindOption()
        if (!AccountDataBundle.hasEmail() && !bindOption.get()) {
            bindOption.put(true)
            returnAfterBinding("bind_email_after_login")
        } else {
            bindOption.put(true)
            goBack()
        }
    }

    /**
     * Runs only when isLoginFinish becomes true. An email login (2) goes to phone binding whenever
     * phone login is supported, whatever the binding config says. Otherwise a third-party type
     * whose account lacks the configured contact goes through checkAccountBinding, and everything
     * else navigates up. The loginType!! throws if the type is null at this point.
     */
    private fun handleLoginTypeFinished() {
        val loginType = loginViewModel.loginType.value
        // After an email login (2), bind a phone when phone login (1) is supported
        if (loginType == 2 && AppConfigManager.isSupportLoginType(1)) {
            bindPhoneIfNeeded()
            return
        }
        if (LoginType.isLoginByThirdParty(loginType!!)
            && needsAccountBinding()
        ) {
            checkAccountBinding()
            return
        }

        goBack()
    }

    /**
     * Same scheme as bindEmailIfNeeded, with the phone flag and the phone check. For example, an
     * account without a phone and without the flag takes the first branch once.
     */
    private fun bindPhoneIfNeeded() {
        val bindOption = getPhoneBindOption()
        if (!AccountDataBundle.hasPhone() && !bindOption.get()) {
            bindOption.put(true)
            returnAfterBinding("bind_phone_after_login")
        } else {
            bindOption.put(true)
            goBack()
        }
    }

    /**
     * Inspects only the "Request Fail" and "Verify Fail" types. A verify-code error marks the code
     * field, and an account, phone or email error marks the identifier line. It returns true when
     * the error was shown in place; false lets handleLoginError fall back to a toast.
     */
    private fun handleOnyxLoginError(onyxException: OnyxException): Boolean {
        when (onyxException.type) {
            "Request Fail", "Verify Fail" -> {
                with(OnyxErrorHandler) {
                    when {
                        isAccountVerifyCodeError(onyxException.code) -> {
                            showVerifyCodeError(errorTypeToMessage(onyxException))
                            return true
                        }

                        isAccountOrPhoneOrEmailError(onyxException.code) -> {
                            showPhoneOrEmailWarning(errorTypeToMessage(onyxException))
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * The policy is checked before the network, so with both failing only the policy toast
     * appears.
     */
    private fun checkLoginPreconditions(): Boolean {
        return isPolicyAgreed() && isNetworkAvailable()
    }

    /**
     * Called back by AreaCodeDialog. Setting areaCode fires the observer that recomputes the phone
     * length limit, and the typed number is then cleared.
     */
    fun onAreaCodeSelected(areaModel: AreaCodeModel) {
        areaCodeDialog.dismiss()
        Debug.d(LoginFragment::class.java, "Model:${JSONUtils.toJson(areaModel)}")
        loginViewModel.areaCode.value = areaModel.code
        binding.edtPhoneOrEmail.editableText?.clear()
    }

    /**
     * Shows the network toast itself when there is no connection, so callers only return.
     */
    private fun isNetworkAvailable(): Boolean {
        return NetworkUtils.isNetworkConnected(requireContext()).also { isConnected ->
            if (!isConnected) ToastUtils.show(R.string.network_error_hint, true)
        }
    }

    /**
     * The network is checked before the format, so an offline user sees only the network toast.
     * The button is disabled on subscribe and re-enabled only on error. On success,
     * VerifyCodeBundle starts a timer under TAG whose ticks reach onVerifyCodeNotifyEvent, which
     * keeps the button disabled until the countdown ends.
     */
    private fun sendVerifyCode() {
        when {
            !isNetworkAvailable() -> return
            !validateLoginInput() -> return
        }
        loginViewModel.sendVerifyCode(requireContext())
            .doOnSubscribe {
                setVerifyCodeButtonState(false)
            }
            .doOnError({ throwable ->
                LogUtils.file(
                    javaClass.simpleName,
                    "send verify code failed;error:" + throwable.stackTraceToString()
                )
                // Only an OnyxException gets a shown message. Any other error is logged and just
                // restores the button.
                if (throwable is OnyxException) {
                    OnyxErrorHandler.handle(throwable)
                }
                setVerifyCodeButtonState(true)
            })
            .subscribe(Consumer<ResultData<String>> {
                VerifyCodeBundle.addTimer(
                    TAG,
                    AppConfigManager.verifyCodeTimeout
                )
                binding.btnVerificationCode.requestFocus()
            })
            .run {
                disposables.add(this)
            }
    }

    /**
     * Undoes both error displays: the code-field error set by showVerifyCodeError and the warning
     * plus activated underline set by showPhoneOrEmailWarning.
     */
    private fun clearInputErrors() {
        binding.tilPwdOrVerification.error = null
        binding.tvPhoneOrEmailWaring.text = ""
        binding.vEdtBgLine.isActivated = false
    }

    /**
     * Puts the message under the identifier field and sets the underline's activated state, which
     * clearInputErrors resets.
     */
    private fun showPhoneOrEmailWarning(@StringRes stringId: Int) {
        binding.tvPhoneOrEmailWaring.text = ResManager.getStringSafely(stringId)
        binding.vEdtBgLine.isActivated = true
    }

    /**
     * Returns early when the fragment is not added, since childFragmentManager is unusable then.
     * It finds the dialog by the tag that showLoginLoading uses, and allowing state loss lets it
     * close even after state has been saved.
     */
    private fun dismissLoginLoading() {
        if (!isAdded) return

        val loadingDialog =
            childFragmentManager.findFragmentByTag("LoginLoadingDialog") as LoginLoadingDialogFragment?
        loadingDialog?.dismissAllowingStateLoss()
    }

    /**
     * True only when the account lacks the contact that the config names as primary. Any other
     * config value never requires binding.
     */
    private fun needsAccountBinding(): Boolean =
        (AppConfigManager.accountBindPrimaryType == "email" && !AccountDataBundle.hasEmail()) ||
                (AppConfigManager.accountBindPrimaryType == "phone" && !AccountDataBundle.hasPhone())


    /**
     * Shared by all third-party login paths. It returns without subscribing when the fragment is
     * not added. Errors go to handleLoginError, and the loading dialog is removed after completion
     * or error.
     */
    private fun handleLoginResult(observable: Observable<AccountDataBundle>) {
        if (!isAdded) return

        showLoginLoading()
        observable.doOnError { throwable ->
            handleLoginError(throwable)
            LogUtils.file(
                javaClass.simpleName,
                "execute login by third party failed,error:" + throwable.stackTraceToString()
            )
        }
            .doFinally { dismissLoginLoading() }
            .subscribe()
    }

    /**
     * Refreshes the dialog's selection to the current code before showing it. The !! requires an
     * area code to be set.
     */
    private fun showAreaCodeDialog() {
        areaCodeDialog.updateAreaCode(loginViewModel.areaCode.value!!)
        areaCodeDialog.show()
    }

    /**
     * Dismisses any existing loading dialog first, so only one fragment holds the tag. The show
     * waits until the lifecycle is resumed, so the fragment transaction is not committed while the
     * fragment is paused or stopped.
     */
    private fun showLoginLoading() {
        if (!isAdded) return

        dismissLoginLoading()
        lifecycleScope.launchWhenResumed {
            LoginLoadingDialogFragment.newInstance().show(
                childFragmentManager, "LoginLoadingDialog"
            )
        }
    }

    private fun showPolicyDialog(policyType: PolicyType) {
        PolicyDialog(requireContext(), policyType).show()
    }

    /**
     * The key is the email prefix plus the current account id, with a default of false. For
     * example, account id 42 gives key_account_bind_email_prefix_42.
     */
    private fun getEmailBindOption(): BooleanOption {
        return BooleanOption(MMKVUtils.get(), KEY_ACCOUNT_BIND_EMAIL_PREFIX + AccountDataBundle.getAccountId(), false)
    }

    /**
     * Uses the code layout's error text, which bindViewListeners enables with its icon removed.
     */
    private fun showVerifyCodeError(@StringRes stringId: Int) {
        binding.tilPwdOrVerification.error = ResManager.getStringSafely(stringId)
    }

    private fun getPhoneBindOption(): BooleanOption {
        return BooleanOption(MMKVUtils.get(), KEY_ACCOUNT_BIND_PHONE_PREFIX + AccountDataBundle.getAccountId(), false)
    }

    /**
     * Only the policy is checked here; the network check runs when the app-login option starts SDK
     * init. The dialog routes QR login to loginWithWechatQrCode and app login to
     * initWechatSdkIfInstalled.
     */
    private fun showWeChatDialog() {
        if (!isPolicyAgreed()) return

        currentDialog = WechatLoginDialog(
            requireContext(), qrLoginFunc = { qrcode -> loginWithWechatQrCode(qrcode) },
            appLoginFunc = { initWechatSdkIfInstalled() })
            .also { it.show() }
    }

    /**
     * false shows the receiving label while a request is pending, and true restores the get-code
     * label. The text and the enabled state always change together.
     */
    private fun setVerifyCodeButtonState(enable: Boolean) {
        binding.btnVerificationCode.let {
            it.text = if (enable)
                getString(R.string.get_verification_code)
            else getString(R.string.receiving)
            it.isEnabled = enable
        }
    }

    /**
     * In password mode, the hint names email only when phone login (1) is unsupported. In code
     * mode both hints are cleared because setPhoneMode sets them right after; the code field then
     * takes digits and shows them in the clear.
     */
    private fun setPasswordMode(showAccount: Boolean) {
        if (showAccount) {
            binding.edtPhoneOrEmail.hint =
                if (AppConfigManager.isSupportLoginType(1)) {
                    getString(R.string.login_phone_or_email_hint)
                } else getString(R.string.login_email_hint)
            binding.tiePwdOrVerification.run {
                hint = getString(R.string.login_password_hint)
                inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD
                transformationMethod = PasswordTransformationMethod.getInstance()
            }
        } else {
            binding.edtPhoneOrEmail.hint = ""
            binding.tiePwdOrVerification.run {
                hint = ""
                inputType = InputType.TYPE_CLASS_NUMBER
                transformationMethod = HideReturnsTransformationMethod.getInstance()
            }
        }
    }


    /**
     * Reached after WeChat SDK init completes. Start, error and cancel are posted to mainHandler,
     * so their logs and toasts run on that looper. onComplete is not posted and calls
     * loginWithWechatData on whatever thread invokes it, logging only the key names of the result.
     */
    fun startWechatLogin() {
        StatisticsBundle.statisticsManager.getWeChatInfo(
            requireContext().applicationContext,
            requireActivity(),
            object : AuthResultListener {
                override fun onStart() {
                    mainHandler.post {
                        Debug.e(LoginFragment::class.java, "wechat login onStart")
                    }
                }

                override fun onError(actionType: Int, error: Throwable?) {
                    mainHandler.post {
                        Debug.e(LoginFragment::class.java, "wechat login error:" + error.toString())
                        ToastUtils.show(R.string.login_fail)
                    }
                }

                override fun onComplete(actionType: Int, data: Map<String, String>) {
                    Debug.e(
                        LoginFragment::class.java,
                        "wechat login onComplete:" + JSONUtils.toJson(data.keys)
                    )
                    loginWithWechatData(data)
                }

                override fun onCancel(actionType: Int) {
                    mainHandler.post {
                        Debug.e(LoginFragment::class.java, "wechat login onCancel")
                    }
                }
            }
        )
    }

    /**
     * Phone mode shows the area-code controls and indents the number field by 16dp beside them.
     * Email mode hides them, removes that indent and switches to email text input. End padding is
     * kept in both modes, and the code hint set last applies in both.
     */
    private fun setPhoneMode(showPhone: Boolean) {
        if (showPhone) {
            binding.tvAreaCodeMark.visibility = View.VISIBLE
            binding.edtAreaCode.visibility = View.VISIBLE
            binding.vDivider.visibility = View.VISIBLE
            binding.ivAreaCodeArrow.visibility = View.VISIBLE
            binding.edtPhoneOrEmail.hint = getString(R.string.phone_hint)
            binding.edtPhoneOrEmail.inputType = InputType.TYPE_CLASS_NUMBER
            binding.edtPhoneOrEmail.setPadding(
                ResManager.getDimens(R.dimen.dp_16),
                0,
                binding.edtPhoneOrEmail.paddingEnd,
                0
            )
        } else {
            binding.tvAreaCodeMark.visibility = View.GONE
            binding.edtAreaCode.visibility = View.GONE
            binding.vDivider.visibility = View.GONE
            binding.ivAreaCodeArrow.visibility = View.GONE
            binding.edtPhoneOrEmail.setPadding(
                0,
                0,
                binding.edtPhoneOrEmail.paddingEnd,
                0
            )
            binding.edtPhoneOrEmail.hint = getString(R.string.email_hint)
            binding.edtPhoneOrEmail.inputType =
                InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or InputType.TYPE_CLASS_TEXT
        }
        binding.tiePwdOrVerification.hint = getString(R.string.verification_code_hint)
    }

    /**
     * Same sequence as startMicrosoftLogin, with the Google auth and the Google request code.
     */
    private fun startGoogleLogin() {
        if (!checkLoginPreconditions()) return

        accountAuth = accountAuthCreator
            .create("google")
            .accountAuth


        accountAuth?.createRequestAuth(
            this,
            requireContext().createLoadingDialog(),
            REQUEST_CODE_GOOGLE_SIGN_IN
        )
            ?.execute()
    }

    /**
     * Sizes the option list to whole items only, capped by the measured height of
     * vLoginsMaxHeight. Each item is a 40dp icon plus a 16dp gap, and the last gap is dropped. For
     * example, taking dp as pixels, a max height of 200 gives (200-40-56)/56+1 = 2 items, so with
     * 3 visible options the height is 56*2-16 = 96. Callers post this to the root view because it
     * needs a laid-out height.
     */
    private fun adjustLoginListHeight() {
        val visibleChildCount = binding.tclLogins.children.count { it.isVisible }
        val iconSize = ResManager.getDimens(R.dimen.dp_40)
        val itemSpace = ResManager.getDimens(R.dimen.dp_16)
        val itemHeight = iconSize + itemSpace
        val maxHeight = binding.vLoginsMaxHeight.height
        val maxItems = ((maxHeight - iconSize - itemHeight) / itemHeight) + 1
        val listRealHeight = itemHeight * min(maxItems, visibleChildCount) - itemSpace
        binding.llLogins.layoutHeight = listRealHeight
    }

    /**
     * Sends the id token and auth id to the view model and runs the login through
     * handleLoginResult.
     */
    private fun loginWithGoogle(signInCredential: AuthResultArgs) {
        handleLoginResult(
            loginViewModel.googleAuthLogin(
                signInCredential.idToken,
                signInCredential.authId
            )
        )
    }

    /**
     * Phone mode checks the number before the area code, so only the first failure is shown. Any
     * other type, including password (6) and null, logs and returns false, so both sendVerifyCode
     * and loginByVerifyCode2 stop there with no message.
     */
    private fun validateLoginInput(): Boolean {
        when (loginViewModel.loginType.value) {
            // Phone and verification code
            1 -> {
                if (!loginViewModel.isPhoneNumberValid()) {
                    showPhoneOrEmailWarning(R.string.invalid_phone_number)
                    return false
                }
                if (!loginViewModel.isAreaCodeValid()) {
                    showPhoneOrEmailWarning(R.string.invalid_area_code)
                    return false
                }
                return true
            }

            // Email and verification code
            2 -> {
                if (!loginViewModel.isEmailValid()) {
                    showPhoneOrEmailWarning(R.string.invalid_email_addr)
                    return false
                }
                return true
            }

            else -> {
                Debug.d(
                    LoginFragment::class.java,
                    "sendVerifyCode loginType:${loginViewModel.loginType.value.toString()}"
                )
                return false
            }
        }
    }

    /**
     * Builds a result action from the returned Intent with the last started accountAuth; if that
     * is null, nothing happens.
     */
    private fun onGoogleActivityResult(data: Intent?) {
        accountAuth?.createAuthResultAction(
            requireContext(),
            data
        )
            ?.execute({
                onGoogleAuthResult(it)
            })
    }

    /**
     * Returns with no message when WeChat is not installed, and with a toast when offline. Two
     * events tagged 4, one of the WeChat types, are reported first. onWechatSdkReady runs from the
     * third callback passed to subscribe, the other two do nothing, and the disposable goes into
     * disposables so onDestroy can cancel a pending init.
     */
    private fun initWechatSdkIfInstalled() {
        if (!StatisticsBundle.statisticsManager.isWechatInstallation(requireActivity()) ||
            !isNetworkAvailable()
        ) {
            return
        }
        loginViewModel.reportViewOrClickEvent("view_galaxy_user_login_0001", 4)
        loginViewModel.reportViewOrClickEvent("click_galaxy_user_login_0001", 4)

        val statisticsManager = StatisticsBundle.statisticsManager
        statisticsManager.createInitSdkAction(requireContext().applicationContext)?.build()?.subscribe({}, {}) {
            onWechatSdkReady()
        }?.run { disposables.add(this) }
    }

    private fun onGoogleAuthResult(args: AuthResultArgs) {
        loginWithGoogle(args)
    }

    private fun onWechatSdkReady() {
        startWechatLogin()
    }

    /**
     * Same routing as onGoogleActivityResult, feeding the Huawei result handler.
     */
    private fun onHuaweiActivityResult(data: Intent?) {
        accountAuth?.createAuthResultAction(
            requireContext(),
            data
        )
            ?.execute({
                onHuaweiAuthResult(it)
            })
    }

    /**
     * A blank auth code ends the flow with no message and no login call.
     */
    private fun onHuaweiAuthResult(args: AuthResultArgs) {
        if (args.authCode.isNotBlank()) {
            loginWithHuawei(args.authCode)
        }
    }

    /**
     * All three keys, openid, access_token and unionid, must be present. An empty map or one
     * missing any key gets the failure toast instead of a login.
     */
    private fun loginWithWechatData(data: Map<String, String>) {

        if (!data.isNullOrEmpty()) {
            if (data.containsKey("openid")
                && data.containsKey("access_token")
                && data.containsKey("unionid")
            ) {

                handleLoginResult(loginViewModel.wechatAppLogin(data))
            } else {
                ToastUtils.show(R.string.login_fail)
            }
        } else {
            ToastUtils.show(R.string.login_fail)
        }
    }

    /**
     * doOnComplete closes the WeChat dialog only when the login Observable completes; on error the
     * dialog stays open. The two events are tagged 5, the other WeChat type.
     */
    fun loginWithWechatQrCode(code: String) {
        val observable = loginViewModel.wechatQrCodeLogin(code)
            .doOnComplete {
                dismissWechatDialog()
            }
        loginViewModel.reportViewOrClickEvent("view_galaxy_user_login_0001", 5)
        loginViewModel.reportViewOrClickEvent("click_galaxy_user_login_0001", 5)
        handleLoginResult(observable)
    }

    private fun dismissWechatDialog() {
        currentDialog?.dismiss()
    }

    /**
     * Order matters: a throwable that counts as a network error gets the network toast even if it
     * is also an OnyxException. An OnyxException not shown in a field becomes a toast of its
     * mapped message, and anything else gets the generic failure toast.
     */
    private fun handleLoginError(throwable: Throwable) {
        when {
            throwable.isNetworkErrorException() -> {
                ToastUtils.show(R.string.network_error_hint, true)
            }

            throwable is OnyxException -> {
                if (!handleOnyxLoginError(throwable)) {
                    ToastUtils.show(OnyxErrorHandler.errorTypeToMessage(throwable), true)
                }
            }

            else -> {
                ToastUtils.show(R.string.login_fail, true)
            }
        }
    }

    /**
     * Same routing as onGoogleActivityResult, feeding the Microsoft result handler.
     */
    private fun onMicrosoftActivityResult(data: Intent?) {
        accountAuth?.createAuthResultAction(
            requireContext(),
            data
        )
            ?.execute({
                onMicrosoftAuthResult(it)
            })
    }


    private fun onMicrosoftAuthResult(args: AuthResultArgs) {
        loginWithMicrosoft(args)
    }

    /**
     * Runs the same two checks as checkLoginPreconditions, written inline. Unlike Google and
     * Microsoft, no loading dialog is passed to the request. The events are tagged 3, the Huawei
     * type.
     */
    private fun startHuaweiLogin() {
        if (!isPolicyAgreed() || !isNetworkAvailable()) return

        accountAuth = accountAuthCreator
            .create("huawei")
            .accountAuth


        loginViewModel.reportViewOrClickEvent("view_galaxy_user_login_0001", 3)
        loginViewModel.reportViewOrClickEvent("click_galaxy_user_login_0001", 3)

        accountAuth?.createRequestAuth(this, null, REQUEST_CODE_HW_SIGN_IN)?.execute()
    }

    private fun loginWithHuawei(authCode: String) {
        handleLoginResult(loginViewModel.huaweiAuthLogin(authCode))
    }

    /**
     * Builds prefix + " service " + connector + " privacy" and makes the two policy names
     * clickable without their padding spaces. For example, with lengths 5, 7 (a 5-letter name plus
     * two spaces), 3 and 8, the service span covers 6 to 11 and the privacy span 16 to 23, each
     * with an exclusive start.
     */
    private fun setupPolicyText() {
        val str0 = getString(R.string.login_policy)
        val str1 = getString(R.string.login_policy_connection)
        val str2 = " ${getString(R.string.login_service_policy)} "
        val str3 = " ${getString(R.string.login_privacy_policy)}"

        SpannableString(str0 + str2 + str1 + str3).apply {
            val serviceClickableSpan = object : ClickableSpan() {
                // The spanned text sits on the checkbox itself, so a link tap also reaches the
                // checkbox's own click. Posting the restore runs it after that click has been
                // handled.
                override fun onClick(widget: View) {
                    when (widget) {
                        is CheckBox -> {
                            val checked = widget.isChecked

                            // Keep the checkbox state unchanged by the link click
                            widget.post { widget.isChecked = checked }
                        }
                    }

                    showPolicyDialog(PolicyType.SERVICE)
                }

                // Draws the link in the theme's primary text color, underlined, with a transparent
                // background in place of the default link styling.
                override fun updateDrawState(ds: TextPaint) {
                    ds.apply {
                        color = ThemeUtils.getColorById(R.color.text_icon_primary_color)
                        isUnderlineText = true
                        bgColor = requireContext().getColor(android.R.color.transparent)
                    }
                }
            }
            val privacyClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    when (widget) {
                        is CheckBox -> {
                            val checked = widget.isChecked

                            // Keep the checkbox state unchanged by the link click
                            widget.post { widget.isChecked = checked }
                        }
                    }
                    showPolicyDialog(PolicyType.PRIVACY)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.apply {
                        color = ThemeUtils.getColorById(R.color.text_icon_primary_color)
                        isUnderlineText = true
                        bgColor = requireContext().getColor(android.R.color.transparent)
                    }
                }
            }


            // Set clickable color and clicking event
            setSpan(
                serviceClickableSpan,
                str0.length + 1,
                str0.length +
                        str2.length - 1,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )

            setSpan(
                privacyClickableSpan,
                str0.length +
                        str2.length +
                        str1.length + 1,
                str0.length +
                        str2.length +
                        str1.length +
                        str3.length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )

        }.also {
            binding.cbPolicy.movementMethod = LinkMovementMethod.getInstance()
            binding.cbPolicy.text = it
        }
    }

    /**
     * Each option is shown only if its login type is supported. The height pass is posted so that
     * it runs after these visibility changes have been laid out.
     */
    private fun updateLoginOptionVisibility() {
        // Login types: 8 Google, 9 Microsoft, 5 and 4 WeChat, 1 phone, 3 Huawei, 2 email
        binding.tvLoginGoogle.setViewVisibleOrGone(
            AppConfigManager.isSupportLoginType(8)
        )
        binding.tvLoginMicrosoft.setViewVisibleOrGone(
            AppConfigManager.isSupportLoginType(9)
        )
        binding.tvLoginWechat.setViewVisibleOrGone(
            AppConfigManager.isSupportLoginType(5) || AppConfigManager.isSupportLoginType(4)
        )
        binding.ivLoginPhone.setViewVisibleOrGone(
            AppConfigManager.isSupportLoginType(1)
        )
        binding.tvLoginHuawei.setViewVisibleOrGone(
            AppConfigManager.isSupportLoginType(3)
        )
        binding.ivLoginEmail.setViewVisibleOrGone(
            AppConfigManager.isSupportLoginType(2)
        )

        binding.root.post(::onLoginListLayoutReady)
    }

    /**
     * Must run after the binding exists. Besides the click handlers, it enables the code layout's
     * error text with no icon, applies option visibility and builds the policy text.
     */
    private fun bindViewListeners() {
        binding.apply {
            btnVerificationCode.click { onSendCodeClick() }
            btnLogin.click { onLoginButtonClick() }
            tvLoginHuawei.click { onHuaweiLoginClick() }
            tvLoginGoogle.click { onGoogleLoginClick() }
            tvLoginMicrosoft.click { onMicrosoftLoginClick() }
            tvLoginWechat.click { onWechatLoginClick() }
            btnBack.click { onBackClick() }
            edtPhoneOrEmail.onFocusChangeListener =
                View.OnFocusChangeListener { v, hasFocus -> onEmailFocusChanged(v, hasFocus) }
            btnForgetPassword.click { onForgetPasswordClick() }
            tiePwdOrVerification.setOnEditorActionListener { v, actionId, event ->
                onPasswordEditorAction(
                    v,
                    actionId,
                    event
                )
            }
            edtAreaCode.click { onAreaCodeClick() }
            ivAreaCodeArrow.click { onAreaCodeArrowClick() }
        }
        binding.tilPwdOrVerification.errorIconDrawable = null
        binding.tilPwdOrVerification.isErrorEnabled = true

        updateLoginOptionVisibility()
        setupPolicyText()
    }

    private fun onBackClick() {
        goBack()
    }

    /**
     * Mirrors focus onto the underline's selected state, while errors use its activated state, so
     * neither overwrites the other.
     */
    private fun onEmailFocusChanged(v: View, hasFocus: Boolean) {
        binding.vEdtBgLine.isSelected = hasFocus
    }

    /**
     * The argument tells the shared verify screen that this visit is for password recovery.
     */
    private fun onForgetPasswordClick() {
        val actionLoginToMixedVerify = LoginFragmentDirections.actionLoginToMixedVerify("password_recover")
        navController.navigate(actionLoginToMixedVerify)
    }

    /**
     * Returns true for every action, so the keyboard's default handling never runs, even for
     * actions other than done.
     */
    private fun onPasswordEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitLogin()
        }
        return true
    }

    private fun onAreaCodeClick() {
        showAreaCodeDialog()
    }

    private fun onAreaCodeArrowClick() {
        showAreaCodeDialog()
    }

    private fun onSendCodeClick() {
        sendVerifyCode()
    }

    private fun onLoginButtonClick() {
        submitLogin()
    }

    private fun onHuaweiLoginClick() {
        startHuaweiLogin()
    }

    private fun onGoogleLoginClick() {
        startGoogleLogin()
    }

    private fun onMicrosoftLoginClick() {
        startMicrosoftLogin()
    }

    private fun onWechatLoginClick() {
        showWeChatDialog()
    }

    private fun onLoginListLayoutReady() {
        adjustLoginListHeight()
    }

    /**
     * Dispatches by request code, and unknown codes are ignored. Each branch relies on the
     * accountAuth set by the matching start call.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            REQUEST_CODE_HW_SIGN_IN -> {
                onHuaweiActivityResult(data)
            }

            REQUEST_CODE_GOOGLE_SIGN_IN -> {
                onGoogleActivityResult(data)
            }

            REQUEST_CODE_MICROSOFT_SIGN_IN -> {
                onMicrosoftActivityResult(data)
            }
        }
    }

    /**
     * Ties event-bus membership to the fragment's lifecycle rather than the view's. On destroy,
     * the dialogs close, the bus registration ends and pending subscriptions are cleared.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                VerifyCodeBundle.eventBus.ensureRegister(this@LoginFragment)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                currentDialog?.dismiss()
                areaCodeDialog.dismiss()
                VerifyCodeBundle.eventBus.ensureUnRegister(this@LoginFragment)
                disposables.clear()
            }
        })
    }

    /**
     * Delivered on the main thread. Only events keyed with TAG apply, so timers of other screens
     * are ignored. While time remains, the button shows the countdown and stays disabled; at zero
     * or below it offers a resend and is enabled only if the identifier field has non-blank text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVerifyCodeNotifyEvent(event: VerifyCodeNotifyEvent) {
        val timeLeftSeconds = event.leftTime
        if (event.key == TAG) {
            if (timeLeftSeconds <= 0) {
                binding.btnVerificationCode.text = getString(R.string.get_verification_code_again)
                binding.btnVerificationCode.isEnabled = binding.edtPhoneOrEmail.text.isNotBlank()
            } else {
                binding.btnVerificationCode.text = getString(R.string.resend_after, timeLeftSeconds)
                binding.btnVerificationCode.isEnabled = false
            }
        }
    }

    /**
     * Order: the arguments and observers come first, then the listeners, option visibility and
     * policy text, and last the idle-time certificate preload.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViewModelObservers()
        bindViewListeners()
        preloadCertificatesWhenIdle()
    }

    /**
     * Adds the status bar height as top padding to the content and keeps the other paddings.
     * Setting the lifecycle owner lets the layout's bindings to loginViewModel follow LiveData
     * updates.
     */
    override fun setContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return FragmentLoginBinding.inflate(inflater, container, false).also {
            binding = it
            it.loginContentContainer.apply {
                val barHeight = BarUtils.getStatusBarHeight()
                setPadding(
                    paddingLeft,
                    barHeight,
                    paddingRight,
                    paddingBottom
                )
            }

            it.lifecycleOwner = this
            it.viewModel = loginViewModel
        }.root
    }

    /**
     * The loginType observer reconfigures the fields for each type and clears both inputs, so
     * switching modes discards whatever was typed, and the option list height is recomputed after
     * layout.
     */
    private fun initViewModelObservers() {
        loginViewModel.initArgs(arguments)
        loginViewModel.loginType.observe(viewLifecycleOwner) {
            clearInputErrors()
            when (it) {
                // Phone and verification code
                1 -> {
                    setPasswordMode(false)
                    setPhoneMode(true)
                    loginViewModel.loginTypeStringResId.set(R.string.login_type_phone_title)
                }

                // Email and verification code
                2 -> {
                    setPasswordMode(false)
                    setPhoneMode(false)
                    loginViewModel.loginTypeStringResId.set(R.string.login_type_email_title)
                }

                // Account and password
                6 -> {
                    setPhoneMode(false)
                    setPasswordMode(true)
                    // 登录界面始终都为不可见
                    loginViewModel.isShowPwd.postValue(false)
                    // 账号密码登录标题提示
                    loginViewModel.loginTypeStringResId.set(R.string.login_type_account_title)
                }
            }
            // When phone login is unsupported, the phone icon is hidden for every type.
            if (!AppConfigManager.isSupportLoginType(1)) {
                binding.ivLoginPhone.setViewVisibleOrGone(false)
            } else {
                BindingAdapterUtils.setVisibility(binding.ivLoginPhone, 1, it)
            }
            loginViewModel.updatePhoneLengthLimit()
            loginViewModel.reportViewOrClickEvent("view_galaxy_user_login_0001")

            binding.tiePwdOrVerification.text?.clear()
            binding.edtPhoneOrEmail.text?.clear()
            binding.root.post(::adjustLoginListHeight)
        }
        // Ignored outside type 6, so the code fields keep the transformation that setPasswordMode
        // gave them.
        loginViewModel.isShowPwd.observe(viewLifecycleOwner) { isShowPwd ->
            if (loginViewModel.loginType.value != 6) return@observe
            if (isShowPwd) {
                // 显示输入的密码字符
                binding.tiePwdOrVerification.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
            } else {
                // 隐藏输入的密码字符
                binding.tiePwdOrVerification.transformationMethod =
                    PasswordTransformationMethod.getInstance()
            }
            val length = binding.tiePwdOrVerification.text?.length ?: 0
            // 将焦点重置到最后一个位置
            binding.tiePwdOrVerification.setSelection(length)
            //重新更改按钮的图片
            binding.btnTogglePwdVisible.isSelected = isShowPwd
        }
        // The phone length limit is recomputed when the area code changes as well as when the type
        // changes.
        loginViewModel.areaCode.observe(viewLifecycleOwner) {
            loginViewModel.updatePhoneLengthLimit()
        }

        // Only true starts the binding and navigation step; false is ignored.
        loginViewModel.isLoginFinish.observe(viewLifecycleOwner) {
            if (it) {
                handleLoginTypeFinished()
            }
        }
    }
}
