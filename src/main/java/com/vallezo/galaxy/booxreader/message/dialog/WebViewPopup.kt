/*
 * Shows a notification as a full-screen popup whose body is a web page loaded from the
 * notification's webview component. Page script reaches back through a single callback object:
 * close runs the secondary-button flow, click runs the primary-button flow, and getToken hands
 * over the account token. Each flow records the click, navigates, then closes using that button's
 * settings from the notification. A web view timeout just dismisses the popup.
 */
package com.vallezo.galaxy.booxreader.message.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import com.vallezo.android.sdk.base.extension.runInUI
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.message.model.NotificationModel
import com.vallezo.android.sdk.webview.OnyxWebViewCallback
import com.vallezo.galaxy.booxreader.databinding.PopupWebViewBinding
import com.vallezo.galaxy.booxreader.message.handler.NotificationDisplayHandler
import com.vallezo.galaxy.booxreader.message.viewmodel.NotificationViewModel

class WebViewPopup(
    context: Context,
    notification: NotificationModel,
    viewModel: NotificationViewModel
) : NotificationBasePopup(context, notification, viewModel) {

    /**
     * Assigned in initContentView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: PopupWebViewBinding

    /**
     * initWebView reads binding, so initContentView must already have run when this block
     * executes.
     */
    init {
        initWebView()
    }

    /**
     * The popup is neither focusable nor closed by outside touches, so leaving it is driven by the
     * page or a timeout.
     */
    override fun initContentView() {
        isFocusable = false
        isOutsideTouchable = false
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        binding = PopupWebViewBinding.inflate(LayoutInflater.from(context))
        contentView = binding.root

        val bgColor = ResManager.getColor(com.vallezo.android.sdk.base.R.color.black_percent_30)
        setBackgroundDrawable(ColorDrawable(bgColor))
    }

    fun initWebView() {
        // The same object serves as the web view callback and as the "native" JavaScript bridge
        val webViewCallback = object : OnyxWebViewCallback {
            @JavascriptInterface
            fun close() {
                // JavascriptInterface methods are called on a web view thread, not the main
                // thread, so UI work is posted with runInUI.
                runInUI {
                    handleSecondaryButton()
                }
            }

            @JavascriptInterface
            fun click() {
                runInUI {
                    handlePrimaryButton()
                }
            }

            // The result is nullable, so the page has to handle a missing token.
            @JavascriptInterface
            fun getToken(): String? = AccountDataBundle.accountToken

            override fun onWebViewTimeout() {
                dismiss()
            }
        }
        binding.webView.setWebViewCallback(webViewCallback)
        binding.webView.registerNativeObject("native", webViewCallback)
        // Callback and bridge are both registered before loading starts.
        binding.webView.openWebpage(notification.components.webview.value)
    }

    /**
     * The click is recorded and navigation started before closeWithStrategy, which receives this
     * popup, gets to close it.
     */
    private fun handleSecondaryButton() {
        NotificationDisplayHandler.onSecondaryButtonClick(notification)
        NotificationDisplayHandler.navigateWithStrategy(
            navType = notification.components.button2.navType,
            args = notification.components.button2.args
        )
        NotificationDisplayHandler.closeWithStrategy(
            popup = this@WebViewPopup,
            strategy = notification.components.button2.closeStrategy
        )

    }

    /**
     * Same sequence as handleSecondaryButton, with button1's settings.
     */
    private fun handlePrimaryButton() {
        NotificationDisplayHandler.onPrimaryButtonClick(notification)
        NotificationDisplayHandler.navigateWithStrategy(
            navType = notification.components.button1.navType,
            args = notification.components.button1.args
        )
        NotificationDisplayHandler.closeWithStrategy(
            popup = this@WebViewPopup,
            strategy = notification.components.button1.closeStrategy
        )
    }

}
