/*
 * Exposes getVipPrice, which takes product arguments as a string and an OnyxWebView.
 */
package com.vallezo.galaxy.booxreader.account.handler

import com.vallezo.android.sdk.webview.OnyxWebView

class MemberPriceHandler {

    fun getVipPrice(productArgs: String, webView: OnyxWebView) {
    }
}
