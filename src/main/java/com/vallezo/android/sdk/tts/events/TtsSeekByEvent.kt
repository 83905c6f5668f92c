/*
 * Event carrying one Long value in deltaMs, set at construction and not changed.
 */
package com.vallezo.android.sdk.tts.events

class TtsSeekByEvent(
    val deltaMs: Long
) {
}
