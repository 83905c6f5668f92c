/*
 * Shows an authorization page in a full-screen dialog and pulls an authorization code out of the
 * redirect URL. newInstance stores an OAuthDialogParam as JSON in the arguments, and onCreate
 * parses it back. onViewCreated then wires the main WebView and loads authUrl. Pop-up windows
 * opened by the page get their own WebViews, stacked in webViews above the main one, and the back
 * key walks that stack before dismissing. When a navigation URL starts with
 * authSuccessCallbackUrl, the code is stored in code and the dialog dismisses, destroying every
 * WebView and then calling the dismiss listener.
 */
package com.vallezo.android.sdk.cloudstorage.common.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Message
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.fragment.app.DialogFragment

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.R
import com.vallezo.android.sdk.data.utils.JSONUtils

open class OAuthDialog : DialogFragment() {

    lateinit var dialogParam: OAuthDialogParam
    private lateinit var webView: WebView
    lateinit var contentView: FrameLayout
    private var dismissListener: (() -> Unit)? = null
    /**
     * Stays empty unless a callback URL matched and codeKey was set; read it from the dismiss
     * listener.
     */
    var code = ""
    /**
     * Stack of live WebViews: index 0 is the main view, and later entries are pop-ups in creation
     * order.
     */
    private val webViews: MutableList<WebView> = mutableListOf()

    override fun dismiss() {
        super.dismiss()
        // Destroys the newest pop-up first, and the listener runs only after every view is gone.
        webViews.reversed().forEach {
            removeWebView(it)
        }
        dismissListener?.invoke()
    }

    fun setOnDismissListener(listener: (() -> Unit)?) {
        dismissListener = listener
    }

    fun removeWebView(webView: WebView) {
        webViews.remove(webView)
        contentView.removeView(webView)
        webView.destroy()
    }

    fun initKeyListener() {
        dialog?.setOnKeyListener { dialog, keyCode, event ->
            handleBackKey(dialog, keyCode, event)
        }
    }

    private fun handleBackKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // Only key-down acts, so one press triggers one step; key-up falls through to false.
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    // With views left, back steps through page history or closes the top pop-up;
                    // returning true consumes the press.
                    if (webViews.isNotEmpty()) {
                        navigateBack()
                    } else {
                        dismiss()
                    }
                    return true
                }
            }
        }
        return false;
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun configureWebView(webView: WebView) {
        val manager: CookieManager = CookieManager.getInstance()
        manager.setAcceptThirdPartyCookies(webView, true)
        // Clears the shared cookie store, not just this view's cookies, so each authorization
        // starts without an earlier session.
        manager.removeAllCookies(null)
        webView.isVerticalScrollBarEnabled = false
        webView.isHorizontalScrollBarEnabled = false
        val webSettings = webView.settings
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.domStorageEnabled = true
        webSettings.javaScriptEnabled = true
        webSettings.builtInZoomControls = false
        webSettings.defaultTextEncodingName = "UTF-8"
        webSettings.blockNetworkImage = false
        // Lets the page open new windows, which arrive in onCreateWindow below.
        webSettings.setSupportMultipleWindows(true)
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.userAgentString = System.getProperty("http.agent")

        if (Debug.debug) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
    }

    open fun webChromeClientCallback(
        dialog: OAuthDialog,
        webView: WebView,
        webViewClient: WebViewClient,
        url: String
    ): Boolean {
        webView.loadUrl(url)
        return true
    }

    open fun webViewCallback(
        dialog: OAuthDialog,
        webView: WebView,
        webViewClient: WebViewClient,
        url: String
    ): Boolean {
        val successCallbackUrl = dialogParam.authSuccessCallbackUrl
        if (successCallbackUrl != null && url.startsWith(successCallbackUrl)) {
            dialogParam.codeKey?.let {
                code = loadCodeFromUrl(url, it)
            }
            Debug.d(javaClass, "auth code received=${code.isNotEmpty()}")
            dismiss()
        }
        // Returning false lets the WebView keep loading every URL, the callback one included.
        return false
    }

    open fun webViewClientPageFinished(
        dialog: OAuthDialog,
        webView: WebView,
        webViewClient: WebViewClient,
        url: String
    ) {}

    /**
     * Takes the text after the first occurrence of codeKey, up to the next '&' or the end. For a
     * URL ending "?code=ab12&state=x" and codeKey "code=", the substring is "ab12&state=x" and
     * cutting at '&' returns "ab12". The key is matched anywhere in the URL, and the value is
     * returned as found, without URL decoding.
     */
    fun loadCodeFromUrl(url: String, codeKey: String): String {
        val index = url.indexOf(codeKey)
        if (index < 0) {
            return ""
        }
        val codeString = url.substring(index + codeKey.length)
        val extraParamsIndex = codeString.indexOf("&")
        if (extraParamsIndex < 0) {
            return codeString
        }
        return codeString.substring(0, extraParamsIndex)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Expects arguments built by newInstance; dialogParam is read later in onViewCreated
            // and the clients.
            dialogParam = JSONUtils.parseObject(it.getString(ARGS_KEY), OAuthDialogParam::class.java)!!
        }
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullScreenDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return LayoutInflater.from(context).inflate(R.layout.dialog_oauth, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        // Loaded after initView, so settings and clients are in place for the first request.
        webView.loadUrl(dialogParam.authUrl)
    }

    fun addWebView(webView: WebView) {
        webViews.add(webView)
    }

    fun initView(dialogView: View) {
        contentView = dialogView.findViewById(R.id.content_view)
        webView = dialogView.findViewById(R.id.webView)
        configureWebView(webView)
        initKeyListener()

        webView.webChromeClient = object : WebChromeClient() {

            private fun createNewWebView(context: Context): WebView {
                val newWebView = WebView(context)
                configureWebView(newWebView)
                // Added over the main view in contentView, so it covers that view until removed.
                contentView.addView(newWebView)

                // The pop-up gets a plain client, so its navigations are not checked against the
                // callback URL.
                newWebView.webViewClient = object : WebViewClient() {};
                // Shares this chrome client, so pop-ups can open further pop-ups and be closed by
                // page script.
                newWebView.webChromeClient = this
                addWebView(newWebView)
                return newWebView
            }


            override fun onCloseWindow(webView: WebView) {
                removeWebView(webView)
                super.onCloseWindow(webView)
            }

            override fun onCreateWindow(
                view: WebView,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message
            ): Boolean {
                // The transport message hands the new view to the WebView; sending it completes
                // window creation, and true reports that a window was made.
                val newWebView = createNewWebView(view.context)
                (resultMsg.obj as WebView.WebViewTransport).webView = newWebView
                resultMsg.sendToTarget();
                return true;
            }
        }

        webView.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView, url: String) {
                webViewClientPageFinished(this@OAuthDialog, view, this, url)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                val url = request.url.toString()
                Debug.d(javaClass, "${dialogParam.provider} drive shouldOverrideUrlLoading: $url")
                return webViewCallback(this@OAuthDialog, view, this, url)
            }
        }
        // The main view sits at the bottom of the stack, so back removes it last.
        webViews.add(0, webView);
    }

    fun navigateBack() {
        // Needs at least one view; handleBackKey calls this only when webViews is non-empty.
        val topView = webViews.last()
        if (topView.canGoBack()) {
            topView.goBack()
            return
        }
        // With no history left, the top view is removed; once the main view goes too, the stack is
        // empty and the dialog closes.
        removeWebView(topView)
        if (webViews.isEmpty()) {
            dismiss()
        }
    }

    companion object {
        const val ARGS_KEY = "ARGS_OAUTH_DIALOG_PARAM_KEY"

        fun newInstance(dialogParam: OAuthDialogParam): OAuthDialog {
            val args = Bundle()
            // Kept as a JSON string in the arguments, so it is available again when the fragment
            // is recreated.
            args.putString(ARGS_KEY, JSONUtils.toJson(dialogParam))
            val fragment = OAuthDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
