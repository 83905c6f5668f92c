/*
 * Immutable event that carries one utterance id and no other data.
 */
package com.vallezo.android.sdk.tts.events

class AppendAudioChunkResultEvent(val utteranceId: String) {
}
