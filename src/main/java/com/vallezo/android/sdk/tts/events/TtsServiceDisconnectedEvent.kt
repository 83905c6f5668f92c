/*
 * Event with no fields, distinguished from other events only by its class.
 */
package com.vallezo.android.sdk.tts.events

class TtsServiceDisconnectedEvent {
}
