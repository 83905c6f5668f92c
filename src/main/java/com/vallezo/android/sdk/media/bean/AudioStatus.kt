/*
 * Playback states, where only STATUS_PLAYING reports isPlaying as true.
 */
package com.vallezo.android.sdk.media.bean

enum class AudioStatus {
    STATUS_IDLE,
    STATUS_PLAYING,
    STATUS_PAUSE,
    STATUS_STOP;

    val isPlaying: Boolean
        get() = this == STATUS_PLAYING
}
