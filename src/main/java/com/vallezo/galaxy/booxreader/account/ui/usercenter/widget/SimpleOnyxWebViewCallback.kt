/*
 * Base web-view callback whose @JavascriptInterface methods can be called by the page's
 * JavaScript. Most overrides just delegate to the interface defaults, while theme code, account
 * reload and statistics reporting are replaced here. Method annotations are not inherited by
 * overriding methods, so the overrides that only call super still carry the annotation to stay
 * callable from the page. The overrides without it can't be called from JavaScript.
 */
package com.vallezo.galaxy.booxreader.account.ui.usercenter.widget

import android.webkit.JavascriptInterface
import com.vallezo.android.sdk.data.OnyxStatisticEvent
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.android.sdk.webview.OnyxWebViewCallback
import com.vallezo.galaxy.booxreader.account.action.FetchAccountConfigurationsAction
import com.vallezo.galaxy.booxreader.common.statistics.StatisticsBundle

abstract class SimpleOnyxWebViewCallback : OnyxWebViewCallback {

    @JavascriptInterface
    override fun getHeaders(): String? {
        return super.getHeaders()
    }

    @JavascriptInterface
    override fun getThemeCode(): Int {
        return ThemeUtils.getThemeTypeForWeb()
    }

    @JavascriptInterface
    override fun navigate(url: String, data: String) {
        super.navigate(url, data)
    }

    override fun onDataLoaded() {
        super.onDataLoaded()
    }

    override fun onDocumentFinishLoading() {
        super.onDocumentFinishLoading()
    }

    override fun onDocumentStartLoading() {
        super.onDocumentStartLoading()
    }

    @JavascriptInterface
    override fun onReloadAccount() {
        FetchAccountConfigurationsAction().execute()
    }

    @JavascriptInterface
    override fun onTokenExpired() {
        super.onTokenExpired()
    }

    override fun onWebViewTimeout() {
        super.onWebViewTimeout()
    }

    @JavascriptInterface
    override fun reportStatistic(params: String) {
        // A result that parses to null, or an event whose eventId is null or empty, is dropped
        // without posting.
        val event = JSONUtils.parseObject(params, OnyxStatisticEvent::class.java) ?: return
        if (event.eventId.isNullOrEmpty()) {
            return
        }
        StatisticsBundle.postEvent(event)
    }
}
