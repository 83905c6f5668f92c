/*
 * Immutable event carrying the utterance id of the media item it names.
 */
package com.vallezo.android.sdk.tts.events

class TtsRemoveMediaItemEvent(
    val utteranceId: String
) {
}
