/*
 * Keeps the screen awake while a document is active and restarts the auto-lock countdown on reader
 * activity. A TimedScreenOn bound to the activity window is configured from the saved screen
 * timeout at construction, and again whenever the timeout mode is toggled. Activation and
 * deactivation events start and stop keeping the screen on. View-info events and onDown reset the
 * countdown, and destroy releases the timer.
 */
package com.vallezo.galaxy.booxreader.read.handler

import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.eventhandler.BaseEventHandler
import com.vallezo.android.sdk.universal.editor.events.app.DocumentActivatedEvent
import com.vallezo.android.sdk.universal.editor.events.app.DocumentDeactivatedEvent
import com.vallezo.android.sdk.universal.editor.events.app.VirtualDocViewInfoEvent
import com.vallezo.galaxy.booxreader.common.utils.TimedScreenOn
import com.vallezo.galaxy.booxreader.read.event.ToggleScreenTimeoutEvent
import com.vallezo.galaxy.booxreader.read.manager.ReaderConfigManager

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ScreenOffTimerEventHandler(editorBundle: EditorBundle) : BaseEventHandler(editorBundle) {

    companion object {
        const val EVENT_HANDLER_SCREEN_ON = "event_handler_screen_on"
    }

    /**
     * The window is read once here and may be null if no activity is attached yet. The timer keeps
     * that window from then on.
     */
    private val screenOnTimer = TimedScreenOn(currentWindow())

    /**
     * This runs after screenOnTimer is set, because property initializers and init blocks run in
     * declaration order.
     */
    init {
        applyScreenTimeout()
    }

    private fun currentActivity() = editorBundle.uiBundle.activityHelper.activity
    private fun currentWindow() = currentActivity()?.window

    private fun applyScreenTimeout() {
        // The stored setting is read on every call, so callers must save a new mode before
        // reapplying.
        val item = ReaderConfigManager.getScreenTimeout()
        screenOnTimer.updateScreenOn(item.autoLockTime)
    }

    override fun destroy() {
        super.destroy()
        screenOnTimer.destroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDocumentActivatedEvent(event: DocumentActivatedEvent) {
        screenOnTimer.startKeepScreenOn()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDocumentDeactivatedEvent(event: DocumentDeactivatedEvent) {
        screenOnTimer.stopKeepScreenOn()
    }

    fun onDown(id: String) {
        // Every touch-down resets the countdown, whatever the id.
        screenOnTimer.resetTimeout()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onToggleScreenTimeoutEvent(event: ToggleScreenTimeoutEvent) {
        // The mode is saved first because applyScreenTimeout reads it back from
        // ReaderConfigManager.
        ReaderConfigManager.setScreenTimeout(event.mode)
        applyScreenTimeout()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVirtualDocViewInfoEvent(event: VirtualDocViewInfoEvent) {
        // Every view-info change, scrolling included, counts as activity.
        screenOnTimer.resetTimeout()
    }
}
