/*
 * Event with no fields, so its class alone tells receivers what happened.
 */
package com.vallezo.android.sdk.tts.events

class TtsMediaItemPlaylistChangedEvent {
}
