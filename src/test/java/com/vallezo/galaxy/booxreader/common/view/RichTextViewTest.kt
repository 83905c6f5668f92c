/*
 * Builds a RichTextView in a plain activity, sets its HTML and queues an action. It checks the
 * action runs only after the view's load callback fires, and that an action queued after loading
 * runs at once. The poll in between alternates real sleeps with main-looper runs, because the load
 * crosses from a background thread to the main one.
 */
package com.vallezo.galaxy.booxreader.common.view

import android.app.Activity
import android.app.Application
import android.os.Looper
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.webview.OnyxWebViewCallback
import com.vallezo.galaxy.booxreader.start.DeviceWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The policy dialog's agree button waits for this: the page is loaded, then queued work runs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [DeviceWebView::class])
class RichTextViewTest {

    @Test
    fun queuedActionsRunOnceThePageHasLoaded() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ResManager.init(activity.application)
        val view = RichTextView(activity)
        var loaded = false
        view.setWebViewCallback(object : OnyxWebViewCallback {
            override fun onDataLoaded() { loaded = true }
        })
        val ran = mutableListOf<String>()
        view.setRichText("<p>policy</p>")
        view.runAfterLoaded { ran += "queued" }
        // Nothing runs while the page is still loading.
        assertEquals(emptyList<String>(), ran)

        // the template is read on the io thread, the page opened on the main thread
        repeat(200) { if (!loaded) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() } }

        assertTrue(loaded)
        // The data handed to the web view holds the given HTML within whatever the template adds.
        assertTrue(shadowOf(view).lastLoadDataWithBaseURL.data.contains("<p>policy</p>"))
        assertEquals(listOf("queued"), ran)
        view.runAfterLoaded { ran += "later" }
        // Queued after loading, the action has already run when runAfterLoaded returns.
        assertEquals(listOf("queued", "later"), ran)
    }
}
