/*
 * Immutable event whose only content is the utterance id it refers to.
 */
package com.vallezo.android.sdk.tts.events

class AddWavHeadResultEvent(val utteranceId: String) {
}
