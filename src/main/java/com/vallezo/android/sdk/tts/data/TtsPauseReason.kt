/*
 * Lists why speech was paused, and the companion helper checks for the headset-unplugged case by
 * identity.
 */
package com.vallezo.android.sdk.tts.data

enum class TtsPauseReason {
    USER,
    HEADSET_UNPLUGGED,
    AUDIO_FOCUS_LOSS_TRANSIENT,
    OTHER;

    companion object {
        fun isHeadSetUnplugged(pauseReason: TtsPauseReason?): Boolean {
            return pauseReason === HEADSET_UNPLUGGED
        }
    }
}
