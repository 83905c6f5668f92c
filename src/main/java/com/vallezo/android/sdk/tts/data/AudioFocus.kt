/*
 * Lists the audio focus states the TTS code handles: permanent loss, transient loss and gain.
 */
package com.vallezo.android.sdk.tts.data

enum class AudioFocus {
    LOSS,
    LOSS_TRANSIENT,
    GAIN
}
