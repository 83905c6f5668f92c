/*
 * Event carrying a Long duration; plain class, so equality is by identity.
 */
package com.vallezo.android.sdk.universal.editor.tts.events

class TimerUpdateEvent(val duration: Long)
