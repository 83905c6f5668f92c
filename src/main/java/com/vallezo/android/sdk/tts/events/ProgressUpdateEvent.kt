/*
 * Immutable event giving an utterance id together with a Long duration and a Float progress.
 */
package com.vallezo.android.sdk.tts.events

class ProgressUpdateEvent(
    val utteranceId : String,
    val duration : Long,
    val progress : Float
) {
}
