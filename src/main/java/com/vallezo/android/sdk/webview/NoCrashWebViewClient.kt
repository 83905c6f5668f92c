package com.vallezo.android.sdk.webview

import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView
import android.webkit.WebViewClient
import com.vallezo.android.sdk.webview.WebViewExt.handleWebViewCrash

/**
 * WebViewClient that logs a crashed or killed render process and reports it handled, so the app
 * goes on instead of being killed with it.
 */
open class NoCrashWebViewClient : WebViewClient() {

    override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail?): Boolean {
        return view.handleWebViewCrash()
    }
}
