package com.vallezo.android.sdk.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * WebView that closes itself when it leaves the window: loading stops, the page is cleared and
 * the WebView destroyed, so a page left behind keeps no renderer or scripts running.
 */
open class AutoCloseWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopLoading()
        loadUrl("about:blank")
        removeAllViews()
        destroy()
    }
}
