/*
 * Collects a WebDAV name, server URL, user name and password in a full-screen dialog, validates
 * each field as it changes, and signs in to the server. Text watchers push the edited field into a
 * debounced RxFilter that calls validateInput, and focus loss runs the same validators. Each
 * validator sets a flag in ViewModel and then recomputes whether the Test and Done buttons are
 * enabled. authenticate builds or reuses a WebDavProvider, fetches account info, stores the
 * account and lists files on the provider's scheduler, then returns to the main thread to report
 * success or map the error onto a field.
 */
package com.vallezo.galaxy.booxreader.cloudstorage.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.EditText
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.KeyboardUtils
import com.vallezo.android.sdk.base.extension.gone
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.extension.visible
import com.vallezo.android.sdk.base.rx.RxFilter
import com.vallezo.android.sdk.base.utils.NetworkUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.cloudstorage.common.utils.CloudStorageMMKVHelper
import com.vallezo.android.sdk.cloudstorage.model.AuthResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.model.ProviderAccountModel
import com.vallezo.android.sdk.cloudstorage.model.ProviderContext
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.vallezo.android.sdk.cloudstorage.provider.common.CloudStorageProviderFactory
import com.vallezo.android.sdk.cloudstorage.provider.common.action.CloudStorageProviderLogOutAction
import com.vallezo.android.sdk.cloudstorage.provider.webdav.WebDavProvider
import com.vallezo.android.sdk.cloudstorage.provider.webdav.request.WebDavFetchFileListRequest
import com.vallezo.android.sdk.data.common.exception.CloudNoteException
import com.vallezo.android.sdk.data.config.cloudnote.Provider
import com.vallezo.android.sdk.data.model.v2.WebDAVAuthAccount
import com.vallezo.android.sdk.extension.click
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.base.FullScreenDialogFragment
import com.vallezo.galaxy.booxreader.common.extension.applyDialogNavigationBar
import com.vallezo.galaxy.booxreader.databinding.DialogWebdavAuthenticateBinding
import com.thegrizzlylabs.sardineandroid.DavResource
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import java.net.HttpURLConnection
import com.vallezo.android.sdk.cloudstorage.R as BaseR
import com.vallezo.android.sdk.mail.R as MailR

/**
 * webDavTitleList holds names already in use; validateWebDavName rejects an exact, case-sensitive
 * match against it.
 */
class WebDavAuthenticateDialog(val webDavTitleList:List<String>) : FullScreenDialogFragment() {
    /**
     * Inflated lazily on first access, and the same binding instance is shared by setContentView,
     * every listener and every validator.
     */
    private val binding: DialogWebdavAuthenticateBinding by lazy {
        DialogWebdavAuthenticateBinding.inflate(layoutInflater)
    }

    /**
     * Holds the three validity flags; setContentView hands it to the layout binding.
     */
    private val viewModel by lazy {
        ViewModel()
    }

    /**
     * Assigned only by createProvider, which authenticate calls first; logout, clearAccountModel,
     * fetchFileList and saveAccount all run downstream of authenticate, after it is set.
     */
    private lateinit var webDavProvider: WebDavProvider
    /**
     * Disposed before each new attempt starts and again when the dialog is dismissed.
     */
    var requestDisposable: Disposable? = null
    /**
     * Reset to null at the start of each attempt and filled by fetchFileList from the account
     * model; onAuthSuccess copies it into the success result.
     */
    private var accountId: String? = null

    // RxFilter 对输入防抖后再触发校验
    private val inputDebounceFilter: RxFilter<EditText> =
        RxFilter<EditText>().apply { subscribeDebounce(100, ::validateInput) }

    // 各输入框的监听器
    private val urlWatcher = InputWatcher()
    private val userWatcher = InputWatcher()
    private val passwordWatcher = InputWatcher()
    private val webDavNameWatcher = InputWatcher()

    /**
     * editText is lateinit and read on every change, so bindListeners assigns it before the
     * watcher is attached; only afterTextChanged does any work.
     */
    inner class InputWatcher : TextWatcher {
        lateinit var editText: EditText;

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            // Emits the edited field itself rather than its text, so validateInput can choose the
            // validator by identity once the debounce window has passed.
            inputDebounceFilter.onNext(editText)
        }
    }


    /**
     * The flags start false, so updateButtonState keeps both buttons disabled until the validators
     * have set all three to true.
     */
    inner class ViewModel {
        var urlValid: Boolean = false
        var webDavTitleValid: Boolean = false
        var credentialValid: Boolean = false
    }

    /**
     * 认证结果回调
     */
    private var authResultCallback: ((AuthResult) -> Unit)? = null

    /**
     * Attaches viewModel to the layout binding, then returns the lazily inflated root.
     */
    override fun setContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding.viewModel = viewModel
        return binding.root
    }

    /**
     * Cancelling the dialog reports failure to the callback. The back icon goes through
     * handleCancelClick, which calls dismiss instead of cancel, so failure is reported only once.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        authResultCallback?.invoke(AuthResult.authFail())
    }

    /**
     * Dialog 关闭时的清理
     */
    override fun onDismiss(dialog: DialogInterface) {
        super<FullScreenDialogFragment>.onDismiss(dialog)
        // Detaching the watchers keeps late text changes from feeding the debounce filter after
        // the dialog has closed.
        removeWatchers()
        activity?.let {
            KeyboardUtils.hideSoftInput(it)
        }

        requestDisposable?.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyDialogNavigationBar(view)
        bindListeners()

    }

    /**
     * Dispatches by reference equality, and an EditText matching none of the four is ignored. The
     * user and password branches both recompute the shared credential flag, but each shows an
     * error only on its own field.
     */
    private fun validateInput(editText: EditText) {
        when {
            editText == binding.tvEditWebDavName -> validateWebDavName()
            editText == binding.tvEditUrl -> validateUrl()
            editText == binding.tvEditUser -> validateCredentials(true)  // 传入检查用户名的标志
            editText == binding.tvEditPassword -> validateCredentials(false) // 传入检查密码的标志
        }
    }

    /**
     * Removes the same watcher instances that bindListeners added, so each removal matches its
     * registration.
     */
    private fun removeWatchers() {
        binding.tvEditUrl.removeTextChangedListener(urlWatcher)
        binding.tvEditUser.removeTextChangedListener(userWatcher)
        binding.tvEditPassword.removeTextChangedListener(passwordWatcher)
        binding.tvEditWebDavName.removeTextChangedListener(webDavNameWatcher)
    }

    /**
     * Returns this so it can be chained after construction; with a null callback, results are
     * dropped.
     */
    fun setAuthResultCallback(authResultCallback: ((AuthResult) -> Unit)?): WebDavAuthenticateDialog {
        this.authResultCallback = authResultCallback
        return this
    }

    /**
     * Each field has two validation triggers, debounced text changes and focus loss; gaining focus
     * only hides that field's error until the next check.
     */
    private fun bindListeners() {
        binding.ivBack.click(::handleCancelClick)

        // 焦点变化时根据失去焦点或获得焦点处理错误状态
        binding.tvEditUrl.setOnFocusChangeListener(::onUrlFocusChanged)
        binding.tvEditWebDavName.setOnFocusChangeListener(::onWebDavNameFocusChanged)
        binding.tvEditUser.setOnFocusChangeListener(::onUserFocusChanged)
        binding.tvEditPassword.setOnFocusChangeListener(::onPasswordFocusChanged)

        // 绑定输入框至监听器
        urlWatcher.editText = binding.tvEditUrl
        userWatcher.editText = binding.tvEditUser
        passwordWatcher.editText = binding.tvEditPassword
        webDavNameWatcher.editText = binding.tvEditWebDavName

        // 添加监听器以处理输入字符串变化事件
        binding.tvEditUrl.addTextChangedListener(urlWatcher)
        binding.tvEditUser.addTextChangedListener(userWatcher)
        binding.tvEditPassword.addTextChangedListener(passwordWatcher)
        binding.tvEditWebDavName.addTextChangedListener(webDavNameWatcher)

        // 添加按钮监听器
        binding.tvTest.click(::handleTestClick)
        binding.tvDone.click(::handleDoneClick)
    }

    private fun onWebDavNameFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            binding.layoutEditWebDavName.isErrorEnabled = false
        } else {
            validateWebDavName()
        }
    }

    private fun onUrlFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            binding.layoutEditUrl.isErrorEnabled = false
        } else {
            validateUrl()
        }
    }

    /**
     * Leaving the user field validates in username mode, so only the user layout can show an
     * error, while the flag still depends on both fields.
     */
    private fun onUserFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            binding.layoutEditWebDavUser.isErrorEnabled = false
        } else {
            validateCredentials(true)
        }
    }

    private fun onPasswordFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            binding.layoutEditWebDavPassword.isErrorEnabled = false
        } else {
            validateCredentials(false)
        }
    }

    /**
     * Test and Done share authenticate; the flag only changes what onAuthSuccess does after a
     * successful sign-in.
     */
    private fun handleTestClick(view: View) {
        authenticate(true)
    }

    private fun handleDoneClick(view: View) {
        authenticate(false)
    }

    /**
     * Reports failure before dismissing; onDismiss then removes the watchers and hides the
     * keyboard.
     */
    private fun handleCancelClick(view: View) {
        authResultCallback?.invoke(AuthResult.authFail())
        dismiss()
    }

    /**
     * When no network is detected it only shows a toast, without the loading overlay. Otherwise
     * the field texts are used as typed, without trimming, and one URL string is used for both the
     * client and the stored account.
     */
    private fun authenticate(test: Boolean) {
        //网络不可用
        if (!NetworkUtils.isNetworkConnected(requireContext())) {
            ToastUtils.show(R.string.network_error_hint)
            return
        }

        requestDisposable?.dispose()

        val url = binding.tvEditUrl.text.toString()
        val title = binding.tvEditWebDavName.text.toString()
        val user = binding.tvEditUser.text.toString()
        val password = binding.tvEditPassword.text.toString()

        // Must come before the following lines, which dereference webDavProvider.
        createProvider(url)

        webDavProvider.webDavClient.webDavURL = url
        val authAccount = WebDAVAuthAccount.create(user, password)
        authAccount.webDAVUrl = url
        authAccount.webDAVTitle = title
        webDavProvider.setClientCredentials(authAccount)

        // The overlay is shown before subscribing and hidden in doFinally, so it disappears after
        // success, error or disposal.
        binding.layoutLoading.root.visible()
        accountId = null
        // After the first observeOn, the steps run on the provider's scheduler. The account is
        // saved and the account model is configured only once fetchAccountInfo emits, and
        // fetchFileList then runs inside map. A listing failure therefore reaches the error
        // handler after saveAccount has already run. The second observeOn moves result handling to
        // the main thread for view access.
        fetchAccountInfo(authAccount)
            .observeOn(webDavProvider.getObserveOn())
            .doOnNext { this.saveAccount(authAccount) }
            .doOnNext { webDavProvider.configureProviderAccountModel(it) }
            .map { this.fetchFileList(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError(this.handleError())
            .doOnNext {
                // Reached only after both the account fetch and the file listing have succeeded.
                this.onAuthSuccess(test)
            }
            .doFinally {
                this.hideLoading(binding.layoutLoading)
            }.subscribeWithDefault()
    }

    /**
     * In test mode it shows a toast and then runs logout. In Done mode the session is left as is,
     * and the success result carries the accountId recorded during fetchFileList.
     */
    private fun onAuthSuccess(test: Boolean) {
        if (test) {
            ToastUtils.show(R.string.test_connection_success)
            //测试完毕后退出
            logout()
        } else {
            AuthResult.authSuccess().apply {
                this.accountId = this@WebDavAuthenticateDialog.accountId
            }.run {
                authResultCallback?.invoke(this)
            }
            dismiss()
        }
    }

    /**
     * The logout outcome is not inspected; clearAccountModel sits in doFinally, so the provider's
     * account model is reset to null whether the action succeeds or fails.
     */
    private fun logout() {
        val action = CloudStorageProviderLogOutAction(webDavProvider)
        action.workScheduler = webDavProvider.getObserveOn()
        action.build().doFinally {
            this@WebDavAuthenticateDialog.clearAccountModel()
        }
            .subscribe()
    }

    private fun clearAccountModel() {
        webDavProvider.configureProviderAccountModel(null)
    }

    /**
     * credentialValid is true only when both fields are non-blank, whichever field triggered the
     * check. Example: with user "a" and a blank password, username mode clears the user error but
     * sets the flag false; the password error appears only when that field is checked.
     */
    private fun validateCredentials(validateUsername: Boolean) {
        val username = binding.tvEditUser.text?.toString() ?: ""
        val password = binding.tvEditPassword.text?.toString() ?: ""

        if (validateUsername) {
            if (username.isBlank()) {
                viewModel.credentialValid = false
                binding.layoutEditWebDavUser.error =
                    ResManager.getStringSafely(R.string.username_empty)
            } else {
                viewModel.credentialValid = password.isNotBlank()
                binding.layoutEditWebDavUser.isErrorEnabled = false
            }
        } else {
            if (password.isBlank()) {
                viewModel.credentialValid = false
                binding.layoutEditWebDavPassword.error =
                    ResManager.getStringSafely(R.string.password_empty)
            } else {
                viewModel.credentialValid = username.isNotBlank()
                binding.layoutEditWebDavPassword.isErrorEnabled = false
            }
        }

        updateButtonState()
    }

    fun validateUrl() {
        val url = binding.tvEditUrl.text.toString()
        if (url.isBlank()) {
            viewModel.urlValid = false
            binding.layoutEditUrl.error =
                ResManager.getStringSafely(R.string.webdav_url_empty)
        } else {
            if (URLUtil.isNetworkUrl(url)) {
                viewModel.urlValid = true
                binding.layoutEditUrl.isErrorEnabled = false
            } else {
                viewModel.urlValid = false
                binding.layoutEditUrl.error =
                    ResManager.getStringSafely(MailR.string.invalid_url)
            }
        }
        updateButtonState()
    }

    /**
     * Rejects blank names and names already in webDavTitleList. The text is not trimmed and the
     * match is exact, so "home " and "Home" are both accepted when "home" exists.
     */
    fun validateWebDavName() {
        val text = binding.tvEditWebDavName.text.toString()
        if (text.isBlank()) {
            viewModel.webDavTitleValid = false
            binding.layoutEditWebDavName.error =
                ResManager.getStringSafely(R.string.name_empty)
        } else {
            if (webDavTitleList.contains(text)) {
                viewModel.webDavTitleValid = false
                binding.layoutEditWebDavName.error =
                    ResManager.getStringSafely(R.string.name_duplicate)
            } else {
                viewModel.webDavTitleValid = true
                binding.layoutEditWebDavName.isErrorEnabled = false
            }
        }
        updateButtonState()
    }

    /**
     * Test and Done are always enabled or disabled together, from the AND of all three flags.
     */
    private fun updateButtonState() {
        val isEnabled =
            viewModel.urlValid && viewModel.webDavTitleValid && viewModel.credentialValid
        binding.tvDone.isEnabled = isEnabled // 更新按钮启用状态
        binding.tvDone.refreshDrawableState()

        binding.tvTest.isEnabled = isEnabled // 更新按钮启用状态
        binding.tvTest.refreshDrawableState()
    }

    /**
     * 创建 provider
     */
    fun createProvider(url: String) {
        // The provider type comes from a case-insensitive prefix check on the URL; any other URL
        // uses the generic WEBDAV type.
        val provider: Provider = if (url.startsWith("https://dav.jianguoyun.com/dav", true)) {
            Provider.NUT_STORE
        } else
            Provider.WEBDAV

        // An existing provider of the same type is reused as is. If the URL is edited across that
        // prefix between attempts, a new provider is created and initialised with a default
        // certificate.
        if (::webDavProvider.isInitialized && webDavProvider.providerType == provider) {
            return
        }

        webDavProvider = CloudStorageProviderFactory.newType(provider, null) as WebDavProvider
        val certificate = provider.createDefaultCertificate()
        val providerContext = ProviderContext.createProviderContext(provider, certificate)
        webDavProvider.initProvider(requireContext(), providerContext)
    }

    /**
     * Passes the provider type's title as the provider name, the same key that fetchFileList and
     * saveAccount use.
     */
    private fun fetchAccountInfo(authAccount: WebDAVAuthAccount): Observable<ProviderAccountModel> {
        return webDavProvider.fetchAccountInfo(authAccount, webDavProvider.providerType.title)
    }

    /**
     * 通过网络拉取 WebDAV 的文件列表
     * @param accountModel 用户信息
     */
    private fun fetchFileList(accountModel: ProviderAccountModel): QueryListResult<DavResource> {
        // Set on the provider's scheduler during map; onAuthSuccess reads it later on the main
        // thread.
        this.accountId = accountModel.accountId
        val args = CloudFileQueryArgs().apply {
            provider = webDavProvider.providerType.title
            fetchPolicy = 0
            accountId = accountModel.accountId
        }
        // execute returns its result directly, so the listing completes inside the map step before
        // anything moves to the main thread.
        return WebDavFetchFileListRequest(
            webDavProvider, args
        ).execute()
    }

    /**
     * Stores the credentials under the provider type's title. This runs before the file listing,
     * so the account stays stored even if the listing then fails.
     */
    private fun saveAccount(authAccount: WebDAVAuthAccount) {
        CloudStorageMMKVHelper.saveWebDAVAuthAccount(
            webDavProvider.providerType.title,
            authAccount
        )
    }

    private fun hideLoading(layoutLoading: ViewBinding) {
        layoutLoading.root.gone()
    }

    /**
     * Maps CloudNoteException codes to messages: 401 marks the user field, the other listed codes
     * mark the URL field, and any other code or exception type shows a login-failure toast. Every
     * path then runs logout, which resets the provider's account model.
     */
    private fun handleError(): Consumer<Throwable> {
        return Consumer {
            if (it is CloudNoteException) {
                when (it.code) {
                    2,
                    409,
                    507 -> {
                        binding.layoutEditUrl.error =
                            ResManager.getStringSafely(R.string.server_error)
                    }

                    1003 -> {
                        binding.layoutEditUrl.error =
                            ResManager.getStringSafely(R.string.permission_denied_can_not_access)
                    }

                    HttpURLConnection.HTTP_UNAUTHORIZED -> {
                        binding.layoutEditWebDavUser.error =
                            ResManager.getStringSafely(R.string.username_password_error)
                    }

                    1005 -> {
                        binding.layoutEditUrl.error =
                            ResManager.getStringSafely(R.string.webdav_url_duplicate)
                    }

                    else -> {
                        ToastUtils.show(BaseR.string.login_fail)
                    }
                }
            } else {
                ToastUtils.show(BaseR.string.login_fail)
            }
            logout()
        }
    }
}
