/*
 * Immutable event carrying only the utterance id it concerns, with no other fields.
 */
package com.vallezo.android.sdk.tts.events

class SynthesizeInvalidSentenceEvent(val utteranceId: String){

}
