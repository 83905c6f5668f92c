/*
 * Helpers shared by the WebView classes: logging a render-process crash, deciding back-press
 * handling for OnyxWebView, and building the request header map. createBaseHeaders gathers
 * account, device, cluster and app values into that map. getWebViewHeaders serialises the map to
 * JSON, which is the string the bridge's getHeaders hands to page scripts.
 */
package com.vallezo.android.sdk.webview

import android.util.Log
import android.webkit.WebView
import com.blankj.utilcode.util.LogUtils
import com.vallezo.android.sdk.base.extension.Activity
import com.vallezo.android.sdk.base.extension.isVisible
import com.vallezo.android.sdk.base.utils.DateTimeUtil
import com.vallezo.android.sdk.base.utils.LocaleUtils
import com.vallezo.android.sdk.base.utils.MarketUtils
import com.vallezo.android.sdk.base.utils.PackageUtils
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.cluster.ClusterManager
import com.vallezo.android.sdk.data.common.data.ProjectConstant
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.data.utils.SecurityUtils

object WebViewExt {

    const val NETWORK_ERROR = -2

    /**
     * Writes the crash line to the file log and always returns true, whatever the WebView state.
     */
    fun WebView.handleWebViewCrash(): Boolean {
        Log.e("WebViewCrash", "render process crashed")
        LogUtils.file("WebViewCrash", generateWebViewCrashLog(this))
        return true
    }

    fun generateWebViewCrashLog(webView: WebView): String {
        // Builds one space-separated key=value line. The user agent is logged under kernel, and a
        // null url becomes an empty value.
        return "time=" + DateTimeUtil.currentTime +
                " context=" + webView.context.javaClass.simpleName +
                " activity=" + Activity.getFrontActivity().javaClass.simpleName +
                " kernel=" + webView.settings.userAgentString +
                " url=" + (webView.url ?: "")
    }

    fun getWebViewHeaders(): String? {
        return JSONUtils.toJson(createBaseHeaders())
    }

    /**
     * A hidden view sends back straight to nativeHandler. A visible view steps back through its
     * page history and hands to nativeHandler only at the first page.
     */
    fun OnyxWebView.onBackPressed(nativeHandler: () -> Unit) {
        if (!isVisible) {
            nativeHandler.invoke()
            return
        }

        if (canGoBack()) {
            goBack()
        } else {
            nativeHandler.invoke()
        }
    }

    fun createBaseHeaders(): Map<String, Any?> {
        val map = mutableMapOf<String, Any?>()
        val deviceId = SecurityUtils.getAndroidId()
        map["authorization"] = AccountDataBundle.getBearerToken()
        map["deviceId"] = deviceId
        // clientId carries the same Android ID value as deviceId.
        map["clientId"] = deviceId
        map["client-type"] = ProjectConstant.projectIdentity()
        map["language"] = ClusterManager.getCurClusterInfo().lang
        map["device-lang"] = LocaleUtils.getNoteLanguage()
        map["versionCode"] = PackageUtils.getAppVersionCode()
        map["channel"] = MarketUtils.getMarketChannel()
        map["userId"] = AccountDataBundle.getAccountId()
        return map
    }

}
