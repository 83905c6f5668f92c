/*
 * Lists the four states a WebView page load can be in.
 */
package com.vallezo.android.sdk.webview

enum class WebViewLoadingStatus {
    LOADING,
    LOADED,
    TIMEOUT,
    ERROR
}
