/*
 * Event with no fields, and as a plain class it compares by identity only.
 */
package com.vallezo.android.sdk.tts.events

class TtsSeekToPreviousEvent {
}
