/*
 * Shows the user center as a web page inside a WebView and connects it to native code through a
 * callback object that the page can call as "native". setContentView inflates the binding, sets
 * the account-setting label and back button, then calls loadWebpage. That method opens the page
 * and fades in a loading view, and runs a network check whose failure follows the same path as a
 * WebView timeout. A finished load shows the WebView. A timeout shows an offline placeholder
 * instead. Both paths fade the loading view out after a resource-defined delay. Bus subscriptions
 * registered in onCreate push refresh calls into the page, and they reload it when the network
 * returns while the WebView is hidden.
 */
package com.vallezo.galaxy.booxreader.account.ui.usercenter.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.blankj.utilcode.util.LogUtils
import com.vallezo.android.sdk.base.extension.StringMap
import com.vallezo.android.sdk.base.extension.isVisible
import com.vallezo.android.sdk.base.extension.setTextColorResource
import com.vallezo.android.sdk.base.extension.setViewVisibleOrInvisible
import com.vallezo.android.sdk.base.extension.toInteger
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.OnyxStatisticEvent
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.account.action.NetworkCheckAction
import com.vallezo.android.sdk.data.account.action.ReloadAccountAction
import com.vallezo.android.sdk.data.account.event.ReloadMessageEvent
import com.vallezo.android.sdk.data.account.event.VipRoleChanged
import com.vallezo.android.sdk.data.common.error.OnyxErrorHandler
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.note.common.event.NetworkStatusChangeEvent
import com.vallezo.android.sdk.universal.editor.GlobalBundle
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.account.action.FetchAccountConfigurationsAction
import com.vallezo.galaxy.booxreader.account.data.ReaderWebpageService
import com.vallezo.galaxy.booxreader.account.handler.MemberPriceHandler
import com.vallezo.galaxy.booxreader.account.ui.usercenter.widget.SimpleOnyxWebViewCallback
import com.vallezo.galaxy.booxreader.account.viewmodel.AccountCenterViewModel
import com.vallezo.galaxy.booxreader.common.base.BaseFragment
import com.vallezo.galaxy.booxreader.common.data.AppConfigManager
import com.vallezo.galaxy.booxreader.common.extension.startAlphaAnimation
import com.vallezo.galaxy.booxreader.common.statistics.StatisticsBundle
import com.vallezo.galaxy.booxreader.databinding.FragmentUserCenterBinding
import com.vallezo.galaxy.booxreader.utils.Navigator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserCenterFragment : BaseFragment() {

    private lateinit var binding: FragmentUserCenterBinding

    override val fitStatusBar: Boolean = true

    /**
     * Resolved lazily on first back press, after the fragment is attached to its navigation host.
     */
    private val navController: NavController by lazy {
        findNavController()
    }
    private val accountViewModel: AccountCenterViewModel by activityViewModels()
    /**
     * Answers price requests the page makes through the getVipPrice bridge method.
     */
    private val memberPriceHandler = MemberPriceHandler()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkChanged(event: NetworkStatusChangeEvent) {
        if (!event.connected) {
            return
        }
        // A hidden WebView means the page never loaded or the offline placeholder is showing. For
        // example, after a timeout hides it, reconnecting calls loadWebpage again, which builds
        // and registers a fresh callback.
        if (binding.webView.isVisible) {
            return
        }
        loadWebpage()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GlobalBundle.register(this)
        // Subscriptions go on both holders here and come off in reverse order in onDestroy.
        AccountDataBundle.eventBusHolder.register(this)
        // A missing account is only logged, with the fragment arguments and launch extras. The
        // screen still builds, and the account-based label and button updates return early.
        if (AccountDataBundle.onyxAccount == null) {
            val args = arguments
            val launchIntent = requireActivity().intent?.extras
            LogUtils.wTag(
                this.toSimpleNameString(),
                "account is null", args, launchIntent
            )
        }
    }

    override fun onDestroy() {
        AccountDataBundle.eventBusHolder.unRegister(this)
        GlobalBundle.unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageReload(event: ReloadMessageEvent) {
        binding.webView.executeJavascriptSentence("window.refreshMessageStatus")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVipRoleChange(event: VipRoleChanged) {
        // The page is refreshed only when the user now has the VIP role; losing it triggers no
        // refresh.
        if (AccountDataBundle.isVipRole()) {
            binding.webView.executeJavascriptSentence("window.refreshUserShip")
        }
    }

    /**
     * Picks the label from the configured primary bind type. A missing phone with type "phone", or
     * a missing email with type "email", gives a red bind prompt. Anything else gives the normal
     * title; for example, a null phone with type "email" and an email set gets the normal text.
     */
    private fun updateAccountSettingText() {
        val account = AccountDataBundle.onyxAccount ?: return
        val bindType = AppConfigManager.accountBindPrimaryType
        if (account.phone == null && bindType == "phone") {
            binding.accountSettingText.setText(R.string.user_tip_go_to_bind_phone)
            binding.accountSettingText.setTextColorResource(R.color.error_200)
            return
        }
        if (account.email == null && bindType == "email") {
            binding.accountSettingText.setText(R.string.user_tip_go_to_bind_email)
            binding.accountSettingText.setTextColorResource(R.color.error_200)
            return
        }
        binding.accountSettingText.setText(R.string.user_title_account_setting)
        binding.accountSettingText.setTextColorResource(R.color.color_user_text_light)
    }

    private fun refreshAccountSetting() {
        updateAccountSettingText()
    }

    private fun loadWebpage() {
        // Holds the fragment's timeout handling so the callback's onWebViewTimeout can reach it.
        val timeoutCallback: () -> Unit = {
            onWebViewTimeout(binding)
        }
        // Also registered as the "native" JavaScript bridge object
        val callback = object : SimpleOnyxWebViewCallback() {

            // Bridge methods are called by the WebView off the main thread, so view changes are
            // posted to binding.root. The loading fade waits for delay_time_dialog_close.
            @JavascriptInterface
            override fun onDocumentFinishLoading() {
                updateButtonTitle()
                binding.root.post {
                    onWebViewLoadSuccess(binding)
                }
                binding.root.postDelayed(
                    { onWebViewLoadFinish(binding) },
                    ResManager.getLong(
                        com.vallezo.android.sdk.data.R.integer.delay_time_dialog_close
                    )
                )
            }

            @JavascriptInterface
            override fun navigate(type: String, argsString: String) {
                // An unparsable argument string becomes an empty map, so Navigator always receives
                // a map.
                val args = JSONUtils.parseObject(argsString, StringMap::class.java) ?: StringMap()
                Navigator.navigate(type, args)
            }

            @JavascriptInterface
            fun gotoAccountSettings() {
                binding.root.post {
                    reportUserCenterClick()
                }
            }

            @JavascriptInterface
            fun onJoinVip() {
                reportNewUserClick()
                // doFinally posts VipRoleChanged whether the account reload succeeds or fails.
                // onVipRoleChange receives it and refreshes the page if the user is now VIP.
                with(OnyxErrorHandler) {
                    ReloadAccountAction()
                        .build()
                        .doFinally {
                            postVipRoleChanged()
                        }.subscribeWithErrorHandler()
                }
            }

            @JavascriptInterface
            fun onEvent(type: String, event: String = "{}") {
                // Only "onAccountConfigurationChanged" is acted on, through a debounced fetch;
                // other types and the event payload are ignored.
                when (type) {
                    "onAccountConfigurationChanged" -> {
                        FetchAccountConfigurationsAction.debounceFetch()
                    }

                    else -> {}
                }
            }

            @JavascriptInterface
            fun getHistoryNoteCount(): Int {
                return 0
            }

            @JavascriptInterface
            fun getVipPrice(productArgs: String) {
                // The WebView is passed along so the handler can deliver the price back to the
                // page.
                memberPriceHandler.getVipPrice(productArgs, binding.webView)
            }

            override fun onWebViewTimeout() {
                timeoutCallback.invoke()
            }
        }
        val url = ReaderWebpageService.userCenterService
        binding.webView.setWebViewCallback(callback)
        // The same object serves as the WebView callback and as the page's "native" object.
        binding.webView.registerNativeObject("native", callback)
        binding.webView.openWebpage(url)
        // Faded back out by onWebViewLoadFinish on success or by loadingFinish on timeout.
        binding.loadingView.startAlphaAnimation(toAlpha = 1f)
        // A failed network check reuses the timeout path, so the offline placeholder appears
        // without a separate timeout message.
        NetworkCheckAction.checkNetwork(doOnError = {
            callback.onWebViewTimeout()
        }, showTimeoutMessage = false)
    }

    private fun postVipRoleChanged() {
        AccountDataBundle.postEvent(VipRoleChanged)
    }

    private fun goBack() {
        navController.navigateUp()
    }

    private fun setupBackButton() {
        binding.backButton.click {
            goBack()
        }
    }

    private fun setButtonTitleByJavascript(title: String, highlight: Boolean) {
        binding.webView.executeJavascriptSentence(
            "window.setAccountButtonState",
            ButtonStateArgs(
                title,
                highlight
            )
        )
    }

    /**
     * Makes the same choice as updateAccountSettingText but sends it to the page, highlighting the
     * button only for a bind prompt.
     */
    private fun updateButtonTitle() {
        val account = AccountDataBundle.onyxAccount ?: return
        val bindType = AppConfigManager.accountBindPrimaryType
        if (account.phone == null && bindType == "phone") {
            setButtonTitleByJavascript(ResManager.getStringSafely(R.string.user_tip_go_to_bind_phone), true)
            return
        }
        if (account.email == null && bindType == "email") {
            setButtonTitleByJavascript(ResManager.getStringSafely(R.string.user_tip_go_to_bind_email), true)
            return
        }
        setButtonTitleByJavascript(ResManager.getStringSafely(R.string.user_title_account_setting), false)
    }

    internal class ButtonStateArgs(
        val title: String, val highlight: Boolean
    )

    private fun reportUserCenterClick() {
        val eventArgs = mutableMapOf<String, Any>()
        /**
         * The trigger flag comes from the activity-scoped view model, so it reflects how the
         * activity was entered.
         */
        eventArgs["trigger_from"] = accountViewModel.triggerFlag
        StatisticsBundle.postEvent(OnyxStatisticEvent("click_galaxy_user_center_0002", eventArgs))
    }

    private fun reportNewUserClick() {
        val eventArgs = mutableMapOf<String, Any>()
        eventArgs["trigger_from"] = accountViewModel.triggerFlag
        // The new-user flag is sent as an integer through toInteger.
        eventArgs["user_tag"] = AccountDataBundle.isNewUser().toInteger()
        StatisticsBundle.postEvent(OnyxStatisticEvent("click_galaxy_user_center_0001", eventArgs))
    }

    override fun setContentView(inflater: LayoutInflater, root: ViewGroup?): View {
        binding = FragmentUserCenterBinding.inflate(inflater, root, false)
        binding.lifecycleOwner = viewLifecycleOwner
        // The binding is assigned before these calls because each of them, and every bridge
        // callback, reads it; the page reloads each time a view is created.
        refreshAccountSetting()
        setupBackButton()
        loadWebpage()
        return binding.root
    }

    private fun onWebViewLoadFinish(binding: FragmentUserCenterBinding) {
        binding.loadingView.startAlphaAnimation(toAlpha = 0f)
    }

    private fun onWebViewLoadSuccess(binding: FragmentUserCenterBinding) {
        // Mirrors showOfflinePlaceholder. Which of the WebView and the placeholder is visible is
        // what onNetworkChanged checks before reloading.
        binding.root.setBackgroundResource(R.drawable.layer_user_center_header)
        binding.titleBar.setViewVisibleOrInvisible(true)
        binding.webView.setViewVisibleOrInvisible(true)
        binding.offlinePlaceholderView.setViewVisibleOrInvisible(false)
    }

    private fun onWebViewTimeout(binding: FragmentUserCenterBinding) {
        // The placeholder is posted at once, and the loading view fades out after the same delay
        // used on success.
        binding.root.post {
            showOfflinePlaceholder(binding)
        }
        binding.root.postDelayed({
            loadingFinish(binding)
        }, ResManager.getLong(com.vallezo.android.sdk.data.R.integer.delay_time_dialog_close))
    }

    private fun showOfflinePlaceholder(binding: FragmentUserCenterBinding) {
        binding.root.setBackgroundResource(R.drawable.layer_user_center_header)
        binding.tipText.setText(ResManager.getStringSafely(R.string.user_tip_bad_network))
        binding.titleBar.setViewVisibleOrInvisible(true)
        binding.webView.setViewVisibleOrInvisible(false)
        binding.offlinePlaceholderView.setViewVisibleOrInvisible(true)
    }

    private fun loadingFinish(binding: FragmentUserCenterBinding) {
        binding.loadingView.startAlphaAnimation(toAlpha = 0f)
    }

}
