/*
 * Event class without fields, and as a plain class equality is identity.
 */
package com.vallezo.android.sdk.tts.events

class TtsStopEvent {
}
