/*
 * Hosts a web page in a fragment and connects it to native screen controls. onCreate sets the
 * title, wires the back button and opens the URL from the arguments. The page then drives the
 * screen through a callback object that is registered as "native" and changes colours, toasts,
 * progress, downloads and account state. Loading state comes from the web view callbacks, or is
 * set directly for pages without one, and passes through setLoadingStatus, which switches the web
 * view and overlay layouts on the UI thread. Download updates and network recovery arrive as
 * EventBus events and either go back into the page or reload it.
 */
package com.vallezo.galaxy.booxreader.account.ui.usercenter.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import androidx.annotation.MainThread
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.vallezo.android.sdk.base.extension.isVisible
import com.vallezo.android.sdk.base.extension.runOnUiThread
import com.vallezo.android.sdk.base.extension.setViewVisibleOrInvisible
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.account.action.ReloadAccountAction
import com.vallezo.android.sdk.data.account.event.VipRoleChanged
import com.vallezo.android.sdk.data.common.error.OnyxErrorHandler.subscribeWithErrorHandler
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.note.common.event.NetworkStatusChangeEvent
import com.vallezo.android.sdk.webview.OnyxWebView
import com.vallezo.android.sdk.webview.WebViewExt
import com.vallezo.android.sdk.webview.WebViewExt.onBackPressed
import com.vallezo.android.sdk.webview.WebViewLoadingStatus
import com.vallezo.galaxy.booxreader.account.action.FetchAccountConfigurationsAction
import com.vallezo.galaxy.booxreader.account.data.FileDownloadArgs
import com.vallezo.galaxy.booxreader.account.handler.FileDownloadEvent
import com.vallezo.galaxy.booxreader.account.handler.FileDownloadHandler
import com.vallezo.galaxy.booxreader.account.ui.usercenter.widget.SimpleOnyxWebViewCallback
import com.vallezo.galaxy.booxreader.common.base.BaseFragment
import com.vallezo.galaxy.booxreader.common.extension.startAlphaAnimation
import com.vallezo.galaxy.booxreader.databinding.FragmentHtmlWindowBinding
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HtmlWindowFragment : BaseFragment() {

    /**
     * Inflated on first access from the fragment's own layoutInflater, so onCreate, setContentView
     * and every later use share this one binding instance.
     */
    private val bindingLazy = lazy {
        FragmentHtmlWindowBinding.inflate(layoutInflater)
    }

    /**
     * Resolved lazily because findNavController needs an attached navigation host, which is not
     * looked up until the first back navigation.
     */
    private val navControllerLazy = lazy {
        findNavController()
    }

    val navController: NavController
        get() {
            return navControllerLazy.value
        }

    private val fileDownloadHandler = FileDownloadHandler()

    /**
     * Starts as LOADING; setLoadingStatus replaces it and hands both the old and the new value to
     * the UI update.
     */
    private var loadingStatus: WebViewLoadingStatus = WebViewLoadingStatus.LOADING

    private fun onBackButtonClicked(view: View) {
        // The block resolves to the fragment's private navigateBack, not the JavaScript one
        // declared inside the callback object.
        binding.webView.onBackPressed {
            navigateBack()
        }
    }

    private fun hideLoadingLayout() {
        // This only fades the layout to transparent, which is why the LOADING branch puts alpha
        // back to 1.
        binding.loadingLayout.startAlphaAnimation(toAlpha = 0f)
    }
    private fun applyLoadingStatusOnUi(previous: WebViewLoadingStatus, current: WebViewLoadingStatus) {
        updateViewsForStatus(previous, current)
    }

    @MainThread
    private fun updateViewsForStatus(previous: WebViewLoadingStatus, current: WebViewLoadingStatus) {
        // Each state sets the overlays explicitly. LOADED leaves the progress layout as the page
        // last set it through updateProgressDialog. TIMEOUT and LOADED both fade the loading
        // layout out after the resource delay.
        when (current) {
            WebViewLoadingStatus.LOADING -> {
                binding.webView.setViewVisibleOrInvisible(false)
                binding.layoutTimeout.root.setViewVisibleOrInvisible(false)
                binding.layoutProgress.root.setViewVisibleOrInvisible(false)
                binding.loadingLayout.alpha = 1f
            }

            WebViewLoadingStatus.TIMEOUT -> {
                binding.webView.setViewVisibleOrInvisible(false)
                binding.layoutTimeout.root.setViewVisibleOrInvisible(true)
                binding.layoutProgress.root.setViewVisibleOrInvisible(false)
                scheduleLoadingHide()
            }

            WebViewLoadingStatus.LOADED -> {
                binding.webView.setViewVisibleOrInvisible(true)
                binding.layoutTimeout.root.setViewVisibleOrInvisible(false)
                scheduleLoadingHide()
            }

            else -> {}
        }
    }

    private fun addViewEvents() {
        binding.backButton.click {
            onBackButtonClicked(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleFromArguments()
        addViewEvents()
        loadWebpage()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadStatus(event: FileDownloadEvent) {
        // Hands each download update to the page's onEvent function, using the arguments the event
        // prepares for scripts.
        val downloadArgsForJavascript = event.getDownloadArgsForJavascript()
        binding.webView.executeJavascriptSentence("onEvent", downloadArgsForJavascript)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkChanged(event: NetworkStatusChangeEvent) {
        // Reloads only when the connection is back and the web view is showing. A null or false
        // visibility skips the reload, so a page that is still loading or has timed out is not
        // reloaded here.
        event.connected.takeIf { it }?.also {
            binding.webView.isVisible()?.takeIf { isVisible ->
                isVisible
            }?.also {
                loadWebpage()
            }
        }
    }

    private fun scheduleLoadingHide() {
        // Posting on the root view runs the fade on the UI thread once the delay read from the
        // integer resource has passed.
        binding.root.postDelayed({
            hideLoadingLayout()
        }, ResManager.getLong(com.vallezo.android.sdk.data.R.integer.delay_time_dialog_close))
    }

    private val binding: FragmentHtmlWindowBinding
        get() = bindingLazy.value

    override fun setContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        // Lets data-bound expressions in the layout follow this fragment's lifecycle.
        binding.lifecycleOwner = this
        return binding.root
    }

    private fun setTitleFromArguments() {
        // Missing arguments leave the title as null text; loadWebpage later sets it again with an
        // empty-string fallback.
        binding.titleText.text = arguments?.getString("title")
    }

    private fun loadWebpage() {
        // Serves both as the web view callback and as the object scripts reach as "native".
        // JavaScript interface methods are called off the UI thread, so each one that touches
        // views posts its work through runOnUiThread.
        val callback = object : SimpleOnyxWebViewCallback() {

            @JavascriptInterface
            override fun onDocumentFinishLoading() {
                setLoadingStatus(WebViewLoadingStatus.LOADED)
            }

            override fun onWebViewTimeout() {
                setLoadingStatus(WebViewLoadingStatus.TIMEOUT)
            }

            @JavascriptInterface
            fun showToastMessage(message: String) {
                runOnUiThread {
                    ToastUtils.show(message)
                }
            }

            @JavascriptInterface
            fun setTitleTextColor(rgbColorString: String) {
                runOnUiThread {
                    // The page sends the hex digits without the hash, so "FF0000" becomes
                    // "#FF0000" for parseColor.
                    val colorInt: Int = Color.parseColor("#$rgbColorString")
                    binding.titleText.setTextColor(colorInt)
                }
            }

            @JavascriptInterface
            fun setBackButtonColor(rgbColorString: String) {
                runOnUiThread {
                    val colorInt: Int = Color.parseColor("#$rgbColorString")
                    binding.backButton.setColorFilter(colorInt)
                }
            }

            @JavascriptInterface
            fun navigateBack() {
                runOnUiThread {
                    // Reuses the back button's click handler, so a back request from the page
                    // takes the same path as a tap.
                    binding.backButton.performClick()
                }
            }

            @JavascriptInterface
            fun pay(params: String) {
            }

            @JavascriptInterface
            fun updateProgressDialog(visible: Boolean, message: String) {
                runOnUiThread {
                    binding.layoutProgress.root.setViewVisibleOrInvisible(visible)
                    // The message text is replaced even when the layout is being hidden.
                    binding.layoutProgress.loadingText.text = message
                }
            }

            @JavascriptInterface
            fun download(downloadArgs: String) {
                // Parsing runs on the bridge thread, and nothing is downloaded when parseObject
                // returns null. Only the download start moves to the UI thread, because it needs
                // requireContext.
                JSONUtils.parseObject(downloadArgs, FileDownloadArgs::class.java)?.also {
                    runOnUiThread {
                        fileDownloadHandler.download(requireContext(), it)
                    }
                }
            }

            @JavascriptInterface
            fun onJoinVip() {
                // doFinally runs after both success and failure, so VipRoleChanged is posted even
                // when the reload fails; errors go to the shared error handler.
                ReloadAccountAction().build().doFinally {
                    AccountDataBundle.postEvent(VipRoleChanged)
                }.subscribeWithErrorHandler()
            }

            @JavascriptInterface
            fun onEvent(type: String, event: String = "{}") {
                // Only onAccountConfigurationChanged is acted on, and the event payload is not
                // read for it.
                when (type) {
                    "onAccountConfigurationChanged" -> {
                        FetchAccountConfigurationsAction.debounceFetch()
                    }
                    else -> {
                        // no-op
                    }
                }
            }
        }

        // A missing url or title falls back to an empty string. toBoolean gives false for a null
        // string and for anything other than "true" in any letter case.
        val url = arguments?.getString("url") ?: ""
        val title = arguments?.getString("title") ?: ""
        val hasLoadingCallback = arguments?.getString("hasLoadingCallback").toBoolean()
        // Pages that do not report their own loading state are shown right away
        if (!hasLoadingCallback) {
            setLoadingStatus(WebViewLoadingStatus.LOADED)
        }
        binding.titleText.text = title
        // The callback is installed before openWebpage, so the first load's finish or timeout is
        // reported and the page can reach "native" from the start.
        binding.webView.setWebViewCallback(callback)
        binding.webView.registerNativeObject("native", callback)
        binding.webView.openWebpage(url)
        // Focus lets the web view take key and touch input itself.
        binding.webView.isFocusable = true
        binding.webView.isFocusableInTouchMode = true
    }

    private fun navigateBack() {
        // Pops this destination from the navigation back stack.
        navController.navigateUp()
    }

    private fun payFail(id: String) {
        // Calls the page's window.errorForPay with the payment id wrapped for the script.
        val nativeArgs = PayFailNativeArgs(id)
        binding.webView.executeJavascriptSentence("window.errorForPay", nativeArgs)
    }

    private fun paySuccess(id: String) {
        // Calls the page's window.successForPay with the payment id wrapped for the script.
        val nativeArgs = PaySuccessNativeArgs(id)
        binding.webView.executeJavascriptSentence("window.successForPay", nativeArgs)
    }

    private fun setLoadingStatus(newStatus: WebViewLoadingStatus) {
        // The field changes at once on the caller's thread. The view update is posted to the UI
        // thread with the old and new values captured at call time.
        val oldStatus = loadingStatus
        loadingStatus = newStatus
        runOnUiThread {
            applyLoadingStatusOnUi(oldStatus, newStatus)
        }
    }

}
