/*
 * Gives page scripts three bridge methods that pass a string to debug logging, error logging or a
 * toast. A null alert string becomes an empty toast.
 */
package com.vallezo.android.sdk.webview

import android.webkit.JavascriptInterface
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.ToastUtils

object OnyxWebViewDebugger {

    @JavascriptInterface
    fun log(obj: String?) {
        Debug.d(OnyxWebViewDebugger::class.java, obj)
    }

    @JavascriptInterface
    fun alert(obj: String?) {
        ToastUtils.show(obj ?: "")
    }

    @JavascriptInterface
    fun error(obj: String?) {
        Debug.e(OnyxWebViewDebugger::class.java, obj)
    }
}
