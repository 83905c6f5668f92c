/*
 * Handles an incoming third-party import intent. If any ReaderActivity is open, all of them are
 * finished and the import is retried 500 ms later on the decor view. This repeats until no reader
 * is found. The intent is then routed and this activity finishes. On failure, the error and intent
 * are logged to file and the main screen is opened with an error tag.
 */
package com.vallezo.galaxy.booxreader.ui.activity

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.galaxy.booxreader.common.base.BaseCompatActivity
import com.vallezo.galaxy.booxreader.read.ui.ReaderActivity
import com.vallezo.galaxy.booxreader.utils.ThirdPartyImportUtils

open class BaseThirdPartyImportActivity : BaseCompatActivity() {

    override val enableCompactPortraitPolicy: Boolean
        get() = true

    /**
     * Kept as a single field so the same instance can be removed before reposting and again in
     * onDestroy.
     */
    private val importRunnable = Runnable {
        safeHandleImport()
    }

    // If reader screens were open, retry the import after they have been closed
    fun safeHandleImport() {
        if (closeReaderActivities()) {
            // Removing first keeps at most one retry pending.
            window.decorView.removeCallbacks(importRunnable)
            window.decorView.postDelayed(importRunnable, 500L)
            return
        }
        try {
            with(ThirdPartyImportUtils) { routeHandleIntent(intent) }
            finish()
        } catch (e: Throwable) {
            Debug.e(e)
            LogUtils.file(javaClass.simpleName, "handle import failed, intent: $intent")
            LogUtils.file(javaClass.simpleName, e.stackTraceToString())
            with(ThirdPartyImportUtils) { openMainActivityWithErrorTag() }
        }
    }

    fun closeReaderActivities(): Boolean {
        var readerActivityRunning = false
        // Finishes every ReaderActivity in the list rather than stopping at the first, and reports
        // whether any was found.
        ActivityUtils.getActivityList().forEach {
            if (it is ReaderActivity) {
                it.finish()
                readerActivityRunning = true
            }
        }
        return readerActivityRunning
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops a pending retry so it cannot run against a destroyed activity.
        window.decorView.removeCallbacks(importRunnable)
    }
}
