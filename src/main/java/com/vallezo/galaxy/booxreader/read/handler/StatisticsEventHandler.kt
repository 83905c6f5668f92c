/*
 * Measures how long the reader spends on each page and passes those times to a StatisticsManager,
 * driven by document lifecycle events that EventBus delivers on the main thread. Opening a
 * document picks the statistics type and starts the clock. Each reported interval runs from the
 * last start mark, which calculateElapsedTime resets itself, so intervals do not overlap.
 * Activation restarts the clock, so time spent deactivated is not counted; deactivation and
 * closing report the time built up so far.
 */
package com.vallezo.galaxy.booxreader.read.handler

import android.os.SystemClock
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.MathUtils
import com.vallezo.android.sdk.reader.db.utils.OneTimeFileUtils
import com.vallezo.android.sdk.reader.statistics.StatisticsManager
import com.vallezo.android.sdk.reader.statistics.data.DocumentInfo
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.data.OpenDocArgs
import com.vallezo.android.sdk.universal.editor.eventhandler.BaseEventHandler
import com.vallezo.android.sdk.universal.editor.events.app.DocumentActivatedEvent
import com.vallezo.android.sdk.universal.editor.events.app.DocumentClosedEvent
import com.vallezo.android.sdk.universal.editor.events.app.DocumentDeactivatedEvent
import com.vallezo.android.sdk.universal.editor.events.app.DocumentOpenSuccessEvent
import com.vallezo.android.sdk.universal.editor.events.app.VirtualDocViewInfoEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StatisticsEventHandler(editorBundle: EditorBundle) : BaseEventHandler(editorBundle) {

    companion object {
        const val TAG: String = "Statistics"
        /**
         * Upper bound for one reported interval, in milliseconds (600000); a page left open longer
         * still counts as 600000.
         */
        const val MAX_ELAPSED_TIME: Long = 10 * 60 * 1000
    }

    private var statisticsType: StatisticsManager.StatisticsType? = null
    private val statisticsManager = StatisticsManager()
    private var documentInfo: DocumentInfo? = null
    private var startTime: Long = 0
    private var pendingOffset: Long = 0

    /**
     * Kotlin runs initializers in declaration order, so this block has to come after the
     * statisticsManager property it uses.
     */
    init {
        init(StatisticsManager.StatisticsType.Onyx)
    }

    /**
     * Returns the milliseconds since the last start mark, less any positive pendingOffset (which
     * is then cleared), clamped to 0..MAX_ELAPSED_TIME, and restarts the mark. Example: mark at
     * 5000, now 8000, pendingOffset 500 gives 2500.
     */
    private fun calculateElapsedTime(): Long {
        val time: Long = SystemClock.elapsedRealtime() - startTime
        markStartTime()
        return if (pendingOffset > 0) {
            val number = MathUtils.clamp(time - pendingOffset, 0L, MAX_ELAPSED_TIME)
            pendingOffset = 0
            return number
        } else {
            MathUtils.clamp(time, 0L, MAX_ELAPSED_TIME)
        }
    }

    private fun updateStatisticsType(openDocArgs: OpenDocArgs) {
        val newStatisticsType: StatisticsManager.StatisticsType = getStatisticsType(openDocArgs)
        if (statisticsType === newStatisticsType) {
            return
        }
        init(newStatisticsType)
    }

    private fun reportPageChanged() {
        val elapsedTime: Long = calculateElapsedTime()
        statisticsManager.onDocumentPageChangedEvent(elapsedTime)
    }

    private fun getStatisticsType(openDocArgs: OpenDocArgs): StatisticsManager.StatisticsType {
        if (OneTimeFileUtils.isOneTimeFilePath(openDocArgs.path)) {
            return StatisticsManager.StatisticsType.Empty
        }
        return StatisticsManager.StatisticsType.Onyx
    }

    private fun markStartTime() {
        startTime = SystemClock.elapsedRealtime()
    }

    /**
     * Re-initialises the manager only when the type differs by identity, and returns true on every
     * path.
     */
    fun init(type: StatisticsManager.StatisticsType): Boolean {
        if (statisticsType === type) {
            return true
        }
        statisticsManager.init(type)
        statisticsType = type
        Debug.i(
            StatisticsEventHandler::class.java,
            "Current statistics type: $statisticsType"
        )
        return true
    }

    /**
     * Restarts the clock so the time spent inactive is not added to the next page interval.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDocumentActivatedEvent(event: DocumentActivatedEvent) {
        statisticsManager.onDocumentActivated()
        markStartTime()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDocumentClosed(event: DocumentClosedEvent) {
        val elapsedTime: Long = calculateElapsedTime()
        statisticsManager.onDocumentClosed(elapsedTime)
    }

    /**
     * Reports the current page's time before the manager is told the document is inactive.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDocumentDeactivatedEvent(event: DocumentDeactivatedEvent) {
        reportPageChanged()
        statisticsManager.onDocumentDeactivated()
    }

    /**
     * The type is settled before the DocumentInfo reaches the manager, and the clock starts only
     * once the open is recorded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDocumentOpened(event: DocumentOpenSuccessEvent) {
        val openDocArgs = event.openDocArgs
        updateStatisticsType(openDocArgs)
        val info = DocumentInfo(openDocArgs.documentId, openDocArgs.path, openDocArgs.userId)
        documentInfo = info
        statisticsManager.onDocumentOpenedEvent(info)
        markStartTime()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPageChanged(event: VirtualDocViewInfoEvent) {
        val elapsed = SystemClock.elapsedRealtime() - startTime
        // A page change less than a second after the mark is ignored without resetting the mark,
        // so its time rolls into the next report: turns at 400 ms and 1500 ms give one 1500 ms
        // interval.
        if (elapsed < 1000) {
            return
        }
        reportPageChanged()
        markStartTime()
    }
}
