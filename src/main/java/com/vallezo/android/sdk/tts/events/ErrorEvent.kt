/*
 * Event holding an integer code that is zero unless the caller passes another.
 */
package com.vallezo.android.sdk.tts.events

class ErrorEvent(val code : Int = 0) {
    companion object{ const val SYS_TTS_DEFAULT_ERROR = 1000 }
}
