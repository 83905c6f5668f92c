package com.vallezo.android.sdk.media.event

/**
 * Playback moved on: position and duration of the current item in ms, and its index.
 */
data class PlayChangeEvent(val position: Int, val duration: Int, val index: Int)
