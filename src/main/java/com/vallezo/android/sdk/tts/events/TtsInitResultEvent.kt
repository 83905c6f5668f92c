/*
 * Immutable event pairing an engine string with a flag telling whether it succeeded.
 */
package com.vallezo.android.sdk.tts.events

class TtsInitResultEvent(val engine: String, val success: Boolean) {

}
