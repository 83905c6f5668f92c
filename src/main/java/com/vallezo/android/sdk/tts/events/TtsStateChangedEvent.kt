/*
 * Event with no fields, so it carries no detail about the new state.
 */
package com.vallezo.android.sdk.tts.events

class TtsStateChangedEvent {
}
