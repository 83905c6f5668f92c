/*
 * The three media states: started, paused and stopped.
 */
package com.vallezo.android.sdk.tts.data

enum class MediaState {
    START,
    PAUSE,
    STOP
}
