package com.vallezo.galaxy.booxreader.start

import android.webkit.WebView
import android.webkit.WebViewClient
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView

/**
 * The device's WebView engine, for the start: Robolectric's WebView records what it is given but, by
 * default, never tells the page's WebViewClient that loading finished, so views that wait for
 * onPageFinished (the policy dialog enables its agree button there) would wait forever. A device
 * finishes loading the app's local pages; this reports each load as successful, as a device does.
 */
@Implements(WebView::class)
class DeviceWebView : ShadowWebView() {
    @Implementation
    override fun setWebViewClient(client: WebViewClient) {
        super.setWebViewClient(client)
        performSuccessfulPageLoadClientCallbacks()
    }
}
