/*
 * Holds the audio capture and encoding settings as an immutable value, with named defaults and a
 * factory that assembles them.
 */
package com.vallezo.android.sdk.media.config

import android.media.AudioFormat
import android.media.MediaRecorder

data class FormatConfig(val audioMime: String,
                        val audioSource: Int,
                        val channels: Int,
                        val sampleRate: Int,
                        val bitRate: Int,
                        val audioFormat: Int) {

    companion object {

        const val AUDIO_MIME_AAC = "audio/mpeg"
        const val AUDIO_MIME_MP3 = "audio/mpeg"
        const val DEFAULT_AUDIO_SOURCE = MediaRecorder.AudioSource.MIC
        const val DEFAULT_SAMPLE_RATE = 16000
        const val DEFAULT_BIT_RATE = 64000
        const val DEFAULT_CHANNELS = 1
        const val DEFAULT_AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT
        /**
         * The default mime comes from the MP3 constant, so changing that constant also changes the
         * default.
         */
        const val DEFAULT_AUDIO_MIME = AUDIO_MIME_MP3

        /**
         * Builds the default settings: microphone source, mono, 16000 Hz, 64000 bits per second
         * and 16-bit PCM, using the default mime.
         */
        fun defaultAudioConfig(): FormatConfig {
            return FormatConfig(audioMime = DEFAULT_AUDIO_MIME,
                    audioSource = DEFAULT_AUDIO_SOURCE,
                    channels = DEFAULT_CHANNELS, sampleRate = DEFAULT_SAMPLE_RATE, bitRate = DEFAULT_BIT_RATE,
                    audioFormat = DEFAULT_AUDIO_FORMAT)
        }
    }
}
