/*
 * Hosts a WebView that shows a WeChat QR-code page and turns its redirects into app callbacks and
 * GlobalBundle events. Each loadUrl call sets the state to LOADING. Once the page is drawn,
 * injected JavaScript reports the first image's URL to RequestQrCodeImage, which starts
 * fetchQrCodeImage at most once per load and marks the widget READY. fetchQrCodeImage hands that
 * URL to QrImageUpdater, which rewrites and emits it. The WebViewClient reads the page's state
 * parameter to classify redirects as login or bind-type actions, which stop navigation and deliver
 * the returned code.
 */
package com.vallezo.galaxy.booxreader.account.ui.usercenter.widget

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import com.vallezo.android.sdk.base.R
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.data.common.error.OnyxErrorHandler
import com.vallezo.android.sdk.universal.editor.GlobalBundle
import com.vallezo.android.sdk.webview.AutoCloseWebView
import com.vallezo.android.sdk.webview.NoCrashWebViewClient

class WechatLoadWebWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    companion object {
        const val JS_INTERFACE_NAME = "imagelistener"
        const val ACTION_LOGIN = "login"
        const val ACTION_BIND = "bind"
        const val ACTION_UNBIND = "unbind"
        const val ACTION_DESTROY = "destroy"

        const val ACTION_SYMBOL = "_"
        const val ACTION_SYMBOL_REPLACE = "v2"

        const val STATE_IDLE = 0
        const val STATE_LOADING = 1
        const val STATE_READY = 2
    }
    var onLoadFinishFunc: ((String) -> Unit)? = null
    var qrCodeFunc: ((String) -> Unit)? = null

    private var webView: WebView? = null
    /**
     * Starts as LOADING, so the first picture drawn after construction triggers a QR fetch even
     * before loadUrl is called.
     */
    private var loadState = STATE_LOADING

    data class WechatQRVerifiedEvent(val code: String?, val state: String?)
    data class WechatQRCodeEvent(val qrCodeUrl: String)
    data class WechatLoadFinishedEvent(val code: String)

    init {
        initWebView(context)
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun initWebView(context: Context) {
        webView = AutoCloseWebView(context)
        webView?.apply {
            setPadding(0, 0, 0, 0)
            //支持js
            settings.javaScriptEnabled = true
            // Exposes RequestQrCodeImage to page JavaScript as window.imagelistener, whose
            // getImageUrl the picture listener below calls.
            addJavascriptInterface(RequestQrCodeImage(), JS_INTERFACE_NAME)
            //设置可以支持缩放
            settings.setSupportZoom(true)

            //设置存储DOMstore
            settings.domStorageEnabled = true
            requestFocus();
            settings.setSupportZoom(true)
            settings.setBuiltInZoomControls(true)
            // Once the page is drawn, hand the first image's url to the JS interface
            setPictureListener { view, _ ->
                view.loadUrl("javascript:window.${JS_INTERFACE_NAME}.getImageUrl(" +
                        "document.getElementsByTagName('img')[0].src);")
            }
        }


        webView?.webViewClient = object: NoCrashWebViewClient() {
            // Action is the part of the current page's "state" parameter before ACTION_SYMBOL, without ACTION_SYMBOL_REPLACE
            private fun extractAction(url: String): String {
                // Reads the state parameter from the WebView's current URL rather than from the
                // url argument. When the parameter is missing, the argument itself is returned,
                // and it matches no action. For state "loginv2_x", splitting on "_" gives
                // "loginv2", and removing "v2" gives "login".
                val stateParam = Uri.parse(webView?.url)
                    .getQueryParameter("state") ?: return url
                val actionSplit = stateParam.split(ACTION_SYMBOL).toTypedArray()
                val action = actionSplit[0]
                return action.replace(ACTION_SYMBOL_REPLACE, "")
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // Only a DNS lookup failure is reported: an empty QR URL event is posted and a
                // network toast is shown. Other errors go only to the superclass.
                if (error?.errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
                    GlobalBundle.postEvent(WechatQRCodeEvent(""))
                    ToastUtils.show(R.string.network_bad)
                }
            }

            override fun shouldInterceptRequest(
                view: WebView,
                request: WebResourceRequest
            ): WebResourceResponse? {
                val url = request.url.toString()
                Debug.d(WechatLoadWebWidget::class.java, "url:" + url)
                return super.shouldInterceptRequest(view, request)
            }

            // Returning true stops the WebView from loading login, bind, unbind and destroy
            // redirects and hands their URL to the matching handler. Any other URL loads normally.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url.toString()
                val action = extractAction(url)
                if (action == ACTION_LOGIN) {
                    handleLoginAction(url)
                    return true
                }
                when (action) {
                    ACTION_BIND, ACTION_UNBIND, ACTION_DESTROY -> {
                        handleBindAction(url)
                        return true
                    }
                }
                return false
            }

        }
        webView?.webChromeClient = WebChromeClient()
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

    }

    inner class RequestQrCodeImage {
        @JavascriptInterface
        fun getImageUrl(imgUrl: String) {
            // Picture callbacks can repeat, so only the first one during LOADING fetches. The
            // state then stays READY until the next load call. JavaScript interface calls arrive
            // off the main thread.
            if (loadState == STATE_LOADING) {
                fetchQrCodeImage(imgUrl)
            }
            loadState = STATE_READY
        }
    }

    internal fun handleBindAction(url: String) {
        if (isInactive()) {
            return
        }
        val uri: Uri = Uri.parse(url)
        val code: String? = uri.getQueryParameter("code")
        val state: String? = uri.getQueryParameter("state")
        GlobalBundle.postEvent(WechatQRVerifiedEvent(code, state))
    }

    fun handleLoginAction(url: String) {
        if (isInactive()) {
            return
        }
        // A missing code becomes an empty string, so the callback and the event always get a
        // non-null value.
        val code = Uri.parse(url).getQueryParameter("code") ?: ""
        onLoadFinishFunc?.invoke(code)
        GlobalBundle.postEvent(WechatLoadFinishedEvent(code))
    }

    private fun isInactive(): Boolean {
        return loadState == STATE_IDLE
    }

    /**
     * Each emitted API v2 base URL is passed to QrImageUpdater, which swaps it out of imgUrl.
     * Errors are left to OnyxErrorHandler's subscription.
     */
    fun fetchQrCodeImage(imgUrl: String) {
        OnyxErrorHandler.subscribeWithErrorHandler(ServiceFactory
            .loadOnyxApiV2Url()
            .doOnNext(QrImageUpdater(imgUrl, this)))
    }

    fun loadUrl(url: String) {
        // Resetting to LOADING lets the next drawn page trigger another QR fetch.
        loadState = STATE_LOADING
        webView?.loadUrl(url)
    }

    fun loadUrlWithHeader(url: String, headers: Map<String, String>) {
        loadState = STATE_LOADING
        webView?.loadUrl(url, headers)
    }
}
