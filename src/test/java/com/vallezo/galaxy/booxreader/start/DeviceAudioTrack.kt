package com.vallezo.galaxy.booxreader.start

import android.media.AudioTrack
import android.os.SystemClock
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack

/**
 * The device's audio output: Robolectric's AudioTrack reports every frame written as played at once, so a
 * player sees each sound end as soon as it is written. A device plays the written frames at the track's
 * sample rate while the track is playing; this plays them so, on the (simulated) clock.
 */
@Implements(AudioTrack::class)
class DeviceAudioTrack : ShadowAudioTrack() {
    @RealObject private lateinit var track: AudioTrack
    private var playedMs = 0.0
    private var since = 0L

    @Implementation
    override fun play() {
        super.play()
        since = SystemClock.uptimeMillis()
    }

    @Implementation
    override fun flush() {
        super.flush()
        playedMs = 0.0
    }

    @Implementation
    override fun getPlaybackHeadPosition(): Int {
        val now = SystemClock.uptimeMillis()
        if (track.playState == AudioTrack.PLAYSTATE_PLAYING) playedMs += now - since
        since = now
        val rate = track.sampleRate.takeIf { it > 0 } ?: 44100
        val written = super.getPlaybackHeadPosition()
        // A track that has run out of frames waits for more (an underrun), it does not play ahead.
        playedMs = playedMs.coerceAtMost(written * 1000.0 / rate)
        return (playedMs * rate / 1000).toInt()
    }
}
