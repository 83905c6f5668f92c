/*
 * Turns hardware volume-key presses into page-turn events for the editor by wrapping the activity
 * window's key dispatch. init installs the wrapper and registers for editor bus events. destroy
 * restores the window callback captured at construction and unregisters. While a key is held and a
 * page fling is running, further key-downs are queued, up to 100, instead of being posted. Each
 * PageFlingFinishedEvent releases one queued turn, and a key-up drops whatever is left. Volume
 * keys go through to the system when volume page turning is off, when TTS is playing, or in
 * multi-window mode.
 */
package com.vallezo.galaxy.booxreader.read.handler

import android.app.Activity
import android.view.KeyEvent
import android.view.Window

import androidx.appcompat.view.WindowCallbackWrapper

import com.vallezo.android.sdk.universal.editor.events.app.TurnPageKeyEvent
import com.vallezo.android.sdk.universal.editor.extension.isFling
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.extension.register
import com.vallezo.android.sdk.universal.editor.extension.stopScroll
import com.vallezo.android.sdk.universal.editor.extension.unregister
import com.vallezo.galaxy.booxreader.read.event.PageFlingFinishedEvent
import com.vallezo.galaxy.booxreader.read.manager.ReaderConfigManager
import com.vallezo.galaxy.booxreader.read.viewmodel.ReaderBookViewModel

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Handles volume key events during reading:
 * - **Volume keys** — intercepted via [Window.setCallback] for page turning
 * - **Editor events** — forwarded to the editor pipeline via [postEditorEvent]
 */
class ReaderKeyEventHandler(
    private val activity: Activity,
    private val viewModel: ReaderBookViewModel
) {
    companion object {
        private const val MAX_QUEUE_SIZE = 100
    }

    /**
     * This is captured once at construction. The wrapper delegates to it, and restoreCallback puts
     * it back.
     */
    private val originalCallback: Window.Callback? = activity.window.callback
    /**
     * Bounded by MAX_QUEUE_SIZE: key-downs past 100 that arrive while a fling is running are
     * dropped.
     */
    private val pendingTurnPageEvents = ArrayDeque<TurnPageKeyEvent>()
    /**
     * True from the first handled ACTION_DOWN until ACTION_UP. It gates both queuing and draining
     * the queue when a fling finishes.
     */
    private var keyHeld = false

    fun init() {
        setupVolumeKeyListener()
        // Registering lets onPageFlingFinishedEvent receive editor events. Nothing is registered
        // when editorBundle is null.
        viewModel.editorBundle?.register(this)
    }

    fun destroy() {
        // The state is cleared before unregistering, so a fling-finished event delivered meanwhile
        // has nothing to post.
        keyHeld = false
        pendingTurnPageEvents.clear()
        restoreCallback()
        viewModel.editorBundle?.unregister(this)
    }

    // ── Editor events ─────────────────────────────────────────────

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPageFlingFinishedEvent(event: PageFlingFinishedEvent) {
        // Only one queued turn is posted per finished fling, and only if no new fling has begun.
        // For example, three queued repeats need three fling completions to drain.
        if (keyHeld && pendingTurnPageEvents.isNotEmpty() && !isFlinging()) {
            postEditorEvent(pendingTurnPageEvents.removeFirst())
        }
    }

    // ── Guard helpers ─────────────────────────────────────────────

    private fun isFlinging(): Boolean =
        viewModel.editorBundle?.isFling() ?: true

    /**
     * The event is dropped when there is no editor bundle.
     */
    private fun postEditorEvent(event: Any) {
        viewModel.editorBundle?.postEvent(event)
    }

    private fun postTurnPageEvent(keyCode: Int, event: KeyEvent) {
        postEditorEvent(TurnPageKeyEvent(keyCode, event))
    }

    // ── Volume key detection ──────────────────────────────────────

    /**
     * Configure volume key interception via [Window.setCallback].
     */
    fun setupVolumeKeyListener() {
        // The wrapper overrides only dispatchKeyEvent; every other window callback goes to the
        // original.
        activity.window.callback = object : WindowCallbackWrapper(originalCallback) {
            override fun dispatchKeyEvent(event: KeyEvent): Boolean {
                // Multi-window safety — skip interception entirely
                if (activity.isInMultiWindowMode) {
                    return super.dispatchKeyEvent(event)
                }
                val keyCode = event.keyCode
                return if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                    // A false result means volume turning is disabled, so normal dispatch runs and
                    // the system volume still changes.
                    if (handleVolumeKey(event.keyCode, event)) true else super.dispatchKeyEvent(event)
                } else {
                    super.dispatchKeyEvent(event)
                }
            }
        }
    }

    // ── Key handling ──────────────────────────────────────────────

    private fun handleVolumeKey(keyCode: Int, event: KeyEvent): Boolean {
        if (!isVolumeKey(keyCode))
            return false
        when(event.action) {
            // queue keys until page flinging/turning is finished.
            KeyEvent.ACTION_DOWN -> {
                // A held key during a fling is queued rather than posted, so auto-repeat does not
                // stack turns mid-animation.
                if (keyHeld && isFlinging()) {
                    if (pendingTurnPageEvents.size < MAX_QUEUE_SIZE) {
                        pendingTurnPageEvents.add(TurnPageKeyEvent(keyCode, event))
                    }
                } else if (event.repeatCount == 0 && isFlinging()) {
                    viewModel.editorBundle?.stopScroll()
                    postTurnPageEvent(keyCode, event)
                } else {
                    // Reached when no fling is running, or when a repeat arrives while keyHeld is
                    // false.
                    postTurnPageEvent(keyCode, event)
                }
                // This is set after posting, so the first key-down of a press is never queued.
                keyHeld = true
            }
            KeyEvent.ACTION_UP -> {
                keyHeld = false
                pendingTurnPageEvents.clear()
            }
        }
        // Any other action is consumed as well, without turning a page.
        return true
    }

    private fun isVolumeKey(keyCode: Int): Boolean  =
        when(keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN -> {
                // Volume keys should never turn pages during TTS playback — let the system handle them.
                shouldTurnPageOnVolume()
            }
            else -> false
        }

    /**
     * This is evaluated on every key event, so changes to the setting or to TTS state apply on the
     * next press without reinstalling the callback.
     */
    private fun shouldTurnPageOnVolume(): Boolean =
        ReaderConfigManager.isVolumeTurnPage() && !viewModel.ttsViewModel.isPlaying()

    private fun restoreCallback() {
        activity.window.callback = originalCallback
    }
}
