/*
 * Shows the account log-off agreement page in a WebView and, when the page asks to proceed, starts
 * a verification step chosen from the identities the account holds. The page calls back through
 * one JavaScript object registered as "native". Its callbacks post UI work onto the root view, so
 * that work runs on the main thread. Phone, email and WeChat accounts move to other navigation
 * destinations. Huawei, Google and Microsoft verification starts here: Google and Microsoft
 * results come back through onActivityResult, and Huawei results arrive as LiveData events that
 * can end in a success dialog and a jump to the main screen.
 */
package com.vallezo.galaxy.booxreader.account.ui.usercenter.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.vallezo.android.sdk.base.extension.isEmpty
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.extension.isVisible
import com.vallezo.android.sdk.base.extension.requireContextSafety
import com.vallezo.android.sdk.base.extension.setViewVisibleOrInvisible
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.account.action.NetworkCheckAction
import com.vallezo.android.sdk.data.common.error.OnyxErrorHandler
import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.note.common.event.NetworkStatusChangeEvent
import com.vallezo.android.sdk.universal.editor.GlobalBundle
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.account.data.ReaderWebpageService
import com.vallezo.galaxy.booxreader.account.ui.usercenter.widget.SimpleOnyxWebViewCallback
import com.vallezo.galaxy.booxreader.account.viewmodel.AccountCenterViewModel
import com.vallezo.galaxy.booxreader.account.viewmodel.GoogleVerifyViewModel
import com.vallezo.galaxy.booxreader.account.viewmodel.HuaweiVerifyViewModel
import com.vallezo.galaxy.booxreader.account.viewmodel.MicrosoftVerifyViewModel
import com.vallezo.galaxy.booxreader.common.action.MessageDialogAction
import com.vallezo.galaxy.booxreader.common.base.BaseFragment
import com.vallezo.galaxy.booxreader.common.extension.startAlphaAnimation
import com.vallezo.galaxy.booxreader.databinding.FragmentLogOffAgreementBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LogOffAgreementFragment : BaseFragment() {

    override val fitStatusBar: Boolean = true

    /**
     * Lazy, so the lookup only happens on first use, when the fragment is already attached to a
     * navigation host.
     */
    private val navController: NavController by lazy {
        findNavController()
    }

    /**
     * Scoped to the activity, so other fragments in the same activity share it; startLogOff reads
     * the account from it.
     */
    private val accountViewModel by lazy {
        ViewModelProvider(requireActivity()).get(AccountCenterViewModel::class.java)
    }

    /**
     * These three are scoped to this fragment through viewModels(), so their state lasts only as
     * long as the fragment.
     */
    private val huaweiViewModel: HuaweiVerifyViewModel by viewModels()

    private val googleViewModel: GoogleVerifyViewModel by viewModels()
    private val microsoftViewModel: MicrosoftVerifyViewModel by viewModels()

    /**
     * Set in setContentView; onNetworkChanged, onDestroyView and the web callbacks all assume it
     * has been assigned.
     */
    private lateinit var binding: FragmentLogOffAgreementBinding

    private fun onBackButtonClick(v: View) {
        navController.navigateUp()
    }

    /**
     * Observed with the fragment itself as lifecycle owner because it is called from onCreate,
     * before any view exists. Empty events return without being consumed. Every other event is
     * consumed after the check, so only "HUAWEI_VERIFY_SUCCESS" opens the dialog and any other
     * event is simply cleared.
     */
    private fun observeEvents() {
        huaweiViewModel.events.observe(this) {
            if (it.isEmpty()) {
                return@observe
            }
            if (it == "HUAWEI_VERIFY_SUCCESS") {
                showLogOffSuccess()
            }
            huaweiViewModel.markEventConsumed()
        }
    }

    private fun bindBackButton() {
        binding.backButton.click {
            onBackButtonClick(it)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results stop here, and request codes other than 1001 and 1002 are
        // ignored too.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            1001 -> {
                requireContextSafety {
                    googleViewModel.handleGoogleLogOff(this, data)
                }
            }
            1002 -> {
                requireContextSafety {
                    microsoftViewModel.handleMicrosoftLogOff(this, data)
                }
            }
        }
    }

    /**
     * The Huawei launcher is registered in onCreate. Errors from its stream go to
     * OnyxErrorHandler, whose subscribeWithErrorHandler extension is only in scope inside this
     * with block.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeEvents()
        GlobalBundle.register(this)
        with(OnyxErrorHandler) {
            huaweiViewModel.registerHuaweiLauncher(requireActivity(), this@LogOffAgreementFragment).subscribeWithErrorHandler()
        }
    }

    /**
     * Undoes each registration made in onCreate and disposes the Google actions before the
     * fragment goes away.
     */
    override fun onDestroy() {
        GlobalBundle.unregister(this)
        huaweiViewModel.unregisterHuaweiLauncher()
        googleViewModel.disposeActions()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // The WebView is destroyed with the view; a new one is loaded the next time setContentView
        // runs.
        binding.webView.destroy()
        super.onDestroyView()
    }

    /**
     * Disconnects are ignored. On reconnect the page reloads only while the WebView is hidden, for
     * example after a timeout has shown the offline placeholder. If the page is already visible,
     * nothing is reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkChanged(event: NetworkStatusChangeEvent) {
        if (event.connected.not()) {
            return
        }
        if (binding.webView.isVisible().not()) {
            loadWebpage()
        }
    }

    override fun setContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentLogOffAgreementBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = accountViewModel
        bindBackButton()
        // The load starts as soon as the view is built, so every recreated view fetches the page
        // again.
        loadWebpage()
        return binding.root
    }

    /**
     * Each call builds a fresh callback and fades the loading view in. If the network check fails,
     * it runs the same timeout path the WebView would.
     */
    private fun loadWebpage() {
        val callback = object: SimpleOnyxWebViewCallback() {

            @JavascriptInterface
            override fun onDocumentFinishLoading() {
                binding.root.post {
                    showWebView()
                }
                val delayTime = ResManager.getLong(com.vallezo.android.sdk.data.R.integer.delay_time_dialog_close)
                binding.root.postDelayed({
                    hideLoadingView()
                }, delayTime)
            }

            private fun showWebView() {
                binding.titleBar.setViewVisibleOrInvisible(true)
                binding.webView.setViewVisibleOrInvisible(true)
                binding.offlinePlaceholderView.setViewVisibleOrInvisible(false)
            }

            private fun hideLoadingView() {
                binding.loadingView.startAlphaAnimation(toAlpha = 0f)
            }

            @JavascriptInterface
            override fun onWebViewTimeout() {
                binding.root.post {
                    showOfflinePlaceholder()
                }
                val delayTime = ResManager.getLong(com.vallezo.android.sdk.data.R.integer.delay_time_dialog_close)
                binding.root.postDelayed({
                    hideLoadingViewAfterTimeout()
                }, delayTime)
            }

            private fun showOfflinePlaceholder() {
                binding.tipText.text = ResManager.getStringSafely(R.string.user_tip_bad_network)
                binding.titleBar.setViewVisibleOrInvisible(true)
                binding.webView.setViewVisibleOrInvisible(false)
                binding.offlinePlaceholderView.setViewVisibleOrInvisible(true)
            }

            private fun hideLoadingViewAfterTimeout() {
                binding.loadingView.startAlphaAnimation(toAlpha = 0f)
            }

            @JavascriptInterface
            fun getHistoryNoteCount(): Int {
                return 0
            }

            @JavascriptInterface
            fun onContinue() {
                binding.root.post {
                    clickBackButton()
                }
            }

            @JavascriptInterface
            fun onLogoff() {
                binding.root.post {
                    startLogOff()
                }
            }

            private fun clickBackButton() {
                binding.backButton.performClick()
            }
        }
        val url = ReaderWebpageService.accountLogoffService
        binding.webView.setWebViewCallback(callback)
        binding.webView.registerNativeObject("native", callback)
        binding.webView.openWebpage(url)
        binding.loadingView.startAlphaAnimation(toAlpha = 1f)
        NetworkCheckAction.checkNetwork(doOnError = {
            callback.onWebViewTimeout()
        }, showTimeoutMessage = true)
    }

    /**
     * Uses the action generated for the mixed-verify fragment to reach the main destination.
     */
    private fun navigateToMain() {
        val action = MixedVerifyFragmentDirections.actionFragmentMixedVerifyToMain()
        navController.navigate(action)
    }

    /**
     * The dialog's emissions are moved to the main thread because each one triggers navigation.
     */
    private fun showLogOffSuccess() {
        MessageDialogAction(requireActivity(), R.string.user_title_logoff_success, R.string.user_tip_logoff_thanks)
            .build()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                navigateToMain()
            }
            .subscribe()
    }

    /**
     * Checks are made in a fixed order and the first match wins: phone or email, then WeChat,
     * Huawei, Google and Microsoft. For example, an account with both an email and a Google link
     * goes to mixed verify. If none match, nothing happens. "destroy" marks the purpose for the
     * WeChat, mixed-verify and Huawei flows.
     */
    private fun startLogOff() {
        val account = accountViewModel.requireAccount()
        if (account.phone.isNotBlank() || account.email.isNotBlank()) {
            val action = LogOffAgreementFragmentDirections.actionFragmentLogOffToMixedVerify("destroy")
            navController.navigate(action)
            return
        }
        if (account.wechat != null) {
            val action = LogOffAgreementFragmentDirections.actionFragmentLogOffToWechatVerify("destroy")
            navController.navigate(action)
            return
        }
        if (account.huawei != null) {
            huaweiViewModel.purpose = "destroy"
            huaweiViewModel.startAuthService(requireActivity())
            return
        }
        if (account.google != null) {
            googleViewModel.requestGoogleAuth(this)
            return
        }
        if (account.microsoft != null) {
            microsoftViewModel.requestMicrosoftAuth(this)
            return
        }
    }
}
