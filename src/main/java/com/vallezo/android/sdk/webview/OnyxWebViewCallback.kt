/*
 * Declares the methods a page in a WebView can call through the JavaScript bridge, plus
 * native-only loading hooks without the annotation that implementers may override. Most defaults
 * are empty; onTokenExpired and getHeaders do real work.
 */
package com.vallezo.android.sdk.webview

import android.webkit.JavascriptInterface
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.account.event.LocalAccountExpired

// WebView回调接口

interface OnyxWebViewCallback {

    @JavascriptInterface
    fun navigate(type: String, argsString: String) {

    }

    @JavascriptInterface
    fun onTokenExpired() {
        // Posts the LocalAccountExpired event on the account event bus, so subscribers react
        // outside the bridge call.
        AccountDataBundle.eventBusHolder.post(LocalAccountExpired)
    }

    @JavascriptInterface
    fun onReloadAccount() {
    }

    @JavascriptInterface
    fun reportStatistic(params: String) {

    }

    @JavascriptInterface
    fun getThemeCode(): Int = 0

    @JavascriptInterface
    fun getHeaders(): String? {
        // Returns the JSON form of WebViewExt.createBaseHeaders().
        return WebViewExt.getWebViewHeaders()
    }

    /**
     * 回调
     */
    fun onDataLoaded() {

    }

    fun onDocumentStartLoading() {

    }

    fun onDocumentFinishLoading() {
    }

    fun onWebViewTimeout() {

    }

}
