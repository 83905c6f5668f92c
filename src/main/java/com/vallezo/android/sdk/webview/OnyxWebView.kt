package com.vallezo.android.sdk.webview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.Looper
import android.util.AttributeSet
import android.webkit.WebView
import com.vallezo.android.sdk.data.utils.JSONUtils

/**
 * WebView of the app's own pages: JavaScript and DOM storage on, a render process crash survived
 * (NoCrashWebViewClient), and page loading reported to an OnyxWebViewCallback. A page that has
 * not finished LOAD_TIMEOUT_MS after openWebpage is reported as timed out.
 */
@SuppressLint("SetJavaScriptEnabled")
open class OnyxWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    companion object {
        const val LOAD_TIMEOUT_MS = 15_000L
    }

    private var webViewCallback: OnyxWebViewCallback? = null

    private val timeoutAction = Runnable { onWebViewTimeout() }

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webViewClient = object : NoCrashWebViewClient() {
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                webViewCallback?.onDocumentStartLoading()
            }

            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                removeCallbacks(timeoutAction)
                onDataLoaded()
            }
        }
    }

    fun setWebViewCallback(callback: OnyxWebViewCallback?) {
        webViewCallback = callback
    }

    /**
     * Makes obj's @JavascriptInterface methods callable from the page as window.name.
     */
    @SuppressLint("JavascriptInterface")
    fun registerNativeObject(name: String, obj: Any) {
        addJavascriptInterface(obj, name)
    }

    fun openWebpage(url: String) {
        removeCallbacks(timeoutAction)
        postDelayed(timeoutAction, LOAD_TIMEOUT_MS)
        loadUrl(url)
    }

    fun openHtmlText(html: String) {
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
    }

    /**
     * Runs sentence(args) in the page, args written as JSON: a string argument arrives as a
     * string, an object as an object; without args the sentence is called with none.
     */
    fun executeJavascriptSentence(sentence: String, args: Any? = null) {
        val script = if (args == null) "$sentence()" else "$sentence(${JSONUtils.toJson(args)})"
        runOnMainThread { evaluateJavascript(script, null) }
    }

    /**
     * Evaluates expression in the page and hands its value, read as type, to callback; null when
     * the value does not read as that type.
     */
    fun <T : Any> executeJavascriptVariable(expression: String, type: Class<T>, callback: (T?) -> Unit) {
        runOnMainThread {
            evaluateJavascript(expression) { value ->
                callback(JSONUtils.parseObject(value, type.kotlin.javaObjectType))
            }
        }
    }

    private fun runOnMainThread(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
        } else {
            post(action)
        }
    }

    open fun onDataLoaded() {
        webViewCallback?.onDataLoaded()
    }

    open fun onWebViewTimeout() {
        webViewCallback?.onWebViewTimeout()
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(timeoutAction)
        super.onDetachedFromWindow()
    }
}
