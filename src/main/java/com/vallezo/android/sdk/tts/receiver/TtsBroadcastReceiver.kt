/*
 * Turns TTS control broadcasts into TtsNotificationEvent posts on the injected EventBus.
 * getIntentFilter lists the nine action strings from the companion object, and onReceive maps each
 * of those same nine actions to an event carrying the action string, so a receiver registered with
 * that filter relays every action it gets, while any other action is dropped without an event.
 */
package com.vallezo.android.sdk.tts.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.tts.events.TtsNotificationEvent

import org.greenrobot.eventbus.EventBus

class TtsBroadcastReceiver(private val eventBus: EventBus) : BroadcastReceiver() {
    companion object {
        /**
         * These action strings are shared by the filter and by the dispatch in onReceive, so a new
         * action must be added to both getIntentFilter and the when branch, or it is either never
         * delivered or never relayed.
         */
        const val TTS_BACKWARD_SECONDS_ACTION: String = "com.vallezo.android.sdk.tts.action.TTS_BACKWARD_SECONDS_ACTION"
        const val TTS_FORWARD_SECONDS_ACTION: String = "com.vallezo.android.sdk.tts.action.TTS_FORWARD_SECONDS_ACTION"
        const val TTS_PREV_CHAPTER_ACTION: String = "com.vallezo.android.sdk.tts.action.TTS_PREV_CHAPTER_ACTION"
        const val TTS_NEXT_CHAPTER_ACTION: String = "com.vallezo.android.sdk.tts.action.TTS_NEXT_CHAPTER_ACTION"
        const val TTS_TOGGLE_ACTION: String = "com.vallezo.android.sdk.tts.action.TTS_TOGGLE_ACTION"
        const val TTS_PLAY_ACTION: String = "com.vallezo.android.sdk.tts.action.TTS_PLAY_ACTION"
        const val TTS_PAUSE_ACTION: String = "com.vallezo.android.sdk.tts.action.TTS_PAUSE_ACTION"
        const val TTS_CLOSE_ACTION: String = "com.vallezo.android.sdk.tts.action.TTS_CLOSE_ACTION"
        const val TTS_GOTO_CURRENT_PLAY: String = "com.vallezo.android.sdk.tts.action.TTS_GOTO_CURRENT_PLAY"
    }

    private fun postEvent(any: Any) {
        eventBus.post(any)
    }

    fun getIntentFilter(): IntentFilter {
        return IntentFilter().apply {
            addAction(TTS_BACKWARD_SECONDS_ACTION)
            addAction(TTS_FORWARD_SECONDS_ACTION)
            addAction(TTS_PREV_CHAPTER_ACTION)
            addAction(TTS_NEXT_CHAPTER_ACTION)
            addAction(TTS_TOGGLE_ACTION)
            addAction(TTS_PLAY_ACTION)
            addAction(TTS_PAUSE_ACTION)
            addAction(TTS_CLOSE_ACTION)
            addAction(TTS_GOTO_CURRENT_PLAY)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        val action: String? = intent.action
        // Null and empty actions are rejected before logging, which also means the non-null
        // assertion below cannot throw.
        if (TextUtils.isEmpty(action)) {
            return
        }
        Debug.d(TtsBroadcastReceiver::class.java, "onReceive: $intent")
        // Matching is by exact string, and subscribers tell the commands apart by the action
        // stored in the event.
        when (action) {
            TTS_BACKWARD_SECONDS_ACTION,
            TTS_FORWARD_SECONDS_ACTION,
            TTS_PREV_CHAPTER_ACTION,
            TTS_NEXT_CHAPTER_ACTION,
            TTS_TOGGLE_ACTION,
            TTS_PLAY_ACTION,
            TTS_PAUSE_ACTION,
            TTS_CLOSE_ACTION,
            TTS_GOTO_CURRENT_PLAY
            -> postEvent(TtsNotificationEvent(action!!))
        }
    }
}
