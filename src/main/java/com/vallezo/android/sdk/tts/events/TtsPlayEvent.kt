/*
 * Event with no fields or state, so only its type carries meaning.
 */
package com.vallezo.android.sdk.tts.events

class TtsPlayEvent {
}
