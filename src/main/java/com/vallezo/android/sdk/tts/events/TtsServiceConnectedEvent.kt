/*
 * Event with no fields, so constructing it needs no arguments at all.
 */
package com.vallezo.android.sdk.tts.events

class TtsServiceConnectedEvent {
}
